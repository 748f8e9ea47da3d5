/*
 * Builds and shows a new share dialog on every click. It inflates the share layout and attaches
 * the SMS, other-app and email listeners to its three buttons, each holding the same dialog and
 * share text. It then shows the dialog and sets its width to 280 density-independent pixels.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.StyleRes;

class ShareDialogClickListener implements OnClickListener
{

    final MenuMoreActivity activity;

    ShareDialogClickListener(final MenuMoreActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {

        // 分享内容
        String shareContent = activity.getResources().getString(R.string.app_share_content);
        Dialog builder = new Dialog(activity, StyleRes.myDialog);
        View shareDialog = activity.getLayoutInflater().inflate(LayoutRes.share189_layout, null);
        ImageButton imageBtn = (ImageButton) shareDialog.findViewById(ResourceIds.share_sms);
        // Each listener receives the dialog so it can dismiss it before starting its own share
        // flow.
        imageBtn.setOnClickListener(new SmsShareListener(this, builder, shareContent));

        imageBtn = (ImageButton) shareDialog.findViewById(ResourceIds.share_else);
        imageBtn.setOnClickListener(new OtherShareListener(this, builder, shareContent));

        imageBtn = (ImageButton) shareDialog.findViewById(ResourceIds.share_mail);
        imageBtn.setOnClickListener(new EmailShareListener(this, builder, shareContent));
        builder.setContentView(shareDialog);
        // Tapping outside the dialog or pressing back closes it without sharing.
        builder.setCanceledOnTouchOutside(true);
        builder.setCancelable(true);
        builder.show();

        DisplayMetrics dm = new DisplayMetrics();
        dm = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = builder.getWindow().getAttributes();
        // Density converts 280 dp to pixels, e.g. a density of 1.5 gives 420 px and 3.0 gives 840
        // px; the height wraps the content.
        params.width = Math.round(280 * dm.density);
        params.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        builder.getWindow().setAttributes(params);
    }
}
