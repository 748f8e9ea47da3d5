/*
 * Gesture-lock screen that creates, checks or resets a drawn pattern. The mode is chosen in
 * onCreate from the stored password and the isResetPwd extra, and the matching pattern listener is
 * then given this screen. launch packs four flags into the intent, and onCreate reads them back
 * with its own defaults. It also builds the 3x3 preview grid, and in launch or maximized mode it
 * shows the default account's email and avatar instead of the title. The password and
 * failed-attempt count are kept through AlixBaseHelper. openMainAndFinish ends the screen, and
 * five or more stored attempts open openCustomSetup on top.
 */
package com.cyrovio.mailapp.gesturelock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovio.mailapp.helper.AlixBaseHelper;
import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.ImgUtils;
import com.cyrovio.mailapp.StorageDirs;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.MailSetCustomActivity;
import com.cyrovio.mailapp.activity.MainFunctionActivity;
import com.cyrovio.mailapp.avatar.AvatarLoader;
import com.umeng.analytics.MobclickAgent;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.Preferences;

import java.io.File;
import java.util.List;

public class SetGesturePasswordActivity extends Activity {
    private TextView skipButton;
    /**
     * Time of the last Back press that showed the exit hint; it starts at 0, so the first press
     * after launch always shows the hint.
     */
    private long lastBackPressTime;
    /**
     * These flags are overwritten from the intent extras in onCreate; the initializers only matter
     * before that.
     */
    private boolean isResetPwd = false;
    private boolean isLaunch = true;
    private boolean maximization = false;
    private boolean isHidePath = false;
    LockPatternView lockPatternView;
    Toast toast;
    /**
     * Set in onCreate when the stored password is null or blank; it selects the create-pattern
     * listener and lets Back close the screen.
     */
    private boolean noPasswordSet = false;
    TextView titleView;
    private View infoView;
    private LinearLayout accountLayout;
    ImageView avatarView;
    private TextView accountEmailView;
    /**
     * Static reference to the newest instance, set in onCreate and used for the stored-password
     * and attempt lookups and by the Back handler to finish the screen.
     */
    public static Activity activeInstance = null;
    String passWord = null;
    /**
     * Reset to 0 in onCreate whenever a password is stored.
     */
    int attemptCount = 0;
    /**
     * Cells shown by updatePatternPreview; null means no pattern and paints every preview cell
     * plain.
     */
    protected List<PatternCell> pattern = null;
    
    /**
     * Each flag is stored under its parameter name, which onCreate reads back; missing extras
     * default to false, except isLaunch, which defaults to true.
     */
    public static void launch(Context context, boolean isResetPwd, boolean isLaunch, boolean maximization, boolean isHidePath) {
        Intent intent = new Intent(context, SetGesturePasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isResetPwd", isResetPwd);
        bundle.putBoolean("isLaunch", isLaunch);
        bundle.putBoolean("maximization", maximization);
        bundle.putBoolean("isHidePath", isHidePath);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Reuses one Toast, so a new message replaces the text of the one on screen instead of queuing
     * behind it.
     */
    void showToast(CharSequence text) {
        if (toast == null) {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    // Without a pattern every preview cell gets the plain color, otherwise the pattern's cells are highlighted
    void updatePatternPreview() {
        if (pattern == null) {
            for (View[] row : patternCells) {
                for (View cell : row) {
                    cell.setBackgroundColor(getResources().getColor(R.color.gesture_preview_cell));
                }
            }
        } else {
            // Only the pattern's cells are changed here; the other cells keep whatever background
            // they had before.
            for (PatternCell cell : pattern) {
                patternCells[cell.row][cell.column].setBackgroundResource(R.drawable.indicator_code_lock_point_area_green_holo);
            }
        }
    }

    final void openMainAndFinish() {
        // When maximized the screen only closes, revealing whatever was below it. Otherwise the
        // main screen opens for the account returned by Preferences.getPreferences(this).getDefaultAccount().
        if (!maximization) {
            Account account = Preferences.getPreferences(this).getDefaultAccount();
            MainFunctionActivity.startForAccountRefresh(this, account, account.getAutoExpandFolderName(), null);
        }
        // Finishing after the main screen is started removes this lock screen from the back stack.
        finish();
    }

    /**
     * Starts the custom setup screen for the default account's uuid without finishing this screen,
     * so this screen remains below it.
     */
    final void openCustomSetup() {
        Account account = Preferences.getPreferences(this).getDefaultAccount();
        MailSetCustomActivity.start(this, account.getUuid());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 is handled. RESULT_OK clears the stored gesture password and
        // attempt count before moving on; any other result closes this screen and flags the app as
        // in the foreground.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                AlixBaseHelper.clearPassWord(this);
                AlixBaseHelper.clearGestureAttempts(this);
                openMainAndFinish();
            } else {
                finish();
                ((Mail189App) Mail189App.app).setForeground(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mContext is used further down to read the title strings.
        mContext = this;
        super.onCreate(savedInstanceState);
        
        activeInstance = this;
        
        isResetPwd = getIntent().getBooleanExtra("isResetPwd", false);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.set_gesture_password_view);
        maximization = getIntent().getBooleanExtra("maximization", false);
        skipButton = (TextView) findViewById(R.id.skip);
        isLaunch = getIntent().getBooleanExtra("isLaunch", true);
        isHidePath = getIntent().getBooleanExtra("isHidePath", false);
        // The skip button, like the account header below, appears only in launch or maximized
        // mode; a plain in-app lock, with both flags false, hides it.
        if (!maximization && !isLaunch) {
            skipButton.setVisibility(View.GONE);
        } else {
            skipButton.setVisibility(View.VISIBLE);
        }

        skipButton.setOnClickListener(new SkipClickListener(this));

        lockPatternView = (LockPatternView) super.findViewById(R.id.gesturepwd_unlock_lockview);
        // Hidden-path mode puts the default and green images into the second and fourth drawable
        // slots, repeating the first and third slots, and tells the view to hide the path.
        if (isHidePath) {
            lockPatternView.setCellDrawables(R.drawable.indicator_code_lock_point_area_default_holo, R.drawable.indicator_code_lock_point_area_default_holo, R.drawable.indicator_code_lock_point_area_green_holo, R.drawable.indicator_code_lock_point_area_green_holo, R.drawable.indicator_code_lock_point_area_red_holo);
            lockPatternView.setHidePath(isHidePath);
        } else {
            lockPatternView.setCellDrawables(R.drawable.indicator_code_lock_point_area_default_holo, R.drawable.indicator_code_lock_point_area_default_inactive_holo, R.drawable.indicator_code_lock_point_area_green_holo, R.drawable.indicator_code_lock_point_area_green_wrong_holo, R.drawable.indicator_code_lock_point_area_red_holo);
        }
        lockPatternView.setErrorColor(Color.RED);
        lockPatternView.setFeedbackEnabled(false);
        titleView = (TextView) super.findViewById(R.id.gesturepwd_unlock_text);

        passWord = AlixBaseHelper.getPassWord(activeInstance);
        // A null, empty or whitespace-only stored password counts as none, which switches the
        // screen to creating a pattern.
        if (passWord == null || "".equals(passWord.trim())) {
            noPasswordSet = true;
        }

        infoView = super.findViewById(R.id.gesturepwd_unlock_forget_id);

        // Replaces the field's initial array; cellId01 is row 0, column 1 and so on, matching
        // PatternCell.row and column as used in updatePatternPreview.
        patternCells = new View[3][3];
        patternCells[0][0] = findViewById(R.id.cellId00);
        patternCells[0][1] = findViewById(R.id.cellId01);
        patternCells[0][2] = findViewById(R.id.cellId02);
        patternCells[1][0] = findViewById(R.id.cellId10);
        patternCells[1][1] = findViewById(R.id.cellId11);
        patternCells[1][2] = findViewById(R.id.cellId12);
        patternCells[2][0] = findViewById(R.id.cellId20);
        patternCells[2][1] = findViewById(R.id.cellId21);
        patternCells[2][2] = findViewById(R.id.cellId22);

        // Plain lock mode shows the title and info view; launch or maximized mode hides them and
        // shows the default account's email and avatar instead.
        if (!maximization && !isLaunch) {
            titleView.setVisibility(View.VISIBLE);
            infoView.setVisibility(View.VISIBLE);
        } else {

            accountLayout = (LinearLayout) findViewById(R.id.gesturepwd_account);
            accountLayout.setVisibility(View.VISIBLE);

            accountEmailView = (TextView) findViewById(R.id.email_text);
            avatarView = (ImageView) findViewById(R.id.portrait);

            // 大头像

            Account account = Preferences.getPreferences(this).getDefaultAccount();

            String accountName = account.getEmail();

            accountEmailView.setText(accountName);

            AvatarLoader avatarLoader = new AvatarLoader();

            avatarLoader.init(accountName, AccountUtils.getPassword(account), ((Mail189App) K9.app).getDualExecutor());

            avatarLoader.setMaxMemoryCache(20);

            String tempName = account.getEmail();
            String realName = NetworkReporter.getReportInfo(this, tempName);
            if (!TextUtils.isEmpty(realName)) {
                tempName = realName + tempName.substring(tempName.indexOf("@"));
            }

            // Addresses in the domain tested here go through the AvatarLoader cache and loader;
            // all others read a file from the avatar directory.
            if (tempName.contains("@189.cn")) {
                avatarLoader.setLoadListener(new AvatarLoadListener(this, account));

                AvatarLoader.LoadedResultCache avatarResult = avatarLoader.getLoadedCache(tempName);

                // A cached entry without a bitmap falls back to the icon from
                // MailUtils.getBusinessIconRes; every image shown is fitted to 100 dp.
                if (avatarResult != null) {

                    Bitmap avatarBtimap = avatarResult.avatar;

                    if (avatarBtimap != null) {
                        avatarBtimap = ImgUtils.fitToSize(avatarBtimap, MailUtils.dpToPx(this, 100.0F));
                        avatarView.setImageBitmap(avatarBtimap);
                    } else {

                        avatarBtimap = ImgUtils.fitToSize(BitmapFactory.decodeResource(getResources(), MailUtils.getBusinessIconRes(tempName)), MailUtils.dpToPx(this, 100.0F));
                        avatarView.setImageBitmap(avatarBtimap);
                    }
                } else {
                    // With nothing cached, the icon is shown at once and load is started; the
                    // listener set above receives the result.
                    Bitmap avatarTemp = ImgUtils.fitToSize(BitmapFactory.decodeResource(getResources(), MailUtils.getBusinessIconRes(tempName)), MailUtils.dpToPx(this, 100.0F));
                    avatarView.setImageBitmap(avatarTemp);
                    avatarLoader.load(tempName);
                }
            } else {
                File picDir = StorageDirs.getAvatarDir();
                // The file is named by the MD5 hash of the account email, not of tempName, so a
                // report name does not change which file is read.
                File cachedFile = new File(picDir, AlixBaseHelper.md5Hash(account.getEmail(), "UTF-8"));
                // An empty or undecodable file falls back to the same icon as a missing one.
                if (cachedFile.exists() && cachedFile.length() > 0) {
                    Bitmap avatar = BitmapFactory.decodeFile(cachedFile.getPath());
                    if (avatar != null) {
                        avatar = ImgUtils.fitToSize(avatar, MailUtils.dpToPx(this, 100.0F));
                        avatarView.setImageBitmap(avatar);
                    } else {
                        avatar = ImgUtils.fitToSize(BitmapFactory.decodeResource(getResources(), MailUtils.getBusinessIconRes(tempName)), MailUtils.dpToPx(this, 100.0F));
                        avatarView.setImageBitmap(avatar);
                    }
                } else {
                    Bitmap avatar = ImgUtils.fitToSize(BitmapFactory.decodeResource(getResources(), MailUtils.getBusinessIconRes(tempName)), MailUtils.dpToPx(this, 100.0F));
                    avatarView.setImageBitmap(avatar);
                }
            }

            titleView.setVisibility(View.GONE);
            infoView.setVisibility(View.GONE);
        }
        // No stored password creates a pattern, isResetPwd resets it, and otherwise the pattern is
        // checked; the title text is the same in every case.
        if (noPasswordSet) {
            titleView.setText(mContext.getResources().getString(R.string.gesturepwd_unlock_text));
            lockPatternView.setOnPatternListener(new CreatePatternListener(this));
        } else {
            titleView.setText(mContext.getResources().getString(R.string.gesturepwd_unlock_text));
            attemptCount = 0;
            if (isResetPwd) {
                lockPatternView.setOnPatternListener(new ResetPatternListener(this));
            } else {
                lockPatternView.setOnPatternListener(new UnlockPatternListener(this));
            }
        }

        // 当前手势登录超过4次尝试机会将进入自定义收取方式
        if (AlixBaseHelper.getGestureAttempts(activeInstance) >= 5) {
            // The check uses the count kept by AlixBaseHelper, not attemptCount: at 5 or more, the
            // custom setup screen opens on top of this one.
            openCustomSetup();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In launch or maximized mode, two Back presses within 2000 ms exit the app. A press
            // at 10000 ms shows the hint, and a second one at 11500 ms, 1500 apart, calls
            // onAppExit and finishes. Returning false skips the default Back handling.
            if (maximization || isLaunch) {
                long currentTime = System.currentTimeMillis();
                if ((currentTime - lastBackPressTime) > 2000L) {
                    MailUtils.showLongToast(this, this.getResources().getString(R.string.gesturepwd_press_once_more_text));
                    lastBackPressTime = currentTime;
                } else {
                    ((Mail189App) SetGesturePasswordActivity.this.getApplication()).onAppExit();
                    finish();
                }
                return false;
            } else if (noPasswordSet) {
                activeInstance.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Assigned in onCreate and used there to read string resources.
     */
    Context mContext;

    @Override
    protected void onPause() {
        super.onPause();

        // Each onPause here is paired with the onResume call below for the analytics session.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    int gridSize = 4;
    /**
     * Indexed [row][column]; onCreate replaces this array with the nine preview views.
     */
    View[][] patternCells = new View[3][3];
    
    boolean pendingFlag = false;
    
    String pendingText = "";
}
