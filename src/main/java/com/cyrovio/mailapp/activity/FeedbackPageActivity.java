/*
 * Collects feedback text and a contact (an address or a number) for an account, and submits them
 * through a FeedbackSubmitTask on the application's task executor. onCreate binds the views and
 * resolves mAccount from saved state, then the intent, then the default account. It prefills the
 * contact with the account's email, and onSaveInstanceState keeps the uuid for recreation. A
 * TypeCheckListener on the radio group drives updateTypeSelection, which restyles the type buttons
 * and clears the content box. onClick validates content, then contact, storing both in fields
 * before the task starts, and the progress dialog helpers honour the destroyed flag set in
 * onDestroy.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.Preferences;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Feedback activity
 */

public class FeedbackPageActivity extends K9Activity implements View.OnClickListener {
  /**
   * The title bar's back button closes the page and the submit button below it submits; both go
   * through onClick.
   */
  private NavigationActionBar navBar;

  /**
   * Starts at 0 in onCreate. Value 1 requires an 11-digit numeric contact, value 0 requires the
   * SettingsValidator.isEmailAddress check, and any other value gets only the general contact check.
   */
  int contactType;
  /**
   * When the checked id matches one of the four types, updateTypeSelection makes exactly one of
   * these icons VISIBLE and the other three INVISIBLE, marking the chosen type.
   */
  ImageView typeIcon1;
  ImageView typeIcon2;
  ImageView typeIcon3;
  ImageView typeIcon4;
  /**
   * Hidden for types 1 to 3 and shown for type 4. Clicking it makes onClick open a two-item choice
   * dialog whose result goes to a TypeChoiceListener.
   */
  Button typeMenuButton;

  private RadioGroup typeGroup;
  RadioButton typeRadio1;
  RadioButton typeRadio2;
  RadioButton typeRadio3;
  RadioButton typeRadio4;
  /**
   * Cleared each time a type is checked, so switching type discards any text already typed.
   */
  EditText contentEdit;
  EditText contactEdit;

  /**
   * Read in onClick just before validation, so content holds the text of the last submit attempt
   * even when it was rejected. contact is only refreshed once the content checks pass.
   */
  String content;
  String contact;

  /**
   * Assigned to this activity before super.onCreate runs, and used for string lookups in onClick.
   */
  Context mContext;

  /**
   * Account uuid from the saved bundle or the launching intent. When it is null, mAccount is the
   * default account. onSaveInstanceState writes it back out.
   */
  private String uuid;
  Account mAccount;


  String appKey;


  /**
   * One key serves start, onCreate and onSaveInstanceState, for both the intent extra and the
   * saved bundle.
   */
  private static final String EXTRA_UUID = "uuid";

  /**
   * Highlights the checked feedback type and adapts the inputs to it.
   */
  static void updateTypeSelection(FeedbackPageActivity activity, int checkedId) {
    // All four buttons are first reset to the unchecked colour with no background, so only the
    // newly checked one ends up highlighted.
    activity.typeRadio1.setTextColor(activity.getResources().getColor(R.color.feedback_type_text));
    activity.typeRadio1.setBackgroundDrawable(null);
    activity.typeRadio2.setTextColor(activity.getResources().getColor(R.color.feedback_type_text));
    activity.typeRadio2.setBackgroundDrawable(null);
    activity.typeRadio3.setTextColor(activity.getResources().getColor(R.color.feedback_type_text));
    activity.typeRadio3.setBackgroundDrawable(null);
    activity.typeRadio4.setTextColor(activity.getResources().getColor(R.color.feedback_type_text));
    activity.typeRadio4.setBackgroundDrawable(null);
    // Each branch highlights its own button, clears the content, sets a type-specific content hint
    // and shows the matching icon. Types 1 to 3 also reset the contact hint and hide the type
    // button.
    if (checkedId == R.id.type1) {
      activity.typeRadio1.setTextColor(activity.getResources().getColor(R.color.feedback_type_text_checked));
      activity.typeRadio1.setBackgroundDrawable(activity.getResources().getDrawable(R.color.feedback_type_checked_bg));
      activity.contentEdit.setText("");
      activity.contentEdit.setHint(activity.getResources().getString(R.string.feedback_content_hint_suggest));
      activity.contactEdit.setHint(activity.getResources().getString(R.string.feedback_contact_hint));
      activity.typeMenuButton.setVisibility(View.GONE);
      activity.typeIcon1.setVisibility(View.VISIBLE);
      activity.typeIcon2.setVisibility(View.INVISIBLE);
      activity.typeIcon3.setVisibility(View.INVISIBLE);
      activity.typeIcon4.setVisibility(View.INVISIBLE);
    } else if (checkedId == R.id.type2) {
      activity.typeRadio2.setTextColor(activity.getResources().getColor(R.color.feedback_type_text_checked));
      activity.typeRadio2.setBackgroundDrawable(activity.getResources().getDrawable(R.color.feedback_type_checked_bg));
      activity.contentEdit.setText("");
      activity.contentEdit.setHint(activity.getResources().getString(R.string.feedback_content_hint_problem));
      activity.contactEdit.setHint(activity.getResources().getString(R.string.feedback_contact_hint));
      activity.typeMenuButton.setVisibility(View.GONE);
      activity.typeIcon1.setVisibility(View.INVISIBLE);
      activity.typeIcon2.setVisibility(View.VISIBLE);
      activity.typeIcon3.setVisibility(View.INVISIBLE);
      activity.typeIcon4.setVisibility(View.INVISIBLE);
    } else if (checkedId == R.id.type3) {
      activity.typeRadio3.setTextColor(activity.getResources().getColor(R.color.feedback_type_text_checked));
      activity.typeRadio3.setBackgroundDrawable(activity.getResources().getDrawable(R.color.feedback_type_checked_bg));
      activity.contentEdit.setText("");
      activity.contentEdit.setHint(activity.getResources().getString(R.string.feedback_content_hint_experience));
      activity.contactEdit.setHint(activity.getResources().getString(R.string.feedback_contact_hint));
      activity.typeMenuButton.setVisibility(View.GONE);
      activity.typeIcon1.setVisibility(View.INVISIBLE);
      activity.typeIcon2.setVisibility(View.INVISIBLE);
      activity.typeIcon3.setVisibility(View.VISIBLE);
      activity.typeIcon4.setVisibility(View.INVISIBLE);
    } else if (checkedId == R.id.type4) {
      // Type 4 keeps whatever contact hint is already set and shows the type button. It also gives
      // contactEdit new layout params: full width, 40 dp high, 10 dp side margins, 8 dp top margin
      // and no bottom margin, each converted to pixels by MailUtils.dpToPx.
      activity.typeRadio4.setTextColor(activity.getResources().getColor(R.color.feedback_type_text_checked));
      activity.typeRadio4.setBackgroundDrawable(activity.getResources().getDrawable(R.color.feedback_type_checked_bg));
      activity.contentEdit.setText("");
      activity.contentEdit.setHint(activity.getResources().getString(R.string.feedback_content_hint_other));
      activity.typeIcon1.setVisibility(View.INVISIBLE);
      activity.typeIcon2.setVisibility(View.INVISIBLE);
      activity.typeIcon3.setVisibility(View.INVISIBLE);
      activity.typeIcon4.setVisibility(View.VISIBLE);
      activity.typeMenuButton.setVisibility(View.VISIBLE);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, MailUtils.dpToPx(activity, 40.0F));
      params.setMargins(MailUtils.dpToPx(activity, 10.0F), MailUtils.dpToPx(activity, 8.0F),
          MailUtils.dpToPx(activity, 10.0F), 0);
      activity.contactEdit.setLayoutParams(params);
    }
  }

  /**
   * Starts the feedback page for the account with the given uuid.
   */
  public static void start(Context context, String uuid) {
    // Puts the uuid under EXTRA_UUID, the same key onCreate reads back from the intent.
    Intent intent = new Intent(context, FeedbackPageActivity.class);
    intent.putExtra(EXTRA_UUID, uuid);
    context.startActivity(intent);
  }


  /**
   * Returns the installed versionName of this package, or "UnKnown" when the package manager
   * cannot find the package; the exception is only printed.
   */
  final String getVersionName() {
    PackageManager packageManager = getPackageManager();
    String version = "UnKnown";
    try {
      PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
      version = packInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return version;
  }

  /**
   * Destroyed flag.
   */
  protected boolean destroyed;

  /**
   * Progress dialog.
   */
  private LoadingDialog loadingDialog = null;

  /**
   * Handed to every FeedbackSubmitTask that onClick creates.
   */
  private final TaskRegistry taskRegistry = new TaskRegistry();

  /**
   * Shows the progress dialog.
   */
  protected final void showProgressDialog(String message) {
    // After onDestroy nothing is created or shown. The message is only used when the dialog is
    // first created; later calls re-show the existing dialog with its original message.
    if (!destroyed) {
      if (loadingDialog != null && !loadingDialog.isShowing()) {
        loadingDialog.show();
      } else if (loadingDialog == null) {
        loadingDialog = CloudDialogs.createProgressDialog(FeedbackPageActivity.this, message);
      }
    }
  }

  /**
   * Dismisses the progress dialog.
   */
  protected final void dismissProgressDialog() {
    // Does nothing when no dialog exists or it is already hidden, and it does not consult the
    // destroyed flag.
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.nav_back) {
      finish();
    } else if (v.getId() == R.id.button_submit) {
      // Checks run in a fixed order and stop at the first failure. Each failure shows a toast and
      // makes the offending box focusable. The order is: empty content, content over 500
      // characters (500 passes, 501 fails), empty contact, then a contact that is neither numeric
      // nor an email address.
      content = contentEdit.getText().toString();
      if (TextUtils.isEmpty(content)) {
        Toast.makeText(FeedbackPageActivity.this, mContext.getResources().getString(R.string.feedback_edit_tip), Toast.LENGTH_SHORT).show();
        contentEdit.setFocusable(true);
        return;
      } else if (content.length() > 500) {
        Toast.makeText(FeedbackPageActivity.this, mContext.getResources().getString(R.string.feedback_edit_cant_more_than), Toast.LENGTH_SHORT).show();
        contentEdit.setFocusable(true);
        return;
      }
      contact = contactEdit.getText().toString();
      if (TextUtils.isEmpty(contact)) {
        Toast.makeText(FeedbackPageActivity.this, mContext.getResources().getString(R.string.feedback_contact_tip), Toast.LENGTH_SHORT).show();
        contactEdit.setFocusable(true);
        return;
      } else if (!(MailUtils.isNumeric(contact) || com.melletix.k9.preferences.SettingsValidator.isEmailAddress(contact))) {
        Toast.makeText(FeedbackPageActivity.this, mContext.getResources().getString(R.string.feedback_contact_avaliable_tip), Toast.LENGTH_SHORT).show();
        contactEdit.setFocusable(true);
        return;
      } else {
        // Example: with contactType 1, "12345" passes the numeric check above but is rejected here
        // for not having 11 digits. With contactType 0, "12345678901" passes above as numeric but
        // is rejected here because it is not an email address.
        if (contactType == 1) {
          if (!(contact.length() == 11 && MailUtils.isNumeric(contact))) {
            Toast.makeText(FeedbackPageActivity.this, mContext.getResources().getString(R.string.add_contact_error_phone), Toast.LENGTH_SHORT).show();
            contactEdit.setFocusable(true);
            return;
          }
        } else if (contactType == 0) {
          if (!com.melletix.k9.preferences.SettingsValidator.isEmailAddress(contact)) {
            Toast.makeText(FeedbackPageActivity.this, mContext.getResources().getString(R.string.mail_set_alias_feture_not_mobile_number),
                Toast.LENGTH_SHORT).show();
            contactEdit.setFocusable(true);
            return;
          }
        }
      }
      // Reached only when every check passed. The task runs on the executor supplied by the
      // application object held in K9.app.
      FeedbackSubmitTask task = new FeedbackSubmitTask(this, taskRegistry);
      Executor ex = ((Mail189App)K9.app).getTaskExecutor();
      task.executeOnExecutor(ex, new Void[]{});
    } else if (v.getId() == R.id.button_type) {
      // Two entries in a fixed order, shown in a dialog with an empty title; the
      // TypeChoiceListener receives the choice.
      ArrayList<String> menuList = new ArrayList<String>();
      menuList.add(mContext.getResources().getString(R.string.immediate_contact));
      menuList.add(mContext.getResources().getString(R.string.mail_contact));
      CustomDialogHelper.showItemChooseDialog(this, "", false, menuList, new TypeChoiceListener(this));
    }
  }

  @Override
  public void onCreate(Bundle saved) {
    // Set before super.onCreate, so mContext is already available for the rest of this method.
    mContext = this;
    super.onCreate(saved);
    setContentView(R.layout.feedback_layout);

    //title
    navBar = (NavigationActionBar) findViewById(R.id.feedback_header);
    navBar.setNavText(mContext.getResources().getString(R.string.feedback_title));
    navBar.setBackMode(true);
    navBar.getBackBtn().setOnClickListener(this);

    Button submitButton = (Button) findViewById(R.id.button_submit);
    submitButton.setText(mContext.getResources().getString(R.string.submit_tips));
    submitButton.setOnClickListener(this);

    // A saved bundle takes precedence over the intent, so after recreation the uuid comes from
    // onSaveInstanceState.
    if (saved != null) {
      this.uuid = saved.getString(EXTRA_UUID);
    } else {
      // Get the account uuid from the Intent
      Intent intent = getIntent();
      this.uuid = intent.getStringExtra(EXTRA_UUID);
    }

    if (uuid != null) {
      mAccount = Preferences.getPreferences(this).getAccount(uuid);
    } else {
      // no account uuid? use the default one
      mAccount = Preferences.getPreferences(this).getDefaultAccount();
    }

    typeGroup = (RadioGroup) findViewById(R.id.radio_group);
    typeRadio1 = (RadioButton) findViewById(R.id.type1);
    typeRadio2 = (RadioButton) findViewById(R.id.type2);
    typeRadio3 = (RadioButton) findViewById(R.id.type3);
    typeRadio4 = (RadioButton) findViewById(R.id.type4);

    typeGroup.setOnCheckedChangeListener(new TypeCheckListener(this));
    contentEdit = (EditText) findViewById(R.id.edit_content);
    contactEdit = (EditText) findViewById(R.id.edit_contact);
    // The contact starts as the account's email, so submitting without editing it sends that
    // address as the contact.
    contactEdit.setText(mAccount.getEmail());

    typeIcon1 = (ImageView) findViewById(R.id.type_icon_1);
    typeIcon2 = (ImageView) findViewById(R.id.type_icon_2);
    typeIcon3 = (ImageView) findViewById(R.id.type_icon_3);
    typeIcon4 = (ImageView) findViewById(R.id.type_icon_4);

    appKey = "YOUR_FEEDBACK_APP_KEY";

    typeMenuButton = (Button) findViewById(R.id.button_type);
    typeMenuButton.setOnClickListener(this);
    contactType = 0;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Set after super.onDestroy returns; showProgressDialog checks it before creating or showing
    // the dialog.
    destroyed = true;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(EXTRA_UUID, uuid);
  }
}
