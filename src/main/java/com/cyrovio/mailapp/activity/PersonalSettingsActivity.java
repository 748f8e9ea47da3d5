/*
 * Lets the user set the sender name and avatar for the account named in the "account" extra.
 * onCreate shows the avatar from restored state, from the AvatarLoader cache, or through an
 * asynchronous load. It fills the name from restored state or starts UserInfoLoadTask, and
 * loadCount counts these pending loads. Picking an avatar runs through request codes 1 (camera) or
 * 2 (gallery), then 3 (crop), which sets saveBitmap. Save writes the name to the account and
 * either uploads the new avatar or returns to Accounts. onSaveInstanceState and restoreAppState
 * carry the avatar, the saveBitmap flag and the name across recreation.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.cn21.android.utils.AvatarUtils;
import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.avatar.AvatarLoader;
import com.melletix.k9.Account;
import com.melletix.k9.K9;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;

public class PersonalSettingsActivity extends BaseActivity implements View.OnClickListener {
	com.melletix.k9.Preferences accountManager;
	ImageView avatarView = null;
	EditText nameEdit = null;
	private View skipView = null;
	private View saveView = null;
	private View progressView = null;
	
	Account account = null;
	
	File avatarFile = null;
	String senderName = null;
	Bitmap avatarBitmap = null;
	/**是否需要保存新头像*/
	private boolean saveBitmap = false;
	
	//正在加载的数据项数
	int loadCount = 0;
	
	ProgressListener avatarCallback = null;
	
	UserInfoLoadTask senderTask = null;
	
	AvatarLoader avatarLoader = null;
	
	LoadingDialog progressDialog = null;

    /**
     * Restore application state from a previously saved state.
     *
     * @param savedInstanceState
     *          State to restore.
     */
    @Override
    protected void restoreAppState(Bundle savedInstanceState) {
    	// The keys must match onSaveInstanceState. If these fields are set before onCreate's
    	// checks run, onCreate reuses them and skips reloading the avatar and the name.
    	avatarBitmap = savedInstanceState.getParcelable("avatar");
    	saveBitmap = savedInstanceState.getBoolean("isSaveBmp");
    	senderName = savedInstanceState.getString("senderName");
    	super.restoreAppState(savedInstanceState);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled. Code 1 crops the photo written to avatarFile. Code
		// 2 crops the chosen image URI. Code 3 takes the cropped bitmap from the "data" extra,
		// resizes it with createAvatarBitmap, and shows it rounded with radius 10.
		if(resultCode == RESULT_OK) {
			switch (requestCode) {
			// 拍照返回
			case 1:
				AvatarUtils.cropImage(this, Uri.fromFile(avatarFile));
				break;
			// 从相册选择返回
			case 2:
				if(data != null) AvatarUtils.cropImage(this, data.getData());
				break;
			// 裁剪返回
			case 3:
				if(data != null){
					Bundle extras = data.getExtras();
					if(extras != null){
						saveBitmap = true;
	                  	Bitmap avatar = (Bitmap)extras.get("data");
	                  	avatarBitmap = AvatarUtils.createAvatarBitmap(avatar);
	                  	if (avatarBitmap != null) {
	                  		Bitmap backGroundBmp = com.cn21.android.utils.AvatarLoader.toRoundedBitmap(avatarBitmap, 10.0F);
	                      	avatarView.setBackgroundDrawable(new BitmapDrawable(backGroundBmp));
	                  	}
					}
				  }
				  break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
    @Override
	public void onBackPressed() {
    	// Back is ignored while the progress view is visible, and also when progressView is null.
    	if (progressView != null && progressView.getVisibility() != View.VISIBLE) {
        	Accounts.launch(this);
        	super.onBackPressed();
    	}
	}

    @Override
    public void onClick(View v) {
        if (v == saveView) {
            account.setName(nameEdit.getText().toString());
            // The account is saved while holding the lock on the shared Preferences object.
            synchronized (accountManager) {
                if (account != null) {
                    account.save(accountManager);
                }
            }
            // When a new avatar was cropped, UploadAvatarTask runs on the dual executor, and this
            // branch neither launches Accounts nor finishes.
            if (saveBitmap) {
            	//保存头像到服务器
            	UploadAvatarTask uploadAvatarTask = new UploadAvatarTask(this, getHelper());
            	uploadAvatarTask.executeOnExecutor(((Mail189App) K9.app).getDualExecutor(), avatarBitmap);
            } else {
            	Accounts.launch(this);
                finish();
            }
        } else if (v == skipView) {
        	Accounts.launch(this);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Here the window feature is requested before super.onCreate and before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.personal_settings);
        accountManager = com.melletix.k9.Preferences.getPreferences(this);
		final Intent intent = getIntent();
		account = com.melletix.k9.Preferences.getPreferences(getApplicationContext()).getAccount(intent.getStringExtra("account"));
        avatarView = (ImageView)findViewById(ResourceIds.user_avatar_img);
        nameEdit = (EditText)findViewById(ResourceIds.user_name_edit);
        skipView = findViewById(ResourceIds.skip_btn);
        saveView = findViewById(ResourceIds.save_btn);
        progressView = findViewById(ResourceIds.progress_view);
        progressView.setVisibility(View.GONE);
        // Clicks on nameEdit and progressView reach onClick but match neither branch, so they do
        // nothing.
        nameEdit.setOnClickListener(this);
        skipView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        progressView.setOnClickListener(this);
        avatarView.setOnClickListener(new SettingsClickListener(this));
        // This is the camera output file; request code 1 later crops it.
        avatarFile = AvatarUtils.getCameraAvatarFile();
        
        avatarCallback = new ProgressCallback(this);
        
        if(avatarBitmap != null) {
        	Bitmap backGroundBmp = com.cn21.android.utils.AvatarLoader.toRoundedBitmap(avatarBitmap, 10.0F);
        	avatarView.setBackgroundDrawable(new BitmapDrawable(backGroundBmp));
        } else {
        	// loadCount goes up once for each pending load, the avatar here and the sender name
        	// below, so it reaches at most 2.
        	loadCount ++;
        	URI uri = null;
        	String password = "";
        	try {
				uri = new URI(account.getStoreUri());
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
        	if (uri != null && uri.getUserInfo() != null) {
        		// The limit -1 keeps trailing empty fields, and the length check guards index 2;
        		// for example, "a:b:" splits into three fields and yields an empty password.
        		String[] userInfo = uri.getUserInfo().split(":", -1);
        		if (userInfo.length > 2) {
        			try {
        				password = URLDecoder.decode(userInfo[2], "UTF-8");
        			} catch (UnsupportedEncodingException e) {
        				password = userInfo[2];
        			}
        		}
        	}
        	avatarLoader = new AvatarLoader();
        	avatarLoader.init(account.getEmail(), password, ((Mail189App) K9.app).getDualExecutor());
        	avatarLoader.setLoadListener(new PersonalAvatarLoadCallback(this));
        	if (avatarCallback != null) {
        		avatarCallback.showProgress();
        	}
        	
        	//若有替代的账号名，则用它替换邮箱地址中@之前的部分
        	String string = NetworkReporter.getReportInfo(this, account.getEmail()) ;
        	String accountStr = null;
        	if(TextUtils.isEmpty(string)) {
        		accountStr = account.getEmail();
        	}else {
        		accountStr = string + account.getEmail().substring(account.getEmail().indexOf("@"));
        	}
        	
        	// On a cache hit the bitmap is shown unrounded, or the business icon if the avatar is
        	// null. On a miss the icon is shown and load starts, reporting to
        	// PersonalAvatarLoadCallback.
        	AvatarLoader.LoadedResultCache result = avatarLoader.getLoadedCache(accountStr);
    		if(result != null) {
    			Bitmap map = result.avatar;
    			if(map != null) {
    				avatarView.setBackgroundDrawable(new BitmapDrawable(map));
    			}else {
    				avatarView.setBackgroundResource(MailUtils.getBusinessIconRes(accountStr));
    			}
    		}else {
    			avatarView.setBackgroundResource(MailUtils.getBusinessIconRes(accountStr));
    			avatarLoader.load(accountStr);
    		}
        	
        }
        
        // An empty name, from no restored state, starts UserInfoLoadTask on the third executor,
        // which reports through avatarCallback.
        if (TextUtils.isEmpty(senderName)) {
        	loadCount ++;
        	senderTask = new UserInfoLoadTask(this, getHelper(), avatarCallback);
        	senderTask.executeOnExecutor(((Mail189App) K9.app).getThirdExecutor());
        } else {
        	nameEdit.setText(senderName);
        }
    }
    
    @Override
    protected void onDestroy() {
    	// The task is cancelled and the loader terminated so neither calls back into a destroyed
    	// activity.
    	if (senderTask != null) {
    		senderTask.cancel();
    		senderTask = null;
    	}
    	if (avatarLoader != null) {
    		avatarLoader.terminate();
    		avatarLoader = null;
    	}
    	avatarBitmap = null;
    	super.onDestroy();
    }
    
	/** 当activity被系统回收的时候保存状态 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
        // Without a usable bitmap, the avatar view's drawing cache is copied so the displayed
        // image still survives recreation; the cache is enabled only around the copy.
        if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
        	outState.putParcelable("avatar", avatarBitmap);
        } else {
        	avatarView.setDrawingCacheEnabled(true);
        	Bitmap img = Bitmap.createBitmap(avatarView.getDrawingCache());
        	outState.putParcelable("avatar", img);
        	avatarView.setDrawingCacheEnabled(false);
        }
        outState.putBoolean("isSaveBmp", saveBitmap);
        // The current edit text is stored so unsaved name edits survive recreation.
        outState.putString("senderName", nameEdit.getText().toString());
		super.onSaveInstanceState(outState);
	}

}
