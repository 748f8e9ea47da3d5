/*
 * Hosts the cloud attachment list fragment. The fragment receives the account email, password and
 * uuid, which the start method put into the intent. Back presses go to the fragment first, and the
 * activity closes only when the fragment allows it.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.cn21.android.utils.AccountUtils;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.fragment.ECloudAttachmentManageFragment;
import com.melletix.k9.Account;

/**
 * @Description: 邮件附件云附件列表
 * 
 */
public class ECloudAttachMentActivity extends K9Activity {
	private String nickname = null;
	private String password = null;
	private String uuid = null;
	private FragmentTransaction transaction = null;
	private ECloudAttachmentManageFragment attachmentFragment = null;
	
	/**
	 * Started for a result with request code 7. The caller's onActivityResult must check that
	 * code.
	 */
	public static void start(Activity activity, Account account){ 
		Intent intent = new Intent(activity, ECloudAttachMentActivity.class);
		String nickname = account.getEmail();
		String password = AccountUtils.getPassword(account);
		intent.putExtra("mEtrans_nickname", nickname);
		intent.putExtra("mEtrans_password", password);
		intent.putExtra("mEtrans_uuid", account.getUuid());
		activity.startActivityForResult(intent, 7);

	}
	
	@Override
	public void onBackPressed() {
		// If the fragment has not been created, back closes the activity as usual. Otherwise the
		// fragment's handleBackPressed return value decides whether it closes.
		boolean isFromPosition = true;
		if(attachmentFragment!=null){
			isFromPosition = attachmentFragment.handleBackPressed();
		}
		if(isFromPosition){
			super.onBackPressed();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView. Android rejects window features
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		setContentView(R.layout.ecloud_main_activity);
		nickname = getIntent().getStringExtra("mEtrans_nickname");
		password = getIntent().getStringExtra("mEtrans_password");
		uuid = getIntent().getStringExtra("mEtrans_uuid");

        // 初始化
        attachmentFragment = ECloudAttachmentManageFragment.newInstance(uuid,
				nickname, password, 5);

		// replace puts the fragment into the content_body container. Any fragment already there is
		// removed.
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.content_body, attachmentFragment);
        transaction.commit();
	}

}
