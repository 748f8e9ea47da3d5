/*
 * Opens the cloud attachment manager for one message part of a mail account. start() takes the
 * password out of the account's store URI and passes it as an extra, together with the account
 * email, subject, date, part id and uuid. onCreate reads these back and places an
 * ECloudAttachmentManageFragment in the detailFragment container, and back presses go to that
 * fragment first.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.fragment.ECloudAttachmentManageFragment;
import com.melletix.k9.Account;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;

public class ECloudActivity extends BaseActivity {
    private String nickname;//等于account
    private String password;
    private String subject;
    private long internalDate;
    private int partId;
    private String accountEmail;
    
    private ECloudAttachmentManageFragment attachmentFragment;
    
    public static void start(Context context, Account account,
            String subject, long internalDate, int partId) {
        Intent intent = new Intent(context, ECloudActivity.class);
        URI providerUri;
        try {
            // If the store URI cannot be parsed, providerUri stays null and no activity is started
            // at all.
            providerUri = new URI(account.getStoreUri());
        } catch (URISyntaxException use) {
            use.printStackTrace();
            providerUri = null;
        }
        String transNickname;
        String transPassword = "";
        if (providerUri != null) {
            // The user info needs at least three colon-separated fields; the third is URL-decoded
            // into the password, so "a:b:p%40ss" yields "p@ss". With fewer fields, index 2 throws
            // ArrayIndexOutOfBoundsException.
            String[] userInfoParts = providerUri.getUserInfo().split(":");
            transNickname = account.getEmail();
            try {
                transPassword = URLDecoder.decode(userInfoParts[2], "utf-8");
            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }
            
            // The email is sent both as the nickname and as mAccount.
            intent.putExtra("mEtrans_nickname", transNickname);
            intent.putExtra("mEtrans_password", transPassword);
            intent.putExtra("mAccount", transNickname);
            intent.putExtra("mSubject", subject);
            intent.putExtra("mInternalDate", internalDate);
            intent.putExtra("mPartId", partId);
            intent.putExtra("mUuid", account.getUuid());
            context.startActivity(intent);
        }
    }
    
    @Override
    public void onBackPressed() {
        // Back closes the activity when there is no fragment or when handleBackPressed returns
        // true; false means the fragment has handled it.
        if (attachmentFragment == null || attachmentFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        nickname = intent.getStringExtra("mEtrans_nickname");
        password = intent.getStringExtra("mEtrans_password");
        
        accountEmail = intent.getStringExtra("mAccount");
        subject = intent.getStringExtra("mSubject");
        internalDate = intent.getLongExtra("mInternalDate", 0);
        // Missing extras fall back to 0 for the date and -1 for the part id.
        partId = intent.getIntExtra("mPartId", -1);
        
        String accountUuid = intent.getStringExtra("mUuid");
        // Without a uuid, the activity finishes before setting any content.
        if (accountUuid == null) {
            finish();
        } else {
            setContentView(LayoutRes.etrans_attachment_fragment_activity);
            FragmentManager fManager = getSupportFragmentManager();
            attachmentFragment = ECloudAttachmentManageFragment.newSubjectInstance(accountUuid, nickname, password, subject, internalDate, partId);
            FragmentTransaction tran = fManager.beginTransaction();
            tran.replace(ResourceIds.detailFragment, attachmentFragment);
            tran.commit();
        }
    }
}
