/*
 * Edits the signature of the account whose uuid arrives in the "account" extra. onCreate loads
 * that account and fills the edit box with its signature. It registers a TextWatcher that writes
 * every change straight into mAccount together with the signature-use flag. The right navigation
 * button finishes once MailSettingUtil.promptIfInvalid returns false, the back button finishes
 * unconditionally, and focus changes on the edit box swap the divider's background.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.view.ContextCountHolder;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;

/**
 * Individual signature activity
 */

public class IndividualSignatureActivity extends K9Activity implements View.OnFocusChangeListener {
    private NavigationActionBar navBar = null;
    EditText signatureEdit;
    private View signatureDivider;
    Account mAccount = null;

    /**
     * Puts the uuid under "account", the key onCreate reads, and puts ADD_BY_ACCOUNT as true.
     */
    public static void start(Context activity, String accountUUID, boolean addByAccount ) {
        Intent intent = new Intent( activity, IndividualSignatureActivity.class );
        intent.putExtra( "account", accountUUID );
        intent.putExtra( "ADD_BY_ACCOUNT", true);

        activity.startActivity( intent );
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        setContentView( R.layout.individual_signature_fragment );

        signatureEdit = (EditText) findViewById(R.id.individual_signature);
        signatureEdit.setOnFocusChangeListener(this);

        navBar = (NavigationActionBar)findViewById( R.id.top_notification );
        signatureDivider = findViewById( R.id.signatureDivider);
        navBar.setNavText( getResources().getString( R.string.mail_preference_signature_title ) );
        navBar.setBackMode(true);
        Intent intent = getIntent();
        String accountUUID = intent.getStringExtra( "account" );
        mAccount = Preferences.getPreferences( this ).getAccount( accountUUID );

        // The cursor goes to the end of an existing signature; an empty signature leaves it at the
        // start.
        signatureEdit.setText(mAccount.getSignature());
        if(!TextUtils.isEmpty(mAccount.getSignature())) {
            signatureEdit.setSelection(mAccount.getSignature().length());
        }

        navBar.addRightButton(new ContextCountHolder(this, R.drawable.navigation_bar_ok_btn) {
            @Override
            public void notifyChanged() {
                // The page closes only when the account is present and promptIfInvalid returns
                // false for it; otherwise it stays open.
                if (mAccount != null && !MailSettingUtil.promptIfInvalid(IndividualSignatureActivity.this, mAccount)) {
                    finish();
                }
            }
        });

        // Back only finishes; changes the watcher already wrote into mAccount are not undone here.
        navBar.getBackBtn().setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
            }
        } );

        signatureEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text turns signature use on, and empty text turns it off. In every
                // case the text replaces the stored signature, so clearing the box stores an empty
                // signature.
                if(TextUtils.isEmpty(mAccount.getSignature()) && !TextUtils.isEmpty(s)){
                    mAccount.setSignatureUse(true);
                    mAccount.setSignature(s.toString());
                }else if(!TextUtils.isEmpty(mAccount.getSignature()) && !TextUtils.isEmpty(s)){
                    mAccount.setSignatureUse(true);
                    mAccount.setSignature(s.toString());
                }else {
                    mAccount.setSignatureUse(false);
                    mAccount.setSignature(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The focused edit box gets the highlighted divider background, and losing focus restores
        // the plain one; focus changes on other views are ignored.
        if(hasFocus){
            if (v == signatureEdit) {
                signatureDivider.setBackgroundResource(R.drawable.mail_personal_set_order_bg);
            }
        }else if (v == signatureEdit) {
            signatureDivider.setBackgroundResource(R.drawable.mail_personal_set_bg);
        }
    }
}
