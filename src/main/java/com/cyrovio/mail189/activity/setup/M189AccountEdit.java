/*
 * Lets the user re-enter the password of an existing account. onCreate loads the account and
 * parses its current store and transport URIs into storeUri and transportUri. onSwipeLeft,
 * triggered by the done button, rewrites both URIs with the URL-encoded credentials and starts
 * AccountSetupCheckSettings with an AccountEditCallback. That callback dismisses progressDialog
 * through DismissProgressTask and calls onActivityResult. On RESULT_OK the account is saved and
 * the account list opens. On any other result, the URIs parsed in onCreate are written back and
 * the server settings are reapplied.
 */
package com.cyrovio.mail189.activity.setup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.util.CancellableRunnable;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.Accounts;
import com.cyrovio.mailapp.activity.CloudDialogs;
import com.cyrovio.mailapp.activity.LoadingDialog;
import com.cyrovio.mailapp.activity.setup.AccountSetupCheckSettings;
import com.melletix.k9.Account;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

public final class M189AccountEdit extends
        com.cyrovio.mailapp.activity.BaseActivity {
    /**
     * Never reassigned in the shown code, so applyServerSettings calls from here always take the
     * IMAP branch.
     */
    private ServerProtocol protocol = ServerProtocol.IMAP;

    private TextView emailView;

    private EditText passwordView;

    private static final Pattern VALID_NAME_PATTERN = Pattern
            .compile("[a-zA-Z0-9\\.\\_]{1,256}");

    /**
     * Comes from the launch extra, or from the active account when that extra is empty. It is
     * saved and restored under the ACCOUNT_UUID key.
     */
    String accountUuid;

    Account account;

    /**
     * Hold the URIs as parsed in onCreate, before any edit. They supply the scheme, host and port
     * of the rebuilt URIs and are written back after a failed check. A field stays null if its URI
     * fails to parse.
     */
    private URI storeUri = null, transportUri;

    /**
     * Set by onSwipeLeft; onActivityResult reuses it when reapplying settings after a failed
     * check.
     */
    private String encodedUser = null;

    private String encodedPassword = null;

    /**
     * Created in onSwipeLeft and dismissed by DismissProgressTask once the check reports back.
     */
    LoadingDialog progressDialog;

    /**
     * The extra key written here is the one onCreate reads. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context start the screen.
     */
    public static void launch(final Context context, final String accountUuid) {
        Intent i = new Intent(context, M189AccountEdit.class);
        i.putExtra("M189AccountSetup.account", accountUuid);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * Logs the exception, then shows its message inside the account_setup_bad_uri string as a long
     * toast.
     */
    private void showError(Exception e) {
        Log.e("k9", "Failure", e);
        String message = getString(R.string.account_setup_bad_uri,
                e.getMessage());
        Toast.makeText(getApplication(), message,
                Toast.LENGTH_LONG).show();
    }

    /**
     * Validates the password, writes the new credentials into the account in a fixed order, then
     * starts the asynchronous settings check. Any exception along the way is reported through
     * showError.
     */
    @Override
    protected void onSwipeLeft() {

        String passwordstr = passwordView.getText().toString();

        // With an empty password, a toast asks for one and the account is left unchanged.
        if (TextUtils.isEmpty(passwordstr)) {
            Toast.makeText(this, "请输入密码",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        try {

            encodedUser = URLEncoder.encode(emailView.getText().toString(),
                    "UTF-8");
            encodedPassword = URLEncoder.encode(passwordstr, "UTF-8");
            // This first URI is only an interim value. applyServerSettings replaces the store URI,
            // and saveTransportUri replaces the transport URI.
            URI uri = new URI("placeholder", encodedUser
                    + ":"
                    + encodedPassword,
                    "mail.189.cn", -1, null, null, null);
            String uriString = uri.toString();

            account.setStoreUri(uriString);
            account.setTransportUri(uriString);

            // Each step returns false after showError has already told the user, so the check is
            // not started.
            if (!applyServerSettings(protocol, encodedUser, encodedPassword)) {

                return;
            }

            // Runs after applyServerSettings, so it overwrites the transport URI that
            // updateTransportUserInfo just rebuilt.
            if (!saveTransportUri(encodedUser,
                    encodedPassword)) {
                return;
            }

            // Re-sets the default account when it is this one, so the preferences hold the updated
            // object.
            if (account.equals(com.melletix.k9.Preferences
                    .getPreferences(M189AccountEdit.this).getDefaultAccount())) {
                com.melletix.k9.Preferences
                        .getPreferences(M189AccountEdit.this)
                        .setDefaultAccount(account);
            }

            Mail189App
                    .onAccountChanged(M189AccountEdit.this);

            // The dialog is created before the check starts so that DismissProgressTask has
            // something to dismiss.
            progressDialog = CloudDialogs.createProgressDialog(
                    M189AccountEdit.this, "正在验证...");

            CancellableRunnable runner = AccountSetupCheckSettings
                    .startCheck(M189AccountEdit.this, account,
                            new AccountEditCallback(
                                    M189AccountEdit.this), false);
            // The cancel listener can only be attached after startCheck has returned the runnable
            // it must cancel.
            progressDialog
                    .setOnCancelListener(new EditCancelListener(
                            M189AccountEdit.this, runner));
        } catch (Exception e) {
            showError(e);
        }

    }

    /**
     * Rebuilds the transport URI with the given encoded user info, keeping its
     * scheme, host and port, and stores it in the account.
     */
    protected void updateTransportUserInfo(String encodedUser, String encodedPwd) {
        try {
            String oldUri = account.getTransportUri();
            // Returns when there is no transport URI to rebuild.
            if (oldUri == null || oldUri.length() == 0) return;

            URI uri = new URI(oldUri);
            // Builds a URI from the scheme, the new user info, the host and the port only; path,
            // query and fragment are dropped.
            URI newUri = new URI(uri.getScheme(), encodedUser + ":" + encodedPwd,
                    uri.getHost(), uri.getPort(), null, null, null);
            account.setTransportUri(newUri.toString());
        } catch (URISyntaxException e) {
            //no problem, the transport URI is just left unchanged
        }
    }

    /**
     * Builds the store URI from the original storeUri's scheme, host and port plus the given
     * credentials, and sets fixed account options. Returns false after showError on any exception,
     * including a null storeUri.
     */
    protected boolean applyServerSettings(ServerProtocol storeType,
            String encodedUsername, String encodedPw) {
        try {
            String path = null;
            // IMAP gets the root path "/"; POP3 gets no path.
            if (storeType == ServerProtocol.IMAP)
                path = "/";

            String host = storeUri.getHost();
            int port = storeUri.getPort();
            String schema = storeUri.getScheme();
            URI uri;
            if (storeType == ServerProtocol.IMAP) {
                // For user "abc" and password "secret", the user info is "PLAIN:abc:secret".
                uri = new URI(schema, "PLAIN:" + encodedUsername + ":"
                        + encodedPw, host, port, path, null, null);
            } else {
                // The POP3 branch always uses the "pop3" scheme instead of the original one.
                uri = new URI("pop3", encodedUsername + ":" + encodedPw,
                        host, port, path, null, null);
            }

            account.setStoreUri(uri.toString());

            // Turns compression on for all three network types the account distinguishes.
            account.setCompression("MOBILE", true);
            account.setCompression("WIFI", true);
            account.setCompression("OTHER", true);

            account.setSubscribedFoldersOnly(false);

            // Also writes the credentials into the account's current transport URI.
            updateTransportUserInfo(encodedUsername, encodedPw);

        } catch (Exception e) {
            showError(e);
            return false;
        }
        return true;
    }

    /**
     * Must run after account is loaded, because it reads the account's email. The email is shown
     * read-only in a TextView, and only the password is editable.
     */
    protected void initFormats() {
        Button doneButton = (Button) findViewById(ResourceIds.accountEdit_done);
        doneButton.setOnClickListener(new EditClickListener(this));

        emailView = (TextView) findViewById(ResourceIds.accountEdit_email);
        emailView.setText(account.getEmail());

        passwordView = (EditText) findViewById(ResourceIds.accountEdit_password);
    }

    /**
     * Rebuilds the transport URI from the original transportUri's scheme, host and port, with
     * "AUTOMATIC" appended to the user info. Returns false after showError on any exception,
     * including a null transportUri.
     */
    protected boolean saveTransportUri(String userName, String password) {
        try {

            String host = transportUri.getHost();
            int port = transportUri.getPort();
            String schema = transportUri.getScheme();
            // For "abc" and "secret", the user info is "abc:secret:AUTOMATIC".
            URI uri = new URI(schema, userName + ":" + password + ":"
                    + "AUTOMATIC", host, port, null, null, null);
            account.setTransportUri(uri.toString());
            return true;
        } catch (Exception e) {
            showError(e);
            return false;
        }
    }

    /**
     * Called by AccountEditCallback with request code 0 once the check ends.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success the edited account is persisted before the account list opens and this screen
        // finishes.
        if (resultCode == Activity.RESULT_OK) {
            if (account != null) {
                account.save(com.melletix.k9.Preferences.getPreferences(this));
            }
            Accounts.openAccounts(this);
            finish();
        } else if (storeUri != null) {
            // Writes back the URI strings captured in onCreate, undoing onSwipeLeft's edit.
            account.setStoreUri(storeUri.toString());
            account.setTransportUri(transportUri.toString());
            String encodedEmail = URLEncoder.encode(account.getEmail());
            String userInfo = storeUri.getUserInfo();
            // prefixLength is 6, the length of "PLAIN:". The password starts after that prefix, the
            // encoded value and one ':'. An encoded value of 5 characters gives offset 6 + 5 + 1 =
            // 12.
            int prefixLength = new String("PLAIN:").length();
            String pwd = userInfo.substring(encodedEmail.length() + prefixLength + 1);
            // The value left in encodedPassword is pwd itself, the text after the offset computed
            // above.
            try {
                encodedPassword = URLEncoder.encode(pwd, "UTF-8");
                encodedPassword = pwd;
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            // Reapplies server settings using the user from the last onSwipeLeft and the recovered
            // password, then re-sets the default account and notifies as in onSwipeLeft.
            if (!applyServerSettings(protocol, encodedUser,
                    encodedPassword)) {
                return;
            }

            if (!saveTransportUri(encodedUser,
                    encodedPassword)) {
                return;
            }

            if (account.equals(com.melletix.k9.Preferences.getPreferences(this).getDefaultAccount())) {
                com.melletix.k9.Preferences.getPreferences(this).setDefaultAccount(account);
            }

            Mail189App.onAccountChanged(this);
        }

    }

    @Override
    public void onBackPressed() {

        // Clears the application's exiting flag before the default back handling finishes this
        // screen.
        Mail189App.exiting = false;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window features once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.account189_edit_password);

        accountUuid = getIntent().getStringExtra("M189AccountSetup.account");

        // Falls back to the active account when the screen was started without the extra.
        if (TextUtils.isEmpty(accountUuid)) {
            accountUuid = ((Mail189App) getApplicationContext())
                    .getActiveAccountEmail();
        }

        if (Mail189App.app != null) {
            ((Mail189App) Mail189App.app).setForeground(false);
        }

        // Uses the identifier from the intent or the fallback; onRestoreInstanceState runs later
        // and only updates the field.
        account = com.melletix.k9.Preferences.getPreferences(this).getAccount(accountUuid);
        try {
            // If the store URI fails to parse, transportUri is not parsed and stays null.
            storeUri = new URI(account.getStoreUri());
            transportUri = new URI(account.getTransportUri());
        } catch (URISyntaxException e1) {
        }

        initFormats();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);

        if (state != null) {
            // Reads the value that onSaveInstanceState stored, when one was stored.
            accountUuid = state.getString("ACCOUNT_UUID");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the identifier only when it is non-empty.
        if (!TextUtils.isEmpty(accountUuid)) {
            outState.putString("ACCOUNT_UUID", accountUuid);
        }

        super.onSaveInstanceState(outState);
    }
}
