/*
 * Shows the earn-flow screen for one account: its earned count, its activation state, a QR image,
 * and buttons to open the mobile client, invite, or compose. onCreate loads the account from the
 * account_uuid extra, routes every button to onClick, and starts an EarnFlowTask state query whose
 * callback receives this activity. showEarnedCount reads a cached count first and queries the
 * server only when none is cached. updateState moves UI changes onto the main thread so that any
 * thread can call it.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.plugin.AlixBaseHelper;
import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.MailAccount;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.mailapi.task.EarnFlowTask;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;

public class SendMailEarnFlowActivity extends K9Activity implements View.OnClickListener 
{
    //active state of user email
    int state = 0;
    Account mAccount;
    //mainAccount(username) of user
    private String mainAccountEmail;
    private NavigationActionBar actionBar;
    ImageButton queryButton;
    View earnedContainer;
    TextView earnedCountView;
    View noticeContainer;
    private Button openAppButton;
    private Button inviteButton;
    private Button composeButton;
    private TextView signatureView;
    private ImageView qrCodeView;
    Context mContext;

    static void showEarnedCount(SendMailEarnFlowActivity activity)
    {
        // The cast requires the account to be a MailAccount; -1 is the marker for no cached count.
        int count = ((MailAccount) activity.mAccount).getEarnedCount(Preferences.getPreferences(activity));
        if (count != -1)
        {
            activity.earnedContainer.setVisibility(View.VISIBLE);
            activity.earnedCountView.setText("" + count);
        }
        else
        {
            //no cached count, ask the server
            new EarnFlowTask(activity, activity.mAccount, null, 1, activity.getApiSession(),
                    new EarnCountCallback(activity)).queryEarnedCount();
        }
    }
    
    @Override
    public void onClick(View v)
    {
        if (v == queryButton)
        {
            // A manual refresh sends the main account email and the current state, unlike the
            // query in onCreate, which sends the reported number and type 0.
            EarnFlowTask task = new EarnFlowTask(SendMailEarnFlowActivity.this, mAccount, mainAccountEmail, state, this.getApiSession(), 
            		new EarnQueryListener(SendMailEarnFlowActivity.this));
            task.submit();     
        }
        else if (v.getId() == R.id.earn_rule_open_mobile_button)
        {
            // A null intent means no launch intent was resolved for the deeplink, so the user is
            // asked to download the client instead.
            Intent i = MailUtils.getLaunchIntent(this, 
                    getResources().getString(R.string.deeplink_mail_client));
            if (i == null)
            {
                MailUtils.showShortToast(this, 
                        getResources().getString(R.string.download_mail_client_comment));
            }
            else
            {
                // NEW_TASK starts the external client in its own task rather than on top of this
                // one.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        }
        else if (v == inviteButton)
        {
        	// Runs the invite on the executor that the application object provides.
        	new EarnInviteTask(this, mAccount, this.getApiSession(), getApplicationContext())
        			.executeOn(((Mail189App)getApplication()).getTaskExecutor(), new Void[0]);
        }
        else if (v == composeButton)
        {
            MessageCompose.startCompose(this, 
            		mAccount);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	mContext = this;
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.earn_flow_activity);   
        Intent intent = getIntent();
    	String accountUuid = intent.getStringExtra("account_uuid");     
    	// This screen reads account_uuid, a different key from the account extra the postcard
    	// screens use.
    	mAccount = Preferences.getPreferences(getApplicationContext()).getAccount(accountUuid);
        mainAccountEmail = getIntent().getStringExtra("email_main_account");
        //set title and actionbar
        actionBar = (NavigationActionBar)findViewById(R.id.actionBar);
    	actionBar.setTitle(mContext.getResources().getString(R.string.earn_flow_title));
    	actionBar.setHomeEnabled(true);
    	actionBar.getLeftButton().setOnClickListener(new EarnBackClickListener(SendMailEarnFlowActivity.this));
    	actionBar.getRightButton().setVisibility(View.VISIBLE);
    	actionBar.setRightButtonText(mContext.getResources().getString(R.string.the_free_full_capacity));
    	actionBar.getRightButton().setOnClickListener(new EarnRuleClickListener(SendMailEarnFlowActivity.this));
    	//bind onclick listener
    	actionBar.setActionListener(new EarnActionBarListener(SendMailEarnFlowActivity.this));
        openAppButton = (Button)findViewById(R.id.earn_rule_open_mobile_button);
        openAppButton.setOnClickListener(this);
        inviteButton = (Button)findViewById(R.id.earn_rule_invite_button);
        inviteButton.setOnClickListener(this);
        composeButton = (Button)findViewById(R.id.earn_rule_quick_post_button);
        composeButton.setOnClickListener(this);
        queryButton = (ImageButton)findViewById(R.id.earn_query_button);
        queryButton.setOnClickListener(this);
        earnedContainer = findViewById(R.id.earn_status_container);
        earnedCountView = (TextView)findViewById(R.id.earn_status_count);
        signatureView = (TextView)findViewById(R.id.earn_status_signature_text);
        signatureView.setText(mAccount.getSignature());
        noticeContainer = findViewById(R.id.earn_state_container);
        qrCodeView = (ImageView)findViewById(R.id.earn_qrcode_image);
        findViewById(R.id.earn_rule_share_button);
        //only for show qr image
        Bitmap mBitmap = BitmapFactory.decodeFile(AlixBaseHelper.
        		getQrcodeFile("http://mail.example/webmail/client/wap/ClientDownLoad.jsp?apkName=11").toString());
        if (mBitmap != null)
        {
        	qrCodeView.setImageBitmap(mBitmap);
        }
        // Marks the state as unknown, so the check below takes the query branch on every create.
        state = -1;
        //init user state and earned count to unknown
        String number = NetworkReporter.getReportInfo(SendMailEarnFlowActivity.this,
        		mAccount.getEmail());
        //check state
        if (state == -1)
        {
        	noticeContainer.setVisibility(View.GONE);
        	// Hides the notice and shows a loading icon on the query button while the state query
        	// runs.
        	queryButton.setImageResource(R.drawable.ic_loading_status);
	        //query active state         
	        EarnFlowTask task = new EarnFlowTask(SendMailEarnFlowActivity.this, mAccount, number, 0, 
	        		this.getApiSession(), new EarnStateCallback(SendMailEarnFlowActivity.this));
	        task.queryState();
    	}
    	else
		{
        	updateState(state);
		}
    }
    
    public final void updateState(final int state)
    {
    	// runOnUiThread runs the update at once when already on the main thread and posts it there
    	// otherwise.
    	runOnUiThread(new UiUpdateRunnable(SendMailEarnFlowActivity.this, state));
    }
}
