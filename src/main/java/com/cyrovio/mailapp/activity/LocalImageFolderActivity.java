/*
 * Lists the folders that hold images on external storage in a ListView. onCreate hands an empty
 * folder list to ImageFolderAdapter along with a lazily created four-thread pool, then runs a
 * FolderLoadTask on that pool. loadImageFolders fills such a list from MediaStore. onDestroy shuts
 * the pool down under the same lock that getExecutor uses.
 */
package com.cyrovio.mailapp.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.adapter.ImageFolderAdapter;
import com.cyrovio.mailapp.view.NavigationActionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalImageFolderActivity extends K9Activity
{
	private NavigationActionBar navBar;
	private ListView folderListView;
	List<ImageFolder> folders;
	ImageFolderAdapter folderAdapter;

	private Executor executor;

	/**
	 * Collects the folders that hold images on external storage into the given list,
	 * counting the images of each folder.
	 */
	static void loadImageFolders(LocalImageFolderActivity activity, List<ImageFolder> list)
	{
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// Every row of the external images table is scanned; a null cursor leaves the list
		// unchanged.
		Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
		if (cursor != null)
		{
			try
			{
				cursor.moveToFirst();
				while (!cursor.isAfterLast())
				{
					String imagePath = cursor.getString(cursor.getColumnIndex("_data"));
					if (!TextUtils.isEmpty(imagePath))
					{
						// Example: "/sdcard/DCIM/Camera/a.jpg" yields folder "/sdcard/DCIM/Camera"
						// and name "Camera". Paths with no slash, or with only a leading slash,
						// are skipped.
						int lastIndexOf = imagePath.lastIndexOf("/");
						if (lastIndexOf > 0)
						{
							String folderPath = imagePath.substring(0, lastIndexOf);
							ImageFolder folder = new ImageFolder(activity, folderPath);
							// Grouping relies on ImageFolder's equals. The first image seen for a
							// folder supplies its cover id and name, and every image, the first
							// included, adds one to imageCount.
							if (!list.contains(folder))
							{
								list.add(folder);
								folder.coverImageId = cursor.getLong(cursor.getColumnIndex("_ID"));
								folder.name = folderPath.substring(folderPath.lastIndexOf("/") + 1);
								Log.d("ImageLocal", "folderPath:" + folderPath);
								Log.d("ImageLocal", "displayName:" + folder.name);
							}
							else
							{
								folder = list.get(list.indexOf(folder));
							}
							folder.imageCount++;
						}
					}
					cursor.moveToNext();
				}
			}
			catch (Exception e)
			{
				// An exception ends the scan but keeps the folders already added; the finally
				// block closes the cursor in every case.
				e.printStackTrace();
			}
			finally
			{
				cursor.close();
			}
		}
	}

	private synchronized Executor getExecutor()
	{
		if (executor == null)
		{
			// Created once, then shared by the adapter and the load task.
			executor = Executors.newFixedThreadPool(4);
		}
		return executor;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mail_image_folder);
		navBar = (NavigationActionBar) findViewById(R.id.top_notification);
		navBar.setBackMode(true);
		navBar.setNavText("相簿");
		navBar.getBackBtn().setOnClickListener(new FolderBackClickListener(this));
		navBar.addRightButton(new FolderCancelClickListener(this));
		folderListView = (ListView) findViewById(R.id.imagefolder_list);
		folders = new ArrayList<ImageFolder>();
		folderAdapter = new ImageFolderAdapter(this, folderListView, folders, getExecutor(), getAutoCancelController());
		folderListView.setAdapter(folderAdapter);
		folderListView.setOnItemClickListener(new ImageFolderClickListener(this));
		getExecutor().execute(new FolderLoadTask(this));
	}

	@Override
	protected void onDestroy()
	{
		synchronized (this)
		{
			// Holds the same lock as getExecutor while stopping the pool; shutdownNow also
			// interrupts loads still running.
			if (executor instanceof ExecutorService)
			{
				((ExecutorService) executor).shutdownNow();
			}
		}
		super.onDestroy();
	}
}
