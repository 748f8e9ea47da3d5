/*
 * Shows the folders and files of a cloud-drive account in a list, and lets the user browse,
 * select, open, download, upload, rename and pick files. An integer state decides which bottom bar
 * is shown and whether a tap enters a folder, toggles a selection or does nothing. The lifecycle
 * sets things up in order: onCreate reads the account name, password and state from the arguments,
 * createContentView inflates the views and wires only the bars the state needs, onActivityCreated
 * gets the shared TransferManager and calls setFolder, and onResume/onPause add and remove the
 * transfer listener. setFolder either logs in through LoginTask or calls connectAndLoad, and each
 * folder change runs a FileListTask on a copy of folderStack, so the live stack changes only when
 * onFolderLoaded accepts a result. One folder task is current at a time through setCurrentTask;
 * progressDialog is shared by all operations, and handleLoadError or handleError choose between a
 * retry dialog and the full-screen error view.
 */
package com.cyrovio.mailapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.transfer.TaskResult;
import com.cn21.android.util.AsyncFramework;
import com.cn21.android.util.Cancellable;
import com.cn21.android.utils.MailUtils;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.utils.ECloudPathNavigation;
import com.cn21.ecloud.session.SessionManager;
import com.cn21.ecloud.transfer.TransferListener;
import com.cn21.ecloud.transfer.TransferManager;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.StorageDirs;
import com.cyrovio.mailapp.activity.CloudDialogs;
import com.cyrovio.mailapp.activity.CloudTransManageActivity;
import com.cyrovio.mailapp.activity.LoadingDialog;
import com.cyrovio.mailapp.activity.MessageCompose;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.mail.internet.MimeUtility;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The many listener and task classes built with `this` (AttachmentToolbarClickListener,
 * FileListTask, LoginTask and others) call back into the package-private fields and final methods
 * here, which is why most members have no private modifier.
 */
public class ECloudAttachmentManageFragment extends NavigationFunctionBaseFragment
{
    // 错误提示区域
    View networkErrorView;

    // 错误提示区域--错误消息内容
    TextView errorDetailTv;

    // 错误提示区域--重试文本
    TextView errorRetryTv;

    // 云端连接状态和当前目录的显示文本
    TextView stateTv;

    /**
     * Adapter for listView; getItemView fetches rows from it with getEntry, and the list is
     * refreshed through its notify calls after items or selection flags change.
     */
    AttachmentAdapter fileAdapter;

    private ListView listView;

    /**
     * Marks the root: it is the default folderId pushed by connectAndLoad, and a current folder ID
     * equal to it hides the back arrow in onFolderLoaded and blocks navigateUp.
     */
    protected static final int NO_PATH_ID = -11;

    /**
     * BROWSER makes taps open or enter items; SELECTER shows checkboxes and makes taps toggle
     * selection. setMode keeps listView's choice mode in step with this value.
     */
    ECloudFragmentModels mode = ECloudFragmentModels.BROWSER;

    String nickname;

    String password;

    String uuid;

    /**
     * Starts at NO_PATH_ID; connectAndLoad pushes this ID with folderPath as the first stack entry
     * when folderStack is empty.
     */
    protected long folderId = NO_PATH_ID;

    protected String folderPath = "";

    /**
     * While true, setFolder clears folderStack, and connectAndLoad loads a folder only when the
     * stack was empty on entry.
     */
    private boolean browsing = true;

    // 3 默认显示显示上传按钮
    // 2 显示上传按钮和多选部分
    // 1 显示选择按钮
    // 4 显示更多按钮
    // 5 主要是针对选择发件界面的选择
    // 6 主要是针对点击附件选择保存目录的
    int state = 3;

    // 当前选中文件项的个数
    int selectedCount = 0;

    // 当前选中文件夹的个数
    int selectedFolderCount = 0;

    // 是否选到同步盘
    boolean selectedHasSyncFolder = false;

    // 最后一个选中项的id
    long currentFolderId;

    // 最后一个选中项的名称
    String currentFolderName;

    // 当前栈
    ECloudPathNavigation folderStack = new ECloudPathNavigation();

    // 文件下载目录
    String downloadDir = null;

    // 要分享的文件信息
    ArrayList<HashMap<String, String>> shareFiles = null;

    /**
     * Rows shown by the list, with folders first and then files (see populateItems). populateItems
     * replaces the whole list, and onDestroyView clears it.
     */
    List<AttachmentItem> items = new ArrayList<AttachmentItem>();

    Activity activity;

    /**
     * The one folder-loading or login task allowed to run; setCurrentTask cancels the previous one
     * before storing a new one, and onDestroyView cancels it.
     */
    Cancellable currentTask;

    /**
     * Obtained from the app's TransferManager service for this account name. onActivityCreated,
     * onResume and onPause each create it if it is still null, so getItemView and the download
     * path can use it without a check.
     */
    TransferManager transferManager;

    /**
     * Added in onResume and removed in onPause, so transfer events reach the fragment only while
     * it is resumed.
     */
    private TransferListener transferListener = new AttachmentTransferListener(this);

    private View editButton;

    private View transManageButton;

    /**
     * Looked up by uuid in createContentView and passed to the compose screen by attachToCompose.
     */
    Account account;

    // 网盘动作的显示栏
    private View uploadOrDownBottom;

    private View batchBottom;

    View uploadBottom;

    View uploadFilesView;

    View uploadPhotosView;

    View uploadCameraView;

    View moreBottom;

    View moreRenameTv;

    View moreDelTv;

    // 文件重命名
    Dialog dialog;

    TextView fileUploadTv;

    TextView newFolderTv;

    // 下面是写邮件相关

    private View writeBottom;

    View writeSelectAll;

    // 选择按钮文本标签
    TextView writeSelectTv;

    // 附件确定
    TextView writeOkTv;

    // 附件取消
    TextView writeCancelTv;

    View batchSelectAll;

    TextView batchSelectTv;

    View batchDownload;

    View batchWrite;

    View batchMore;

    // 保存目录相关，即state 6

    private View saveBottom;

    View saveOkView;

    View saveCancelView;

    // 要保存的附件所在邮件的信息
    String subject;

    long internalDate;

    int partId;

    // 拍摄图像保存到此处
    Uri photoUri;

    // 记录startActivityForResult的请求码
    int requestCode = -1;

    /**
     * A field of the same name is declared locally in onItemClick; that local flag decides whether
     * a download may start.
     */
    boolean pendingFlag;

    /**
     * Shared by every operation that shows progress; showProgress replaces it, and success, error
     * and lifecycle callbacks dismiss it when shown.
     */
    LoadingDialog progressDialog;

    // 后台异步任务
    private DownloadUrlTask refreshTask;

    // 后台异步任务2（上传）
    private UploadFilesTask uploadTask;

    /**
     * 创建云端文件界面
     * 
     * @param uuid
     * @param nickname
     * @param password
     * @param state
     */
    public static ECloudAttachmentManageFragment newInstance(String uuid, String nickname, String password, int state)
    {
        // The argument keys written here are the ones onCreate reads back, so a key renamed in one
        // place must be renamed in both.
        ECloudAttachmentManageFragment attachmentFragment = new ECloudAttachmentManageFragment();

        Bundle args = new Bundle();
        args.putString("NICKNAME", nickname);
        args.putString("PASSWORD", password);
        // STATE selects the UI: 3 is normal browsing, and 5 and 6 are the select and save-target
        // modes that disable the normal-mode bars in initViews.
        args.putInt("STATE", state);
        args.putString("UUID", uuid);

        attachmentFragment.setArguments(args);
        return attachmentFragment;
    }

    /**
     * 创建选择保存目录的界面（state 6）
     * @param uuid
     * @param nickname
     * @param password
     * @param subject
     * @param internalDate
     * @param partId
     */
    public static ECloudAttachmentManageFragment newSubjectInstance(String uuid, String nickname, String password,
            String subject, long internalDate, int partId)
    {
        // Save-target variant: it fixes STATE at 6 and also stores the source mail's subject,
        // internal date and part ID, which onCreate reads only when the state is 6.
        ECloudAttachmentManageFragment attachmentFragment = new ECloudAttachmentManageFragment();
        Bundle args = new Bundle();
        args.putString("NICKNAME", nickname);
        args.putString("PASSWORD", password);
        // The key is spelled exactly as onCreate reads it; both places must keep the same spelling
        // or the subject comes back null.
        args.putString("SUJBECT", subject);
        args.putInt("STATE", 6);
        args.putString("UUID", uuid);
        args.putLong("INTERNALDATE", internalDate);
        args.putInt("PARTID", partId);
        attachmentFragment.setArguments(args);
        return attachmentFragment;
    }

    /**
     * @Description: 复制目录栈
     * @param source
     * @return: ECloudPathNavigation
     */
    private ECloudPathNavigation copyFolderStack(ECloudPathNavigation source)
    {
        // Rebuilds the stack entry by entry, in the order getFolderIDList returns, so the copy can
        // be pushed or popped without touching the source stack that is still on screen.
        List<Long> idList = source.getFolderIDList();
        ECloudPathNavigation result = new ECloudPathNavigation();
        for (Long longId : idList)
        {
            result.pushFolder(longId.longValue(), source.getFolderName(longId.longValue()));
        }
        return result;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        activity = getActivity();
        // Runs here rather than in onCreate because it needs the attached activity; uuid was set
        // in onCreate, which comes first.
        account = Preferences.getPreferences(activity).getAccount(uuid);
        // Ends with a separator so a file name can be appended directly. For example, nickname
        // "abc" gives "<ecloud dir>/abc/download/" (the folder the transfer list reads) and "a.txt" becomes "<ecloud dir>/abc/download/a.txt".
        downloadDir = StorageDirs.getEcloudDir() + File.separator + nickname + File.separator + "download" + File.separator;

        View view = inflater.inflate(LayoutRes.ecloud_fragment_layout, container, false);

        // initViews runs after this so the view lookups below target the inflated layout.
        listView = (ListView)view.findViewById(ResourceIds.lv_files);

        // 初始化事件监听
        initViews(view);

        stateTv = (TextView)view.findViewById(ResourceIds.tv_etransState);
        // Tapping the status line goes through BrowserToggleClickListener; onFolderLoaded puts a
        // back arrow on it below the root.
        stateTv.setOnClickListener(new BrowserToggleClickListener(this));

        networkErrorView = view.findViewById(ResourceIds.network_error_view);
        errorDetailTv = (TextView)view.findViewById(ResourceIds.error_detail_tv);
        errorRetryTv = (TextView)view.findViewById(ResourceIds.error_retry_tv);

        // Default retry handler; handleLoadError and handleError replace it with a listener that
        // matches the failure.
        networkErrorView.setOnClickListener(new FooterClickListener(this));

        // Set up our adapter
        fileAdapter = new AttachmentAdapter(this);
        // The adapter must exist before onActivityCreated, because setFolder and setMode call its
        // notify methods.
        listView.setAdapter(fileAdapter);
        return view;
    }

    /**
     * 初始化标题栏和底部各操作栏
     * 
     * @param view
     */
    private void initViews(View view)
    {
        // One listener serves every bottom-bar view and tells the clicks apart itself; it is
        // attached only to the views the current state wires up.
        AttachmentToolbarClickListener clickListener = new AttachmentToolbarClickListener(this);
        initNavigationBar(view);
        // Transfer-list and edit buttons are added only in normal mode. In states 5 and 6
        // editButton and transManageButton stay null, which setErrorViewVisibility checks for.
        if (isNormalMode())
        {
            UploadListAction transManageNavButton = new UploadListAction(this, activity,
                    DrawableIds.cloud_trans_manager);
            ModeToggleAction editNavButton = new ModeToggleAction(this, activity, DrawableIds.navigation_bar_edit_btn);
            this.navigationBar.addRightButton(transManageNavButton);
            this.navigationBar.addRightButton(editNavButton);
            // The nav-bar buttons are found again by tag, using the action object as the tag, so
            // they can be enabled or disabled later.
            editButton = view.findViewWithTag(editNavButton);
            transManageButton = view.findViewWithTag(transManageNavButton);
        }
        updateNavBar(true);

        uploadOrDownBottom = view.findViewById(ResourceIds.cloud_uploadordown_bottom);
        // Each bar's container is always looked up so its visibility can be switched, but its
        // child views are looked up and wired only in the mode that uses them; in other modes
        // those fields stay null.
        if (isNormalMode())
        {
            fileUploadTv = (TextView)view.findViewById(ResourceIds.cloud_fileupload_tv);
            newFolderTv = (TextView)view.findViewById(ResourceIds.cloud_newfolder_tv);
            fileUploadTv.setOnClickListener(clickListener);
            newFolderTv.setOnClickListener(clickListener);
        }

        writeBottom = view.findViewById(ResourceIds.cloud_write_bottom);
        if (isSelectMode())
        {
            writeSelectAll = view.findViewById(ResourceIds.write_selectall);
            writeSelectTv = (TextView)view.findViewById(ResourceIds.cloud_write_select_tv);
            writeSelectAll.setOnClickListener(clickListener);
            writeOkTv = (TextView)view.findViewById(ResourceIds.write_ok);
            writeOkTv.setOnClickListener(clickListener);
            writeCancelTv = (TextView)view.findViewById(ResourceIds.write_cancel);
            writeCancelTv.setOnClickListener(clickListener);
        }

        batchBottom = view.findViewById(ResourceIds.cloud_batch_bottom);
        if (isNormalMode())
        {
            batchSelectAll = view.findViewById(ResourceIds.batch_selectall);
            batchSelectTv = (TextView)view.findViewById(ResourceIds.cloud_batch_select_tv);
            batchSelectAll.setOnClickListener(clickListener);
            batchDownload = view.findViewById(ResourceIds.batch_download);
            batchDownload.setOnClickListener(clickListener);
            batchWrite = view.findViewById(ResourceIds.batch_write);
            batchWrite.setOnClickListener(clickListener);
            batchMore = view.findViewById(ResourceIds.batch_more);
            batchMore.setOnClickListener(clickListener);
        }

        uploadBottom = view.findViewById(ResourceIds.cloud_upload_bottom);
        if (isNormalMode())
        {
            uploadFilesView = view.findViewById(ResourceIds.upload_files);
            uploadPhotosView = view.findViewById(ResourceIds.upload_photos);
            uploadCameraView = view.findViewById(ResourceIds.upload_camera);
            uploadFilesView.setOnClickListener(clickListener);
            uploadPhotosView.setOnClickListener(clickListener);
            uploadCameraView.setOnClickListener(clickListener);
            uploadBottom.setOnClickListener(clickListener);
        }

        moreBottom = view.findViewById(ResourceIds.cloud_more_bottom);
        if (isNormalMode())
        {
            moreRenameTv = view.findViewById(ResourceIds.more_rename_tv);
            moreDelTv = view.findViewById(ResourceIds.more_del_tv);
            moreRenameTv.setOnClickListener(clickListener);
            moreDelTv.setOnClickListener(clickListener);
        }
        // Unlike the other containers, moreBottom gets the click listener in every mode.
        moreBottom.setOnClickListener(clickListener);

        saveBottom = view.findViewById(ResourceIds.cloud_tosave_bottom);
        if (isSaveMode())
        {
            saveOkView = view.findViewById(ResourceIds.save_ok);
            saveCancelView = view.findViewById(ResourceIds.save_cancel);
            saveCancelView.setOnClickListener(clickListener);
            saveOkView.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Without arguments the state falls back to 3, normal browsing.
        state = (arguments != null) ? arguments.getInt("STATE") : 3;
        if (arguments != null)
        {
            nickname = arguments.getString("NICKNAME");
            password = arguments.getString("PASSWORD");
            uuid = arguments.getString("UUID");

            // The mail-part fields are read only for the save-target state, because only
            // newSubjectInstance writes them.
            if (state == 6)
            {
                // 分享相关
                subject = arguments.getString("SUJBECT");
                internalDate = arguments.getLong("INTERNALDATE");
                partId = arguments.getInt("PARTID");

            }
        }
        else if (savedInstanceState != null)
        {
            nickname = savedInstanceState.getString("NICKNAME");
            password = savedInstanceState.getString("PASSWORD");
            uuid = savedInstanceState.getString("UUID");
        }

    }

    @Override
    public void onDestroyView()
    {
        // Dialogs are dismissed before the view goes away so they are not left attached to a
        // window that is being torn down.
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }

        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }

        // Cancelling and dropping the current task keeps a late result from updating views that no
        // longer exist.
        if (currentTask != null)
        {
            currentTask.cancel();
            currentTask = null;
        }
        if (items != null)
        {
            items.clear();
        }

        super.onDestroyView();
    }

    @Override
    public void onPause()
    {
        // Builds the manager if onActivityCreated has not run yet, so removeListener always has a
        // target.
        if (transferManager == null)
        {
            com.cyrovio.mailapp.service.TransferManager managerService = com.cyrovio.mailapp.service.TransferManager.getInstance();
            managerService.initForAccount(nickname);
            transferManager = managerService.getTransfer();
        }
        transferManager.removeListener(transferListener);
        super.onPause();
    }

    /*
     * Must be called from UI thread.
     */
    public void setFolder(final long folderId, final String folderPath)
    {
        // The new folder ID and path become the root that connectAndLoad pushes, because the stack
        // is cleared below while browsing.
        this.folderId = folderId;
        this.folderPath = folderPath;

        if (browsing)
        {
            folderStack.clear();
        }

        if (items != null)
        {
            items.clear();
        }
        // Invalidating right after clearing stops the list from drawing rows that were removed.
        fileAdapter.notifyDataSetInvalidated();

        final UserSession userSession = SessionManager.getInstance().getSession();
        // A new login is needed when there is no session, when it is logged out, or when it
        // belongs to a different account name than this fragment's; otherwise the existing session
        // is reused.
        if (userSession == null || !userSession.isLoggedIn() || !userSession.getName().equals(nickname))
        {
            stateTv.setText("正在连接云端");
            queryFolderList(nickname, password);
        }
        else
        {
            connectAndLoad();
        }
    }

    protected void onFolderLoaded(ECloudPathNavigation folderStack, FileList resultFileList)
    {
        // Called after a folder list has been fetched, so the progress dialog shown for the load
        // is closed first.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        // The loaded stack replaces the live one only here, which keeps the previous folder on
        // screen if the load fails.
        this.folderStack = folderStack;
        populateItems(resultFileList);
        fileAdapter.notifyDataSetChanged();
        stateTv.setText("目录：" + this.folderStack.getPath(false));
        // A new folder arrives with nothing selected, so the select-all label of whichever bar
        // this mode uses goes back to select all.
        if (isNormalMode())
            batchSelectTv.setText("全选");
        else if (isSelectMode())
            writeSelectTv.setText("全选");

        // Root detection: a current ID equal to NO_PATH_ID counts as the root, and then the back
        // arrow is removed from the status line.
        updateNavBar(this.folderStack.getCurrentFolderID() == NO_PATH_ID);

        if (this.folderStack.getCurrentFolderID() == NO_PATH_ID)
        {
            this.stateTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        else
        {
            this.stateTv.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.return_back, 0, 0, 0);
        }
    }

    /**
     * @Description: 登录云端后加载目录，在异步线程中执行
     * @param userId
     * @param userPassword
     * @return: void
     */
    final void queryFolderList(String userId, String userPassword)
    {
        // The login runs on the app's single-thread executor, which also runs the folder loads, so
        // login and loading run one after another. Registering the task lets the registry cancel
        // it.
        LoginTask subTask = new LoginTask(this);
        setCurrentTask(subTask);
        getTaskRegistry().register(
                subTask.executeOnExecutor(((Mail189App)activity.getApplication()).getSingleExecutor(), userId, userPassword));
    }

    final boolean isNormalMode()
    {
        // Normal mode is any state other than 5 and 6, so states 1 to 4 all count; the bars wired
        // in initViews depend on this.
        return state != 5 & state != 6;
    }

    final boolean isSelectMode()
    {
        return state == 5;
    }

    final boolean isSaveMode()
    {
        return state == 6;
    }

    /**
     * 界面已关闭或片段已移除：后台任务回来后不再更新界面
     */
    final boolean isActivityFinished()
    {
        // Background callbacks check this before touching views: a null or finishing activity, or
        // a fragment no longer added, means the result is dropped.
        return activity == null || activity.isFinishing() || !isAdded();
    }

    final void showBatchBar()
    {
        // The animation runs only when the batch bar is not yet visible, and it hides the bar that
        // state 3 or 2 was showing. The state is set to 1 in every case.
        if (this.batchBottom.getVisibility() != View.VISIBLE)
        {
            // 页面切换动画
            if (this.state == 3)
            {
                this.uploadOrDownBottom.startAnimation(AnimationUtils.loadAnimation(this.getActivity(),
                        R.anim.attachment_footer_disappear));
                this.uploadOrDownBottom.setVisibility(View.GONE);
            }
            else if (this.state == 2)
            {
                this.uploadBottom.startAnimation(AnimationUtils.loadAnimation(this.getActivity(),
                        R.anim.attachment_footer_disappear));
                this.uploadBottom.setVisibility(View.GONE);
            }
            this.batchBottom.setVisibility(View.VISIBLE);
            this.batchBottom.startAnimation(AnimationUtils.loadAnimation(this.getActivity(),
                    R.anim.attachment_footer_appear));

        }
        state = 1;
    }

    final void hideBatchBar()
    {
        // Selections are cleared before the bar goes away so no items stay marked when the list
        // returns to plain browsing.
        selectAll(false);
        if (this.batchBottom.getVisibility() != View.GONE)
        {
            this.batchBottom.startAnimation(AnimationUtils.loadAnimation(this.getActivity(),
                    R.anim.attachment_footer_disappear));
            this.batchBottom.setVisibility(View.GONE);
            // The default bar comes back, and state 3 is restored whether or not an animation ran.
            this.uploadOrDownBottom.setVisibility(View.VISIBLE);
            this.uploadOrDownBottom
                    .startAnimation(AnimationUtils.loadAnimation(this.getActivity(), R.anim.attachment_footer_appear));
        }
        state = 3;
    }

    final void showUploadBar()
    {
        // The state is set before the visibility check, so a second call with the bar already
        // showing still leaves the state at 2.
        state = 2;
        if (this.uploadBottom.getVisibility() != View.VISIBLE)
        {
            // 页面切换动画
            this.uploadOrDownBottom.startAnimation(AnimationUtils.loadAnimation(this.getActivity(),
                    R.anim.attachment_footer_disappear));
            this.uploadOrDownBottom.setVisibility(View.GONE);
            this.uploadBottom.setVisibility(View.VISIBLE);
            this.uploadBottom.startAnimation(AnimationUtils.loadAnimation(this.getActivity(),
                    R.anim.attachment_footer_appear));
        }
    }

    final void hideUploadBar()
    {
        if (this.uploadBottom.getVisibility() != View.GONE)
        {
            this.uploadBottom.startAnimation(AnimationUtils.loadAnimation(this.getActivity(),
                    R.anim.attachment_footer_disappear));
            this.uploadBottom.setVisibility(View.GONE);
            this.uploadOrDownBottom.setVisibility(View.VISIBLE);
            this.uploadOrDownBottom
                    .startAnimation(AnimationUtils.loadAnimation(this.getActivity(), R.anim.attachment_footer_appear));
        }
        state = 3;
    }

    /**
     * 更多弹出菜单开隐藏
     * 
     * @param view
     * @param isDoOpen
     */
    void animateBottomBar(View view, boolean isDoOpen)
    {
        // Opening makes the view visible first so the scale-in can be seen, and sets state 4 so
        // handleBackPressed closes this menu next. On close, the state change is left to
        // ViewFadeAnimationListener.
        if (isDoOpen)
        {
            view.setVisibility(View.VISIBLE);
            state = 4;
        }
        Animation animation;
        if (isDoOpen)
        {
            // Scales from 0 to full size around a pivot at the right edge and 90% of the view's
            // height, so the menu grows out of the bottom-right corner.
            animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0.9f);
        }
        else
        {
            animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0.9f);
        }

        ViewFadeAnimationListener listenerFA = new ViewFadeAnimationListener(this, isDoOpen, view);
        // Both directions take 150 ms.
        animation.setDuration(150);
        animation.setAnimationListener(listenerFA);
        view.startAnimation(animation);
    }

    /*
     * Must be called from UI thread.
     */
    public void setMode(ECloudFragmentModels mode)
    {
        // Ignored before createContentView has created the list, or when no mode is given.
        if (mode == null || listView == null)
        {
            return;
        }

        this.mode = mode;
        switch (this.mode)
        {
        case BROWSER:
            listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
            break;
        case SELECTER:
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            break;
        default:
            break;
        }
        // Rows are rebound so getItemView can show or hide checkboxes for the new mode.
        fileAdapter.notifyDataSetChanged();
    }

    protected AttachmentItem newFileEntry()
    {
        return new AttachmentItem();
    }

    protected AttachmentViewHolder newViewHolder()
    {
        return new AttachmentViewHolder();
    }

    public View getItemView(int position, View convertView, ViewGroup parent)
    {
        AttachmentViewHolder holder;

        // Standard view recycling: a new row is inflated only when no recycled view is given, and
        // the holder is kept in the view's tag.
        if (convertView == null)
        {
            holder = newViewHolder();

            convertView = LayoutInflater.from(activity).inflate(LayoutRes.ecloud_fragment_item, parent, false);

            holder.checkBox = (CheckBox)convertView.findViewById(ResourceIds.cb_fileSelect);
            holder.iconView = (ImageView)convertView.findViewById(ResourceIds.iv_fileType);
            holder.nameView = (TextView)convertView.findViewById(ResourceIds.tv_fileName);
            holder.sizeView = (TextView)convertView.findViewById(ResourceIds.tv_fileSize);
            holder.dateView = (TextView)convertView.findViewById(ResourceIds.tv_fileCreateTime);

            convertView.setTag(holder);
        }
        else
        {
            holder = (AttachmentViewHolder)convertView.getTag();
        }

        AttachmentItem item = fileAdapter.getEntry(position);
        if (item != null)
        {
            // 根据传输任务的状态更新条目的传输状态
            TaskResult result = this.transferManager.getTask(item.taskId);
            if (item.taskId != 0 && result != null)
            {
                switch (result.status)
                {
                case 0:
                case 1:
                case 2:
                    item.transState = 1;
                    break;
                case 4:
                    item.transState = 2;
                    break;
                case 3:
                case 5:
                    item.transState = -1;
                    break;
                default:
                    break;
                }
            }
            // Keep the checkbox up to date
            if (holder.checkBox != null)
            {
                // The listeners are set before setChecked, so restoring the stored selection also
                // goes through SelectAllCheckListener. In BROWSER mode that listener is then
                // removed again below.
                holder.checkBox.setOnCheckedChangeListener(new SelectAllCheckListener(this, item));
                holder.checkBox.setOnClickListener(new NoopClickListener(this));
                if (item.selected)
                {
                    holder.checkBox.setChecked(true);
                }
                else
                {
                    holder.checkBox.setChecked(false);
                }

                switch (this.mode)
                {
                case BROWSER:
                    holder.checkBox.setVisibility(View.GONE);
                    holder.checkBox.setOnCheckedChangeListener(null);
                    break;
                case SELECTER:
                    holder.checkBox.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
                }

                // id <= 0 的文件夹不可选
                if (item.isFolder && ((Folder)item.item)._id <= 0)
                {
                    holder.checkBox.setVisibility(View.GONE);
                }
            }
            // Now fill in the item
            if (holder.nameView == null || holder.sizeView == null || holder.iconView == null)
            {
                return convertView;
            }
            if (item.isFolder)
            {
                Folder folder = (Folder)item.item;

                String folderName = folder._name;
                if (!TextUtils.isEmpty(folderName))
                {
                    holder.nameView.setText(folderName);
                }
                else
                {
                    holder.nameView.setText("");
                }
                holder.sizeView.setVisibility(View.GONE);
                holder.dateView.setVisibility(View.GONE);
                holder.iconView.setImageResource(DrawableIds.cloud_folder_pic);
                //设置图片
                if (folder._id == 0 && folder._name.equals("同步盘"))
                {
                    holder.iconView.setImageResource(DrawableIds.cloud_synfolder_pic);
                }

                // Folder rows and file rows use different click listeners.
                convertView.setOnClickListener(new FileItemClickListener(this, item));

                // In compose-select mode (state 5) folders show no checkbox, because there a tap
                // on a folder enters it rather than selecting it.
                if (this.state == 5)
                {
                    holder.checkBox.setVisibility(View.GONE);
                }

            }
            else
            {
                com.cn21.ecloud.analysis.bean.File fileItem = (com.cn21.ecloud.analysis.bean.File)item.item;
                holder.iconView.setImageResource(getFileIconResId(fileItem._name));
                String folderName = fileItem._name;

                if (!TextUtils.isEmpty(folderName))
                {
                    holder.nameView.setText(folderName);
                }
                else
                {
                    holder.nameView.setText("");
                }
                // Size text comes from formatSize, so a 2048-byte file shows 2K.
                holder.sizeView.setText(formatSize(fileItem._size));
                holder.sizeView.setVisibility(View.VISIBLE);
                holder.dateView.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(fileItem._createDate))
                {
                    holder.dateView.setText(fileItem._createDate);
                }
                else
                {
                    holder.dateView.setText("");
                }

                convertView.setOnClickListener(new FileItemSelectListener(this, item));

            }

            // The save-target picker (state 6) hides every checkbox, for folders and files alike.
            if (this.state == 6)
            {
                holder.checkBox.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public static int getFileIconResId(String fileName)
    {
        // A null or empty name gets the placeholder icon, not the generic file icon.
        if (fileName == null || "".equals(fileName))
        {
            return DrawableIds.attached_image_placeholder;
        }
        //这是判断是否有.,无的话无后缀
        String fileExt = "";
        // The extension is the text after the last dot, lowercased. For example
        // "Report.final.DOCX" gives "docx" and the Word icon, "archive.tar.gz" gives "gz" and the
        // generic icon, and a name with no dot gives "" and the generic icon.
        if (fileName != null && fileName.lastIndexOf('.') != -1)
        {
            fileExt = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        }

        int resId;
        // The checks run in order and the first match wins; any extension not listed falls through
        // to the generic icon.
        if (fileExt.equalsIgnoreCase("doc") || fileExt.equalsIgnoreCase("docx"))// 文档
        {
            resId = DrawableIds.cloud_word_pic;
        }
        else if (fileExt.equalsIgnoreCase("ppt") || fileExt.equalsIgnoreCase("pptx"))
        {
            resId = DrawableIds.cloud_ppt_pic;
        }
        else if (fileExt.equalsIgnoreCase("xls") || fileExt.equalsIgnoreCase("xlsx"))
        {
            resId = DrawableIds.cloud_excel_pic;
        }
        else if (fileExt.equalsIgnoreCase("apk"))// 应用软件
        {
            resId = DrawableIds.cloud_else_pic;
        }
        else if (fileExt.equalsIgnoreCase("pdf"))
        {
            resId = DrawableIds.cloud_pdf_pic;
        }
        else if (fileExt.equalsIgnoreCase("rar"))// 压缩文件
        {
            resId = DrawableIds.cloud_rar_pic;
        }
        else if (fileExt.equalsIgnoreCase("zip"))
        {
            resId = DrawableIds.cloud_zip_pic;
        }
        else if (fileExt.equalsIgnoreCase("html") || fileExt.equalsIgnoreCase("htm")
                || fileExt.equalsIgnoreCase("shtml"))
        {
            resId = DrawableIds.cloud_rar_pic;
        }
        else if (fileExt.equalsIgnoreCase("txt"))
        {
            resId = DrawableIds.cloud_txt_pic;
        }
        else if (fileExt.equalsIgnoreCase("mp4") || fileExt.equalsIgnoreCase("mkv") || fileExt.equalsIgnoreCase("rmvb")
                || fileExt.equalsIgnoreCase("rm") || fileExt.equalsIgnoreCase("avi") || fileExt.equalsIgnoreCase("3gp")
                || fileExt.equalsIgnoreCase("wmv"))// 视频文件
        {
            resId = DrawableIds.cloud_video_pic;
        }
        else if (fileExt.equalsIgnoreCase("mp3") || fileExt.equalsIgnoreCase("wav") || fileExt.equalsIgnoreCase("wma")
                || fileExt.equalsIgnoreCase("acc") || fileExt.equalsIgnoreCase("amr"))// 音频文件
        {
            resId = DrawableIds.cloud_music_pic;
        }
        else if (fileExt.equalsIgnoreCase("bmp") || fileExt.equalsIgnoreCase("jpg")
                || fileExt.equalsIgnoreCase("jpeg") || fileExt.equalsIgnoreCase("png") || fileExt.equalsIgnoreCase("gif"))// 图片文件
        {
            resId = DrawableIds.cloud_pic_pic;
        }
        else
        /*
         * 其他
         */
        {
            resId = DrawableIds.cloud_else_pic;
        }

        return resId;
    }

    /**
     * @Description: 把文件列表转换为列表项
     * @param fileLists
     * @return: void
     */
    public void populateItems(FileList fileLists)
    {
        //立即设置为当前长度，也算优化啦。
        this.items = new ArrayList<AttachmentItem>(fileLists._count);
        for (Folder folder : fileLists._folderList)
        {
            AttachmentItem item = newFileEntry();
            // New rows always start unselected, so a selection never carries over to a newly
            // loaded folder.
            item.selected = false;
            item.item = folder;
            item.isFolder = true;
            items.add(item);
        }
        for (com.cn21.ecloud.analysis.bean.File fileItem : fileLists._fileList)
        {
            AttachmentItem item = newFileEntry();
            item.selected = false;
            item.item = fileItem;
            item.isFolder = false;
            items.add(item);
        }
    }

    /*
     * 点击列表项. Must be called form UI thread.
     */
    protected void onItemClick(AttachmentItem item)
    {
        // Tap handling depends on mode and state. In BROWSER mode folders are entered and files
        // are opened or downloaded, except in state 6, where a file tap does nothing. In SELECTER
        // mode taps toggle selection, except that state 5 enters folders.
        if (this.mode == ECloudFragmentModels.BROWSER && item != null)
        {
            if (item.isFolder)
            {
                Folder folder = (Folder)item.item;
                UserSession userSession = SessionManager.getInstance().getSession();
                // The load works on a copy of the stack with the child folder pushed, so if it
                // fails or is cancelled the live stack still points at the current folder.
                ECloudPathNavigation bakFolderStack = copyFolderStack(this.folderStack);
                bakFolderStack.pushFolder(folder._id, folder._name);
                FileListTask subTask = new FileListTask(this, userSession, bakFolderStack);
                setCurrentTask(subTask);
                getTaskRegistry().register(
                        subTask.executeOnExecutor(((Mail189App)activity.getApplication()).getSingleExecutor(),
                                new Void[0]));
                // showProgress runs after the task starts, and its dialog's cancel listener gives
                // the user a way to abandon the load.
                showProgress("正在进入目录...");
            }
            else
            {
                if (state == 6)
                {
                    //保存目录模式下点击文件不进行任何操作
                }
                else
                {
                    final com.cn21.ecloud.analysis.bean.File fileItem = (com.cn21.ecloud.analysis.bean.File)item.item;
                    // The local copy's path is the download folder plus the cloud file name;
                    // isInDownloadDir rejects any name that resolves outside that folder, and then
                    // neither opening nor downloading happens.
                    File localFile = new File(downloadDir + fileItem._name);
                    if (!isInDownloadDir(localFile))
                    {
                        MailUtils.showCenteredToastWithDuration(activity, "文件下载失败", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (localFile.exists())
                    {
                        Uri path = Uri.fromFile(localFile);
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setAction(android.content.Intent.ACTION_VIEW);

                        // 设置intent的data和Type属性。  
                        String mime_type = MimeUtility.getMimeTypeByExtension(fileItem._name);
                        intent.setDataAndType(path, mime_type);
                        if (!mime_type.equals("*/*"))
                        {
                            try
                            {
                                // startActivity is wrapped because it throws when no installed app
                                // handles the intent; the toast covers that case.
                                startActivity(intent);
                            }
                            catch (Exception e)
                            {
                                // 当系统没有携带文件打开软件，提示
                                MailUtils.showCenteredToastWithDuration(activity, "文件打开失败，手机无应用支持打开此类型文件。", Toast.LENGTH_SHORT);
                            }
                        }
                        else
                        {
                            // 当系统没有携带文件打开软件，提示  
                            MailUtils.showCenteredToastWithDuration(activity, "文件打开失败，手机无应用支持打开此类型文件。", Toast.LENGTH_SHORT);
                        }
                    }
                    else
                    {
                        // This local flag, not the field of the same name, decides below whether a
                        // new download may start.
                        boolean pendingFlag = true;
                        // A task record for this item whose status is 4 (finished) is removed,
                        // since the local file it produced no longer exists; the download then
                        // starts again as a new task.
                        if (item.taskId > 0 || item.transState == 2)
                        {//如果下载任务未结束或下载完成
                            TaskResult taskResult = transferManager.getTask(item.taskId);
                            if (taskResult != null && taskResult.status == 4)
                            {//本地文件已不存在，移除已完成的任务
                                transferManager.removeTask(item.taskId);
                            }
                        }

                        //下载动作
                        if (MailUtils.isNetworkAvailable(activity))
                        {
                            List<TaskResult> taskRList = transferManager.getTasks();
                            if (taskRList != null && !taskRList.isEmpty())
                            {

                                // Any task with status 1 or 2 whose progress reports zero threads
                                // blocks a new download, and the busy toast is shown instead;
                                // other tasks do not block it.
                                for (TaskResult taskResult : taskRList)
                                {
                                    //当前下载任务中有未完成的，则不予以重复下载
                                    if ((taskResult.status == 2 || taskResult.status == 1)
                                            && taskResult.progress.getThreadCount() == 0)
                                    {
                                        pendingFlag = false;
                                        break;
                                    }
                                }
                            }

                            if (pendingFlag)
                            {
                                // The cancel listener is given this item so that cancelling the
                                // dialog can act on this pending download.
                                progressDialog = CloudDialogs.createProgressDialog(activity, "文件下载中...");
                                progressDialog
                                        .setOnCancelListener(new PendingAttachmentCancelListener(this, item));

                                // The download is registered with the task registry and then run
                                // on the app's single-thread executor, so it waits behind any
                                // folder load already queued there.
                                AttachmentDownloadTask task = new AttachmentDownloadTask(this, fileItem, item, localFile);
                                getTaskRegistry().register(task);
                                ((Mail189App)activity.getApplicationContext()).getSingleExecutor().execute(task);
                            }
                            else
                            {
                                MailUtils.showCenteredToastWithDuration(activity, "下载任务列表繁忙，请稍候再试..", Toast.LENGTH_LONG);
                            }
                        }

                    }
                }
            }

        }
        else if (this.mode == ECloudFragmentModels.SELECTER)
        {
            // Outside state 5, selection mode toggles any tapped row, folders included.
            if (state != 5)
            {
                item.selected = !item.selected;
                fileAdapter.notifyDataSetChanged();
            }
            else
            {
                // 写邮件界面选择可以选择正常文件夹进入的,但是添加操作是非法选择的
                if (item.isFolder)
                {
                    Folder folder = (Folder)item.item;
                    UserSession userSession = SessionManager.getInstance().getSession();
                    ECloudPathNavigation bakFolderStack = copyFolderStack(this.folderStack);
                    bakFolderStack.pushFolder(folder._id, folder._name);
                    FileListTask subTask = new FileListTask(this, userSession, bakFolderStack);
                    setCurrentTask(subTask);
                    getTaskRegistry().register(
                            subTask.executeOnExecutor(((Mail189App)activity.getApplication()).getSingleExecutor(),
                                    new Void[0]));
                    showProgress("正在进入目录...");

                }
                else
                {
                    item.selected = !item.selected;
                    fileAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private boolean isInDownloadDir(File file)
    {
        try
        {
            // Both paths are made canonical, which resolves "." and ".." and symbolic links,
            // before the prefix check. With a base of /x/abc/download, a name like "../b.txt"
            // resolves to /x/abc/b.txt and is refused.
            String base = new File(downloadDir).getCanonicalPath();
            // The trailing separator stops a sibling folder that starts with the same text, such
            // as download2, from passing the prefix test.
            if (!base.endsWith(File.separator))
            {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        }
        catch (IOException e)
        {
            // If a path cannot be resolved, the file is treated as outside the folder.
            return false;
        }
    }

    /**
     * 全选或全不选
     * 
     * @param isSelectedAll
     */
    public void selectAll(boolean isSelectedAll)
    {
        // A null or empty list returns early, so no adapter refresh happens either.
        if (items == null || items.isEmpty())
            return;
        for (AttachmentItem item : items)
        {
            item.selected = isSelectedAll;
        }
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * Integer division by 1024 drops the fraction: 1536 bytes gives "1K", 1023 gives "1023B", and
     * 0 gives "0B".
     */
    public static final String formatSize(long size)
    {
        if (size >= 1024)
        {
            return Long.toString(size / 1024) + "K";
        }
        return Long.toString(size) + "B";
    }

    /**
     * 相册的图片选择和拍照解析器获取地址
     * 
     * @param selectedImageUri
     * @return
     */
    String getPathFromUri(final Uri selectedImageUri)
    {
        String resultPath = null;
        if (selectedImageUri != null)
        {
            // Content URIs are resolved through the content resolver's media DATA column. The
            // result stays null if the query returns no cursor or no row, or if that column is
            // absent.
            if (selectedImageUri.getScheme().toString().compareTo("content") == 0)
            {
                // 拍照，或者客户端选择，返回Content  
                Cursor cursor = activity.getContentResolver().query(selectedImageUri, null, null, null, null);
                if (null != cursor)
                {
                    try
                    {
                        if (cursor.moveToFirst())
                        {
                            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            if (column_index >= 0)
                            {
                                resultPath = cursor.getString(column_index);
                            }
                        }
                    }
                    finally
                    {
                        // The cursor is closed in finally so it is released even when reading the
                        // row throws.
                        cursor.close();
                    }
                }
            }
            else if (selectedImageUri.getScheme().compareTo("file") == 0)
            {
                // File URIs are turned into an absolute path directly; any other scheme leaves the
                // result null.
                resultPath = new File(URI.create(selectedImageUri.toString())).getAbsolutePath();
            }
        }

        return resultPath;

    }

    /**
     * @Description: 点击返回事件
     * @return: boolean
     */
    public boolean handleBackPressed()
    {
        if (isFragmentHidden())
        {
            return true;
        }
        if (progressDialog != null && progressDialog.isShowing())
        {
            // An open progress dialog is cancelled, which fires its cancel listener, and then
            // every registered task is cancelled before the back action itself is handled.
            progressDialog.cancel();
            progressDialog.dismiss();
            this.getTaskRegistry().cancelAll();
        }
        // The picker modes have no bars to close, so back goes straight to the parent folder.
        if ((state == 5) || (state == 6))
        {
            // 保存目录和选择目录状态，直接返回上一级
            return navigateUp();
        }
        else if (state == 1)
        {
            // Back from batch selection closes the bar, clears selections and returns to BROWSER
            // mode. States 2 and 4 close their bar or menu the same way, each consuming the press.
            hideBatchBar();
            setMode(ECloudFragmentModels.BROWSER);
            return false;
        }
        else if (state == 2)
        {
            hideUploadBar();
            return false;
        }
        else if (state == 4)
        {
            animateBottomBar(this.moreBottom, false);
            return false;
        }
        else
        {
            return navigateUp();
        }
    }

    public boolean navigateUp()
    {
        // 不允许往上的情况：因为此时已经是栈顶，或者当前处于最外层。
        if (folderStack.getPathLength() > 1 && folderStack.getCurrentFolderID() != NO_PATH_ID)
        {
            // The copy is popped and loaded, so the live stack changes only after onFolderLoaded
            // receives the parent's listing.
            ECloudPathNavigation bakFolderStack = copyFolderStack(folderStack);
            bakFolderStack.popFolder();
            loadFolder(bakFolderStack);
            showProgress("正在返回上一级目录..");
            return false;
        }
        return true;
    }

    void loadFolder(final ECloudPathNavigation folderStack)
    {
        // Selections are cleared before loading so that no old flags remain on rows that are about
        // to be replaced.
        selectAll(false);
        UserSession userSession = SessionManager.getInstance().getSession();
        FileListTask subTask = new FileListTask(this, userSession, folderStack);
        setCurrentTask(subTask);
        // Runs on the single-thread executor and becomes the current task, cancelling any earlier
        // folder load that has not finished.
        getTaskRegistry()
                .register(
                        subTask.executeOnExecutor(((Mail189App)activity.getApplication()).getSingleExecutor(), new Void[0]));
    }

    /*
     * 取消上一个任务并记录当前任务. Must be called on UI thread.
     */
    void setCurrentTask(Cancellable task)
    {
        // The replaced task is both cancelled and unregistered, so the registry holds only live
        // tasks.
        if (currentTask != null)
        {
            currentTask.cancel();
            getTaskRegistry().unregister(currentTask);
        }
        currentTask = task;
    }

    void showProgress(String progressString)
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // A new dialog is always created, and any dialog still showing is dismissed first, so only
        // one progress dialog is up at a time. Its cancel listener is AttachmentCancelListener
        // unless a caller replaces it.
        progressDialog = CloudDialogs.createProgressDialog(activity, progressString);
        progressDialog.setOnCancelListener(new AttachmentCancelListener(this));
    }

    /**
     * 加载目录失败
     * 
     * @param failedStack
     * @param e
     */
    void handleLoadError(ECloudPathNavigation failedStack, Exception e)
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        // With a network and rows still on screen, a retry dialog keeps the old listing visible.
        // With a network but an empty list, or with no network, the full-screen error view is
        // shown, and each case gets its own retry listener holding the failed stack.
        if (MailUtils.isNetworkAvailable(activity))
        {
            if (items != null && !items.isEmpty())
            {
                CloudDialogs.createConfirmDialog(activity, "连接异常", "网络服务异常，是否重试？", "确定", "取消",
                        new ReconnectDialogListener(this, failedStack));
            }
            else
            {
                setErrorViewVisibility(View.VISIBLE);
                errorRetryTv.setText("请点击屏幕重试");
                errorDetailTv.setText("连接失败");
                // The failed stack is handed to the retry listener, so a retry asks for the same
                // folder that failed.
                networkErrorView.setOnClickListener(new ReconnectClickListener(this, failedStack));
            }
        }
        else
        {
            setErrorViewVisibility(View.VISIBLE);
            errorRetryTv.setText("请连接网络后点击屏幕重试");
            errorDetailTv.setText("网络未连接");
            networkErrorView.setOnClickListener(new ReconnectButtonListener(this, failedStack));
        }
    }

    /**
     * 连接云端失败
     * 
     * @param e
     */
    void handleError(Exception e)
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        // Same choice as handleLoadError, with the cases checked in a different order: no network
        // shows the error view first, then a non-empty list gets the retry dialog, and an empty
        // list gets the error view.
        if (!MailUtils.isNetworkAvailable(activity))
        {
            setErrorViewVisibility(View.VISIBLE);
            errorRetryTv.setText("请连接网络后点击屏幕重试");
            errorDetailTv.setText("网络未连接");
            networkErrorView.setOnClickListener(new ListItemClickListener(this));
        }
        else if (items != null && !items.isEmpty())
        {
            CloudDialogs.createConfirmDialog(activity, "连接异常", "网络服务异常，是否重试？", "确定", "取消",
                    new ConfirmDialogListener(this));
        }
        else
        {
            setErrorViewVisibility(View.VISIBLE);
            errorRetryTv.setText("请点击屏幕重试");
            errorDetailTv.setText("连接失败");
            networkErrorView.setOnClickListener(new ToolbarClickListener(this));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {

        // The manager must be ready before setFolder, because the list rows built from loaded
        // items read transfer status from it.
        com.cyrovio.mailapp.service.TransferManager managerService = com.cyrovio.mailapp.service.TransferManager.getInstance();
        managerService.initForAccount(nickname);
        transferManager = managerService.getTransfer();

        if (savedInstanceState != null)
        {
            // The camera photo URI and request code are restored only when the in-memory value was
            // lost, so a URI kept across a configuration change is not overwritten.
            if (photoUri == null && savedInstanceState.getString("ATTACHMENT_PHOTO_URI") != null)
            {
                photoUri = Uri.parse(savedInstanceState.getString("ATTACHMENT_PHOTO_URI"));
                requestCode = savedInstanceState.getInt("REQUEST_CODE", -1);
            }
        }
        // Loading starts only when both credentials came from the arguments or the saved state;
        // otherwise the list stays empty.
        if (nickname != null && password != null)
        {
            setFolder(folderId, folderPath);
        }
        // Sets the bars and mode for the starting state: 3 shows the default bar in BROWSER mode,
        // 5 shows the compose bar in SELECTER mode, and 6 shows the save bar and leaves the mode
        // at its default of BROWSER.
        if (state == 3)
        {
            this.uploadOrDownBottom.setVisibility(View.VISIBLE);
            setMode(ECloudFragmentModels.BROWSER);
        }
        else if (state == 5)
        {
            this.writeBottom.setVisibility(View.VISIBLE);
            this.uploadOrDownBottom.setVisibility(View.GONE);
            setMode(ECloudFragmentModels.SELECTER);
        }
        else if (state == 6)
        {
            // 保存的状态
            this.uploadOrDownBottom.setVisibility(View.GONE);
            this.saveBottom.setVisibility(View.VISIBLE);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        if (transferManager == null)
        {
            com.cyrovio.mailapp.service.TransferManager managerService = com.cyrovio.mailapp.service.TransferManager.getInstance();
            managerService.initForAccount(nickname);
            transferManager = managerService.getTransfer();
        }
        // The listener is added on every resume and removed in onPause, so each add is matched by
        // one remove.
        this.transferManager.addListener(transferListener);
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // 保存拍照地址和请求码
        if (photoUri != null)
            outState.putString("ATTACHMENT_PHOTO_URI", photoUri.toString());
        // The request code is saved even when there is no photo URI, but onActivityCreated
        // restores it only together with a saved URI.
        outState.putInt("REQUEST_CODE", requestCode);
        super.onSaveInstanceState(outState);
    }

    // 统计选中项
    final void recountSelection()
    {
        // The counters are reset before the early return, so an empty list reports zero
        // selections.
        selectedHasSyncFolder = false;
        selectedCount = 0;
        selectedFolderCount = 0;
        if (this.items == null || this.items.isEmpty())
        {
            return;
        }
        for (AttachmentItem item : items)
        {
            //id <= 0 的文件夹不计入选中
            if (item.isFolder && ((Folder)item.item)._id <= 0)
                continue;

            if (item.selected)
            {
                selectedCount++;
                if (item.isFolder)
                {
                    selectedFolderCount++;
                    if (((Folder)item.item)._id <= 0)
                    {
                        selectedHasSyncFolder = true;
                    }
                    // currentFolderId and currentFolderName keep the last selected row in list
                    // order. For example, with folder 12 and file b.txt both selected,
                    // selectedCount is 2, selectedFolderCount is 1, and the current item is b.txt,
                    // because files come after folders.
                    currentFolderId = ((Folder)item.item)._id;
                    currentFolderName = ((Folder)item.item)._name;
                }
                else
                {
                    currentFolderId = ((com.cn21.ecloud.analysis.bean.File)item.item)._id;
                    currentFolderName = ((com.cn21.ecloud.analysis.bean.File)item.item)._name;
                }
            }
        }
    }

    final void attachToCompose()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }

        // shareFiles must already be filled by the caller; it is passed as is to the compose
        // screen together with the account.
        MessageCompose.actionShareCloudFiles(activity, account, shareFiles);

    }

    final void finishWithResult()
    {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        Intent intent = new Intent();
        // Returns the chosen files to the activity that started this picker under the
        // "share_files" extra, then finishes the host activity.
        intent.putExtra("share_files", shareFiles);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public int getRequestCode()
    {
        return requestCode;
    }

    final void connectAndLoad()
    {
        //失败成功进入再次关闭提示框。
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // The stack length is read before any push. While browsing, a load happens only when the
        // stack was empty, meaning the root was just pushed; when not browsing, the current stack
        // is reloaded every time.
        int index = folderStack.getPathLength();
        if (index <= 0)
        {
            folderStack.pushFolder(folderId, folderPath);
        }
        if (browsing)
        {
            if (index <= 0)
            {
                stateTv.setText("已连接云端（" + nickname + "）");
                loadFolder(folderStack);
                showProgress("正在获取文件列表...");
            }
        }
        else
        {
            stateTv.setText("已连接云端（" + nickname + "）");
            loadFolder(folderStack);
            showProgress("正在获取文件列表...");
        }
        // Replaces the cancel listener that showProgress set, so cancelling this dialog goes
        // through DialogCancelListener.
        progressDialog.setOnCancelListener(new DialogCancelListener(this));
    }

    private void updateNavBar(boolean isRoot)
    {
        // The picker states get a mode title and a back button that finishes through
        // FinishClickListener; all other states show the plain title without back mode.
        if (state == 5)
        {
            this.navigationBar.setNavText("选择天翼云附件");
            this.navigationBar.setBackMode(true);
            this.navigationBar.getBackBtn().setOnClickListener(new FinishClickListener(this));
        }
        else if (state == 6)
        {

            this.navigationBar.setNavText("选择天翼云保存目录");
            this.navigationBar.setBackMode(true);
            this.navigationBar.getBackBtn().setOnClickListener(new FinishClickListener(this));
        }
        else
        {
            this.navigationBar.setNavText("天翼云");
            this.navigationBar.setBackMode(false);
        }
    }

    void setRenameEnabled(boolean isSelected)
    {
        this.moreRenameTv.setEnabled(isSelected);
    }

    /**
     * @Description: 点击文件弹出dialog提示框
     * @return: void
     */
    void showDialog(String rawName, final String suffix)
    {
        // A null or empty suffix means the name has no extension, and the rename callback is told
        // so.
        final boolean noSuffix = TextUtils.isEmpty(suffix);
        dialog = CloudDialogs.createEditDialog(activity, rawName, suffix, -1, null,
                null, new RenameDialogCallback(this, noSuffix));
        dialog.show();
    }

    /**
     * 失败的样式
     * 
     * @param message
     */
    void showToast(String message)
    {
        // The progress dialog is dismissed even when the message is empty, so this can also be
        // used just to close progress.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        if (!TextUtils.isEmpty(message))
        {
            MailUtils.showCenteredToastWithDuration(activity, message, Toast.LENGTH_SHORT);
        }
    }

    void refreshList(final boolean newDir)
    {
        // Only one refresh runs at a time: the previous DownloadUrlTask is cancelled before a new
        // one starts on the two-thread executor.
        cancelTask(refreshTask);
        refreshTask = new DownloadUrlTask(this, newDir);
        getTaskRegistry().register(
                refreshTask.executeOnExecutor(((Mail189App)activity.getApplication()).getDualExecutor(), new Void[0]));
    }

    private void cancelTask(AsyncFramework<Void, Void, Void> task)
    {
        if (task != null)
            task.cancel();
    }

    // 这里开启异步
    void uploadFiles(ArrayList<Uri> uriList)
    {
        // Any earlier upload task is cancelled first. An upload then needs a current folder and a
        // logged-in session, or a toast is shown instead.
        cancelTask(uploadTask);
        if (folderStack.getCurrentFolderID() == null || !SessionManager.getInstance().getSession().isLoggedIn())
        {
            MailUtils.showCenteredToastWithDuration(activity, "尚未登录，请登录再进行上传操作", Toast.LENGTH_SHORT);
            return;
        }
        // The upload targets the folder currently on screen. The transfer screen is opened with
        // request code 100, so onActivityResult reloads this folder when it returns OK.
        uploadTask = new UploadFilesTask(this, folderStack.getCurrentFolderID(), uriList);
        getTaskRegistry().register(
                uploadTask.executeOnExecutor(((Mail189App)activity.getApplication()).getDualExecutor(), new Void[0]));
        requestCode = 100;
        CloudTransManageActivity.start(activity, nickname, 100);
    }

    void hideSoftInput(View input)
    {
        try
        {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly; any failure
            // here is ignored.
            imm.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        catch (Exception e)
        {
        }
    }

    void setErrorViewVisibility(int visible)
    {
        // The visibility is set only when it changes.
        if (this.networkErrorView.getVisibility() != visible)
        {
            this.networkErrorView.setVisibility(visible);
        }
        // 普通模式下，显示错误时标题栏按钮不可点击
        if (isNormalMode())
        {
            if (visible == View.GONE)
            {
                if (this.editButton != null)
                    this.editButton.setEnabled(true);
                if (this.transManageButton != null)
                    this.transManageButton.setEnabled(true);
            }
            else if (visible == View.VISIBLE)
            {
                if (this.editButton != null)
                    this.editButton.setEnabled(false);
                if (this.transManageButton != null)
                    this.transManageButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only OK results are handled, but the photo URI is cleared below for every result, so a
        // later pick cannot reuse an old camera URI.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
            case 99:
                // 选择/拍摄图片
                if (photoUri != null)
                {
                    if (data == null)
                    {
                        data = new Intent();
                    }
                    data.setData(photoUri);
                }

                if (data != null)
                {
                    // A list extra from the picker takes priority over a single data URI; an empty
                    // list only shows a toast.
                    if (data.getSerializableExtra("FILE_DATA_LIST") != null)
                    {
                        ArrayList<Uri> uploadLists = (ArrayList<Uri>)data.getSerializableExtra("FILE_DATA_LIST");
                        if (!uploadLists.isEmpty())
                            uploadFiles(uploadLists);
                        else
                            MailUtils.showCenteredToastWithDuration(activity, "程序无法取得返回地址，请选择文件上传", Toast.LENGTH_LONG);
                    }
                    else
                    {
                        if (data.getData() != null)
                        {
                            ArrayList<Uri> fileDataList = new ArrayList<Uri>();
                            fileDataList.add(data.getData());
                            // The path is looked up only for the debug log; the upload itself is
                            // given the URI.
                            String filePath = getPathFromUri(data.getData());
                            if (filePath != null)
                            {
                                String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                                Log.d("devuser_mailetrans", filePath + "---" + fileName);
                            }
                            uploadFiles(fileDataList);
                        }
                    }
                }
                else
                {
                    MailUtils.showCenteredToastWithDuration(activity, "程序无法取得返回地址，请选择文件上传", Toast.LENGTH_LONG);
                }
                break;
            case 100:
                // Request 100 returns from the transfer screen opened by uploadFiles; the current
                // folder is reloaded so the uploaded files appear.
                UserSession userSession = SessionManager.getInstance().getSession();
                FileListTask subTask = new FileListTask(this, userSession, folderStack);
                showProgress("文件上传成功，刷新中...");
                setCurrentTask(subTask);
                getTaskRegistry().register(
                        subTask.executeOnExecutor(((Mail189App)activity.getApplication()).getSingleExecutor(),
                                new Void[0]));
                break;
            default:
                break;
            }
        }
        // 清空拍照地址
        if (photoUri != null)
        {
            photoUri = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @Description: 开始选择图片
     * @param type
     * @return: void
     */
    void pickImage(String type)
    {
        Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
        getAlbum.setType(type);
        Intent chooser = Intent.createChooser(getAlbum, "选择图片");
        // The request code is stored before starting the picker so onSaveInstanceState can keep it
        // if the activity is recreated while the picker is open.
        requestCode = 99;
        startActivityForResult(chooser, 99);
    }

    /**
     * The two tap behaviours applied by setMode and read by getItemView and onItemClick.
     */
    public enum ECloudFragmentModels
    {
        BROWSER, SELECTER;
    }
}
