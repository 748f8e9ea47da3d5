/*
 * Dispatches clicks on the contact edit screen by view id: back, the first and second bottom
 * buttons, and the group label. The second button trims the six text fields and checks them in
 * order, stopping at the first bad one, which gets an error and focus. When all checks pass, it
 * writes the values into activity.linkMan. It then starts either AddToLocalContactTask or a
 * registered ContactSaveTask, depending on addToCloud, both on the dual executor.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ResourceIds;
import com.melletix.k9.K9;

import java.util.ArrayList;

class EditClickListener implements View.OnClickListener {
    final MailContactEditActivity activity;

    EditClickListener(MailContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.nav_back) {
            activity.onBackPressed();
        } else if (v.getId() == ResourceIds.contact_bottom_btn_first) {
            // The first bottom button finishes directly, unlike nav_back, which goes through
            // onBackPressed.
            activity.finish();
        } else if (v.getId() == ResourceIds.contact_bottom_btn_second) {
            String name = activity.nameEdit.getText().toString().trim();
            String mobile = activity.mobileEdit.getText().toString().trim();
            String email = activity.emailEdit.getText().toString().trim();
            String company = activity.companyEdit.getText().toString().trim();
            String companyPhone = activity.companyPhoneEdit.getText()
                    .toString().trim();
            String remark = activity.remarkEdit.getText().toString().trim();

            // Checks run in this order: name present, email present, email format, then mobile and
            // company phone, which are optional and checked only when not empty.
            com.melletix.k9.EmailAddressValidator emailValidator = new com.melletix.k9.EmailAddressValidator();

            if (TextUtils.isEmpty(name)) {
                activity.nameEdit.setError("姓名不能为空");
                activity.nameEdit.requestFocus();
            } else if (TextUtils.isEmpty(email)) {
                activity.emailEdit.setError("邮箱不能为空");
                activity.emailEdit.requestFocus();
            } else if (!emailValidator.isValidAddressOnly(email)) {
                activity.emailEdit.setError("地址不合法");
                activity.emailEdit.requestFocus();
                // This puts the cursor after the last character of the rejected address.
                activity.emailEdit.setSelection(activity.emailEdit.getText()
                        .length());
            } else if (!TextUtils.isEmpty(activity.mobileEdit.getText())
                    && !MailUtils.isChinaMobileNumber(mobile)) {
                // The emptiness check uses the untrimmed field text, while isChinaMobileNumber
                // gets the trimmed value.
                activity.mobileEdit.setError("手机号码不合法");
                activity.mobileEdit.requestFocus();
                activity.mobileEdit.setSelection(activity.mobileEdit.getText()
                        .length());
            } else if (!TextUtils.isEmpty(activity.companyPhoneEdit.getText())
                    && !Patterns.PHONE.matcher(companyPhone).matches()) {
                // The company phone follows the same rule, using Android's Patterns.PHONE, which
                // must match the whole trimmed string.
                activity.companyPhoneEdit.setError("号码不合法");
                activity.companyPhoneEdit.requestFocus();
                activity.companyPhoneEdit.setSelection(activity.companyPhoneEdit
                        .getText().length());
            }

            else {
                activity.linkMan.setCompany(company);
                // Each list field gets a one-element list, so an empty company phone or mobile is
                // stored as a list holding an empty string.
                ArrayList<String> companyPhoneNumber = new ArrayList<String>();
                companyPhoneNumber.add(companyPhone);
                activity.linkMan.setCompanyPhoneNumber(companyPhoneNumber);

                activity.linkMan.setDescription(remark);

                ArrayList<String> gsmNumber = new ArrayList<String>();
                gsmNumber.add(mobile);
                activity.linkMan.setGsmNumber(gsmNumber);

                // groupIds comes from the activity, where ContactFetchTask or GroupConfirmListener
                // set it.
                activity.linkMan.setLinkManGroupIdList(activity.groupIds);

                activity.linkMan.setLinkManName(name);

                ArrayList<String> mailAddress = new ArrayList<String>();
                mailAddress.add(email);
                activity.linkMan.setMailAddress(mailAddress);

                if (!activity.addToCloud) {
                    // The local path passes the raw values rather than linkMan, and its task is
                    // not registered with the activity helper.
                    AddToLocalContactTask addToLocalContactTask = new AddToLocalContactTask(
                            activity.context, activity.getHelper(), name,
                            mobile, email, company, companyPhone);
                    addToLocalContactTask.executeOnExecutor(
                            ((Mail189App) K9.app).getDualExecutor(),
                            (Void[]) null);
                } else {
                    // isNewContact makes ContactSaveTask call either addContact or
                    // addRemoteContact. Registering the task lets it unregister itself in
                    // onPostExecute.
                    ContactSaveTask saveTask = new ContactSaveTask(
                            activity, activity.isNewContact);
                    activity.getHelper().register(saveTask.executeOnExecutor(
                            ((Mail189App) activity.context.getApplicationContext())
                                    .getDualExecutor(),
                            activity.linkMan));
                }
            }
        } else if (v.getId() == ResourceIds.contact_group_tv) {
            activity.showGroupChooser();
        }
    }
}
