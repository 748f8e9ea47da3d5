/*
 * Lets the user pick an avatar from a three-column grid or from a camera or gallery source, then
 * crops it, converts it and uploads it for the account named by the account_uuid extra. onCreate
 * prepares the camera file and an AvatarUploader bound to the account, the task registry and an
 * AvatarUploadListener, then loads the current avatar. Picture results return through
 * onActivityResult, which chains camera or gallery results into a crop and passes the cropped
 * bitmap to the uploader.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.AvatarUtils;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.mailapi.avatar.AvatarUploader;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;

import java.io.File;

/**
 * Lets the user choose or take an avatar picture.
 */

public class MailSetCustomerAvatarChooseActivity extends K9Activity {
	private NavigationActionBar navBar;
	GridView avatarGridView;
	View avatarView;
	AvatarGridAdapter avatarAdapter;
	File avatarFile = null;// 设置头像照片临时文件
	Account mAccount;
	Bitmap avatarBitmap;
	private AvatarUploader avatarUploader;
	private AvatarUploadListener avatarListener;
	private final TaskRegistry taskRegistry = new TaskRegistry();

	/**
	 * Both save methods upload avatarBitmap, which onActivityResult sets just before calling one
	 * of them.
	 */
	final void saveAvatarTo189() {
		avatarUploader.save189Avatar(avatarBitmap);
	}

	final void saveAvatarToOther() {
		avatarUploader.saveAvatar(avatarBitmap);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cases 1 and 2 hand the picture to cropImage at 140x140. Case 3 reads the cropped bitmap
		// from the "data" extra.
		switch (requestCode) {
			case 1:
				if (resultCode == RESULT_OK) {// 如果拍摄成功
					// Crops the file at avatarFile, which onCreate obtained from
					// getCameraAvatarFile; the returned Intent is not read in this case.
					Uri uri = Uri.fromFile(avatarFile);
					AvatarUtils.cropImage(this, uri);
				}

				break;
			case 2:
				// 先判断返回结果，避免空对象
				if (resultCode == RESULT_OK && data != null) {// 如果获取成功
					Uri uri1 = data.getData();
					// A picked item whose Uri cannot be resolved to a file path is ignored without
					// any message.
					String pathFile = MailUtils.getPathFromUri(this, uri1);
					if (pathFile != null) {
						uri1 = Uri.fromFile(new File(pathFile));
						AvatarUtils.cropImage(this, uri1);
					}
				}

				break;
			case 3:
				if (resultCode == RESULT_OK && data != null) {

					Bundle bundle = data.getExtras();
					Bitmap cropped = bundle != null ? (Bitmap) bundle.get("data") : null;
					if (cropped != null) {
						// createAvatarBitmap turns the crop into the bitmap that gets uploaded. A
						// result without a "data" bitmap leaves avatarBitmap unchanged and uploads
						// nothing.
						avatarBitmap = AvatarUtils.createAvatarBitmap(cropped);
						// Runs only when a cropped bitmap was returned. Addresses containing
						// "@189.cn" use save189Avatar; all others use saveAvatar.
						if (mAccount.getEmail().contains("@189.cn")) {
							saveAvatarTo189();
						} else {
							saveAvatarToOther();
						}
					}

				}

				break;
			default:
				break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mail_set_face);

		Intent intent = getIntent();
		String accountUUID = intent.getStringExtra("account_uuid");
		mAccount = Preferences.getPreferences(getApplicationContext()).getAccount(
				accountUUID);

		navBar = (NavigationActionBar) findViewById(R.id.top_notification);
		navBar.setNavText("设置头像");
		navBar.setBackMode(true);
		navBar.addRightButton(new AvatarSourceListener(this, this, R.drawable.ic_avatar_select_no_up));
		navBar.getBackBtn().setOnClickListener(new AvatarBackClickListener(this));

		avatarView = findViewById(R.id.avatar_view);
		avatarGridView = (GridView) findViewById(R.id.face_sel_grid);
		avatarGridView.setNumColumns(3);
		avatarAdapter = new AvatarGridAdapter(this);
		avatarGridView.setAdapter(avatarAdapter);

		avatarGridView.setOnItemClickListener(new AvatarItemClickListener(this));

		// Must be set before a camera result arrives, since case 1 of onActivityResult builds its
		// Uri from this file.
		avatarFile = AvatarUtils.getCameraAvatarFile();

		avatarListener = new AvatarUploadListener(this);
		avatarUploader = new AvatarUploader(this, mAccount, taskRegistry, avatarListener);
		// Loads the account's current avatar through the uploader built just above with
		// avatarListener.
		avatarUploader.loadCurrentAvatar();
	}

}
