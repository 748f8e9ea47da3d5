/*
 * Lets the user browse directories and pick one as a save folder. onCreate takes the start
 * directory from the "ROOT_PATH" extra or falls back to the storage root. openDirectory then loads
 * a directory in the background behind a cancellable progress dialog. List item clicks, the path
 * label and the select button go to listener objects built with this activity. The back key
 * reopens currentDir unless homePath is null or equals the storage root.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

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

public class Mail189SetsaveDirActivity extends BaseListActivity {
	ListView listView;
	
	File currentDir;
	ArrayList<FileEntry> entries;
	
	LoadingDialog loadingDialog;
	
	View selectButton;
	TextView pathView;
	NavigationActionBar navigationBar;
	
	String rootPath=null;
	String homePath=null;
	String operator;
	
	List<FileEntry> pathEntries=new ArrayList<FileEntry>();
	
	/**
	 * Formats in GMT+8 regardless of the device zone; a new formatter is made per call.
	 */
	public static String formatDate(Date date) {
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return sdf.format(date);
	}
	
	private View.OnClickListener clickListener=new SaveDirConfirmClickListener(this);
	
	BaseAdapter adapter=new FileListAdapter(this);
	
	/**
	 * Starts the screen at the given root and marks the caller as "menu_setting" through
	 * operator_extra.
	 */
	public static void start(Context context, String ROOT_PATH){
		Intent intent=new Intent(context, Mail189SetsaveDirActivity.class);
		intent.putExtra("ROOT_PATH", ROOT_PATH);
		intent.putExtra("operator_extra", "menu_setting");
		context.startActivity(intent);
	}
	
	void openDirectory(String path){
		loadingDialog=CloudDialogs.createProgressDialog(this, "加载中...");
		loadingDialog.setOnCancelListener(new DirectoryCancelListener(this));
		
		DirectoryLoader loader=new DirectoryLoader(this, path);
		// The loader is registered with the helper before it runs, and the app's single executor
		// runs loads one after another.
		getHelper().register(loader);
		((Mail189App) getApplication()).getSingleExecutor().execute(loader);
	}
	
	@Override
	public void onBackPressed() {
		// The root is compared after toString and trim, so homePath must hold the same string form
		// for the activity to end.
		if(homePath == null ||StorageDirs.getRootDir().toString().trim().equals(homePath)){
			 super.onBackPressed();
		}else{
			if (currentDir != null){
					openDirectory(currentDir.getPath());
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.mail189_setsavepath_layout);
		operator= getIntent().getStringExtra("operator_extra");

		navigationBar=(NavigationActionBar)findViewById(ResourceIds.save_path_titlebar);
		navigationBar.setNavText("选择目录");
		navigationBar.setBackMode(true);
		navigationBar.getBackBtn().setOnClickListener(new SaveDirCloseClickListener(this));
		listView=getListView();
		rootPath=getIntent().getStringExtra("ROOT_PATH");
		// A null ROOT_PATH falls back to the absolute path of the storage root.
		if(rootPath==null){
			rootPath=StorageDirs.getRootDir().getAbsolutePath();
		}
		selectButton=findViewById(ResourceIds.select_to_do);
		pathView=(TextView)findViewById(ResourceIds.set_path_show);
		pathView.setText(rootPath);
		pathView.setOnClickListener(new ParentDirClickListener(this));
		listView.setOnItemClickListener(new FileItemClickListener(this));
		openDirectory(rootPath);
		
		selectButton.setOnClickListener(clickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
