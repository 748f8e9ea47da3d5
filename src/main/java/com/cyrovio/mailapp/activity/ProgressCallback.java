/*
 * Shows the settings screen's progress dialog and closes it only after a set number of loads
 * report back. Each hideProgress call raises a counter, and when the counter equals the activity's
 * loadCount the dialog is dismissed and the counter reset. With loadCount 2, the first call does
 * nothing and the second dismisses.
 */
package com.cyrovio.mailapp.activity;

class ProgressCallback implements ProgressListener {
	
	PersonalSettingsActivity activity;
    private int count;

    ProgressCallback(PersonalSettingsActivity activity) {
		this.activity = activity;
		count = 0;
	}
    
    /**
     * 滚动条显示
     * */
	@Override
	public void showProgress() {
		if (activity.progressDialog == null) {
            activity.progressDialog = CloudDialogs.createProgressDialog(activity, "正在获取用户信息...");
            activity.progressDialog.setCancelable(true);
            activity.progressDialog.setOnDismissListener(new ProgressDismissListener(ProgressCallback.this));
        } else if (!activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
	}

	/**
	 * 滚动条取消
	 * */
	@Override
	public void hideProgress() {
		this.count ++;
		if (this.count == activity.loadCount) {
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
			this.count = 0;
		}
	}

	
	
}
