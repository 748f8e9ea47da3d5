/*
 * Makes text on the setup screen clickable. Action 1 opens the quick-register or password-reset
 * dialog, and action 2 opens url in WebPageActivity. The dialog detects the carrier from the
 * subscriber id or lets the user choose one. Its listeners share this span's operator field, which
 * QuickRegisterOkListener passes on with the typed password.
 */
package com.cyrovio.mail189.activity.setup;

import android.app.Dialog;
import android.graphics.Color;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.StyleRes;
import com.cyrovio.mailapp.activity.WebPageActivity;

class QuickRegisterSpan extends ClickableSpan {
    private String url;
    /**
     * The constructor always overwrites this default; onClick acts only on 1 or 2.
     */
    private int actionType = -1;
    private int dialogMode;
    /**
     * Starts as "D" and keeps its last value between dialog openings on the same span.
     */
    String operator = "D";
    final M189AccountSetup setup;

    QuickRegisterSpan(final M189AccountSetup setup, String url, int type, int mode) {
        this.setup = setup;
        this.url = url;
        actionType = type;
        dialogMode = mode;
    }

    /**
     * Builds and shows the dialog. Mode 3 shows the register title and tips, and mode 4 shows the
     * reset ones. Any other mode leaves the title as laid out and sets the tips text to null.
     */
    private void showQuickRegisterDialog(int mode) {
        final Dialog dialog = new Dialog(setup, StyleRes.myDialog);
        LayoutInflater inflater = LayoutInflater.from(setup);
        View view = inflater.inflate(LayoutRes.setup_quickregister_view, null);
        dialog.setContentView(view);
        // A touch outside does not close the dialog, but the back key still cancels it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        TextView title = (TextView) view.findViewById(ResourceIds.dialog_title_tv);
        if (mode == 3) {
            title.setText("快速注册");
        } else if (mode == 4) {
            title.setText("找回密码");
        }
        final EditText inputPwdEdt = (EditText) view.findViewById(ResourceIds.register_pwd_et);

        TextView tips189 = (TextView) view.findViewById(ResourceIds.tipsfor189); // 189邮箱提示
        TextView simcardOptor = (TextView) view.findViewById(ResourceIds.simcardoptor); //显示无卡用户选择运营商
        RadioGroup opRadioGroup = (RadioGroup) view.findViewById(ResourceIds.op_radiogroup); // 运营商选择单选按钮组
        String tips189Str = null;

        if (mode == 3) {
            tips189Str = "提示：点击确定后，将通过手机发送短信为您提交注册申请。\n"
                    + "若您已经开通189邮箱，将为您设置新的密码。";
        } else if (mode == 4) {
            tips189Str = "提示：点击确定后，将通过手机发送短信为您重置密码。\n"
                    + "若您未开通189邮箱，将为您提交注册申请。";
        }
        tips189.setText(tips189Str);

        String subscriberId = NetworkReporter.getSubscriberId2(setup);
        // The three MailUtils checks run in order, and the first match sets the code "D", "Y" or
        // "L". If none matches, operator keeps its previous value and operatorFlag stays false.
        boolean operatorFlag = MailUtils.isChinaTelecomOperator(subscriberId, true);
        if (operatorFlag) {
            operator = "D";
        } else {
            operatorFlag = MailUtils.isCmccOperator(subscriberId, true);
            if (operatorFlag) {
                operator = "Y";
            } else {
                operatorFlag = MailUtils.isChinaUnicomOperator(subscriberId, true);
                if (operatorFlag) {
                    operator = "L";
                }
            }
        }

        // When the carrier is known, the carrier choice is hidden; otherwise the radio group lets
        // the user pick one.
        if (operatorFlag) { // 有卡用户，已识别运营商
            simcardOptor.setVisibility(View.GONE);
            opRadioGroup.setVisibility(View.GONE);
        } else {
            // 显示无卡用户选择运营商
            simcardOptor.setVisibility(View.VISIBLE);
            opRadioGroup.setVisibility(View.VISIBLE);
        }
        // 运营商选择处理
        opRadioGroup.setOnCheckedChangeListener(new OperatorCheckedListener(QuickRegisterSpan.this));

        Button dialogCancelBtn = (Button) view.findViewById(ResourceIds.dialog_cancel_btn);
        Button dialogOKBtn = (Button) view.findViewById(ResourceIds.dialog_ok_btn);

        dialogOKBtn.setOnClickListener(new QuickRegisterOkListener(QuickRegisterSpan.this, inputPwdEdt, dialog));
        dialogCancelBtn.setOnClickListener(new QuickRegisterCancelListener(QuickRegisterSpan.this, dialog));
        // The filter watcher keeps Chinese characters out of the password before it reaches the OK
        // listener.
        inputPwdEdt.addTextChangedListener(new ChineseFilterWatcher(QuickRegisterSpan.this, inputPwdEdt));

        dialog.show();
        //设置弹出框宽度
        DisplayMetrics dm = new DisplayMetrics();
        dm = setup.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is 310 dp converted to pixels, so a density of 2.0 gives 620 px; the height
        // wraps the content.
        lp.width = Math.round(310 * dm.density);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Either opens the dialog in dialogMode or the web page for url.
     */
    @Override
    public void onClick(final View v) {
        if (actionType == 1) {
            showQuickRegisterDialog(dialogMode);
        } else if (actionType == 2) {
            WebPageActivity.start(setup, url, true);
        }
        // Always resets the clicked view's background to fully transparent after handling,
        // whatever the action was.
        v.setBackgroundColor(Color.argb(0, 0, 0, 0));
    }
}
