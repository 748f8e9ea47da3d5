/*
 * Lets the user browse local folders and tick files for an upload or confirm action. browseFolder
 * shows a loading dialog and hands a LoadFilesTask to the application's executor. The task's
 * result comes back through showFolder, which replaces the shared files list and calls
 * updateSelection. updateSelection recounts ticked files, relabels the select-all button and
 * refreshes the adapter. Tick state lives on each FileItem, and back navigation walks up through
 * the parent directory that showFolder records.
 */
package com.cyrovio.mailapp.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.StorageDirs;
import com.cyrovio.mailapp.view.NavigationActionBar;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class ChooseFileActivity extends BaseListActivity{
    
    NavigationActionBar navBar;
    /**
     * 1 is the default when the extra is missing and labels the action button "上传" with its icon;
     * 2 hides the icon and labels it "确定".
     */
    private int operation;        // 操作类型
    ListView listView;
    
    String rootPath=null;
    String startPath=null;
    
    /**
     * Backing list for the adapter; showFolder clears and refills it, so it only holds the folder
     * shown last.
     */
    List<FileItem> files = new ArrayList<FileItem>();
    ArrayList<FileItem> fileList;
    ArrayList<FileItem> displayList;
    
    
    private View.OnClickListener clickListener = new ChooseFileClickListener(this);
    
    BaseAdapter adapter = new ChooseFileListAdapter(this);
    /**
     * Counts ticked regular files only; ticked folders are left out of the count.
     */
    int selectedCount = 0;
    
    View selectAllView;
    View todoView;
    TextView selectAllText;
    TextView todoText;
    ImageView todoIcon;

    LoadingDialog progressDialog;
    
    private ImageView actionIcon;
    private TextView actionText;
    TextView pathText;
    

    /**
     * Despite its name, this holds the parent of the folder on screen; showFolder sets it and
     * onBackPressed uses it to go up one level.
     */
    File currentDir;

    void browseFolder(String pFolder){    	
        // Each call makes a new dialog, and showFolder dismisses whichever dialog this field
        // refers to when it runs.
        progressDialog = CloudDialogs.createProgressDialog(this, "加载中...");
        progressDialog.setOnCancelListener(new CancelDialogListener(this));
        LoadFilesTask task  = new LoadFilesTask(this, pFolder);
        getHelper().register(task);
        ((Mail189App)getApplication()).getSingleExecutor().execute(task);    
    }
    
    /**
     * 设置所有项的选择状态 
     */
    void setAllChecked(boolean isChecked){
        // Only flips the flags and redraws; it does not recompute selectedCount or the button
        // text, which updateSelection does.
        for (FileItem fileItem : files) {
            fileItem.checked=isChecked;
        }
        adapter.notifyDataSetChanged();
    }

    final void resetSelectAllText() {
        selectAllText.setText("全选");
    }

    /**
     * LoadFilesTask 列完一个文件夹后在界面线程调用：显示它的内容和路径，记下上一级文件夹。
     */
    final void showFolder(File dir, ArrayList<FileItem> items) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        startPath = dir.getAbsolutePath();
        // For a filesystem root getParentFile returns null, and back then does nothing instead of
        // going up.
        currentDir = dir.getParentFile();
        pathText.setText(startPath);
        // fileList keeps the task's list object itself, while files gets a copy of its entries.
        fileList = items;
        files.clear();
        files.addAll(items);
        updateSelection();
    }

    /**
     * 勾选变化后刷新列表、已选数和“全选”按钮的文字。
     */
    final void updateSelection() {
        selectedCount = 0;
        for (FileItem fileItem : files) {
            if (fileItem.checked && fileItem.file.isFile()) {
                selectedCount++;
            }
        }
        // Example: three ticked files plus one ticked folder give selectedCount 3, and with every
        // item ticked the text is "取消全选". An empty folder gives 0 and "全选", even though
        // isAllChecked is true.
        selectAllText.setText(selectedCount > 0 && isAllChecked() ? "取消全选" : "全选");
        adapter.notifyDataSetChanged();
    }

    /**
     * 是否全部选择
     */
    final boolean isAllChecked(){
        // Starts true, so an empty list counts as all ticked.
        boolean allChecked = true;
        for (FileItem fileItem : files) {
            if(!fileItem.checked){
                allChecked = false;
                break;
            }
        }
        return allChecked;
    }
    
	@Override
	public void onBackPressed() {
		// Back closes the screen only before any folder has been shown or when the StorageDirs
		// root is shown; anywhere else it browses to the parent instead.
		if(startPath==null || StorageDirs.getRootDir().toString().trim().equals(startPath)){
			super.onBackPressed();
		}else{
			if(currentDir != null){
				browseFolder(currentDir.getPath());
            }
		}
		
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.mail189_choosefile_layout);
        operation = getIntent().getIntExtra("theOperation", 1);

        //标题
        navBar=(NavigationActionBar) findViewById(ResourceIds.save_path_titlebar);
        navBar.setNavText("选择文件");
        navBar.setBackMode(true);
        navBar.getBackBtn().setOnClickListener(new ChooseFileBackListener(this));
        listView = getListView();
        listView.setAdapter(adapter);
        rootPath = getIntent().getStringExtra("ROOT_PATH");
        // Without a ROOT_PATH extra, browsing starts at the StorageDirs root.
        if(rootPath==null){
        	rootPath = StorageDirs.getRootDir().getAbsolutePath();
        }
        pathText = (TextView) findViewById(ResourceIds.set_path_show);
        pathText.setText(rootPath);
        pathText.setOnClickListener(new PathClickListener(this));

        listView.setOnItemClickListener(new ChooseFileItemClickListener(this));
        
        // 根目录
        browseFolder(rootPath);
        
        /* 全选 */
        selectAllView=findViewById(ResourceIds.select_all);
        // These views are bound after browseFolder starts loading. showFolder, which reaches
        // selectAllText through updateSelection, runs on the UI thread and so only after onCreate
        // has returned.
        selectAllText=(TextView) findViewById(ResourceIds.select_all_tv);
        todoView=findViewById(ResourceIds.select_to_do);
        todoText=(TextView) findViewById(ResourceIds.select_todo_tv);
        todoIcon = (ImageView) findViewById(ResourceIds.select_todo_iv);
        todoText.setText("上传");
        todoIcon.setImageResource(DrawableIds.upload_white);
        selectAllView.setOnClickListener(clickListener);        
        todoView.setOnClickListener(clickListener);

        /* 选择要处理的动作 */
        actionIcon = (ImageView) findViewById(ResourceIds.select_todo_iv);
        actionText = (TextView) findViewById(ResourceIds.select_todo_tv);
        if (operation == 2)
        {
        	actionIcon.setVisibility(View.GONE);
        	actionText.setText("确定");
        	
        }
        else if (operation == 1)
        {
        	actionIcon.setVisibility(View.VISIBLE);
        	actionText.setText("上传");
        }
        
        resetSelectAllText();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
      
    
    /**
     * Formats in a fixed GMT+8 zone whatever the device setting, so midnight UTC prints as
     * 08:00:00. A new SimpleDateFormat is made per call because that class is not thread-safe.
     */
    public static String formatTime(Date time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sdf.format(time);
    }
}
