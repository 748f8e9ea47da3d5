/*
 * Deletes the selected rows off the main thread. onPreExecute registers the task and shows a
 * progress dialog, doInBackground calls the activity's deleteItems, and onPostExecute trims the
 * check states, closes the dialog, unregisters and requeries the list. The registry passed in is
 * kept, so the same object sees both register and unregister.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cyrovio.mailapp.activity.CloudDialogs;
import com.cyrovio.mailapp.activity.LoadingDialog;

class DeleteTask extends RegisteredTask<Void, Void, Void> {
	
    final SearchableListActivity activity;
    
    private LoadingDialog progressDialog;
    
    private TaskRegistry callback;
    
    private Integer[] indices;
    
    {
        callback = null;
    }
    
    public DeleteTask(SearchableListActivity activity, TaskRegistry registry, Integer[] indices) {
        super(registry);
        this.activity = activity;
        // Reset here, so a later true from DeleteDismissListener reflects only this task's dialog.
        activity.dialogDismissed = false;
        this.indices = indices;
        callback = registry;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs on a worker thread, so deleteItems must not touch views.
        activity.deleteItems(indices);
        return null;
    }

    @Override
    protected void onPreExecute() {
        callback.register(this);
        progressDialog = CloudDialogs.createProgressDialog(activity, "正在删除短信记录...");
        progressDialog.setOnDismissListener(new DeleteDismissListener(this));
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {
        // When every row was checked, the whole list is emptied at once; an empty checkStates also
        // counts as all checked.
        if (activity.allChecked()) {
        	activity.checkStates.clear();
        } else {
            // remove from the highest index down so lower indices stay valid
            int len = indices == null ? 0 : indices.length;
            // Walking from the end keeps positions valid only when indices is ascending, e.g. {1,
            // 3}: entry 3 goes first, then entry 1.
            for (int i = len - 1; i >= 0; i--) {
                // Unboxing to int makes the next call ArrayList.remove(int), which drops by
                // position; passing the Integer would search for an equal element and find none.
                int index = indices[i];
                activity.checkStates.remove(index);
            }
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (callback != null) {
            callback.unregister(this);
        }
        // Requery after checkStates shrinks, so rebinding reads a matching list.
        activity.requery();
        super.onPostExecute(result);
    }


}
