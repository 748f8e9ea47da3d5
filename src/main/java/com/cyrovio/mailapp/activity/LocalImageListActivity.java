/*
 * Shows in a grid the images of one folder, named by the IMAGE_FOLDER_PATH and IMAGE_FOLDER_NAME
 * extras. onCreate puts the folder name in the title and wires ImageGridAdapter to an empty list
 * and a lazily created four-thread pool. It then runs an ImageLoadTask on that pool; loadImages is
 * the MediaStore query that fills such a list. onDestroy shuts the pool down under the getExecutor
 * lock.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.adapter.ImageGridAdapter;
import com.cyrovio.mailapp.view.NavigationActionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalImageListActivity extends K9Activity
{
	private NavigationActionBar navBar;
	private GridView imageGridView;
	List<ImageItem> images;
	ImageGridAdapter imageAdapter;
	String folderPath;

	private String folderName;

	private Executor executor;

	/**
	 * Adds the images lying directly in the given folder to the list, newest first.
	 */
	static void loadImages(LocalImageListActivity activity, List<ImageItem> list, String folder)
	{
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = activity.getContentResolver()
				.query(uri, null, "_data like '%" + folder.replaceAll("'", "''") + "%'", null, "date_added DESC");
		if (cursor != null)
		{
			try
			{
				while (cursor.moveToNext())
				{
					String imagePath = cursor.getString(cursor.getColumnIndex("_data"));
					// the query also matches subfolders, keep only direct children
					if (imagePath.substring(0, imagePath.lastIndexOf("/")).equals(folder))
					{
						ImageItem item = new ImageItem(activity);
						item.filePath = imagePath;
						item.imageId = cursor.getLong(cursor.getColumnIndex("_id"));
						list.add(item);
					}
				}
			}
			catch (Exception e)
			{
				// Any exception, such as substring failing on a path without a slash, ends the
				// scan with the items added so far; finally still closes the cursor.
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
			executor = Executors.newFixedThreadPool(4);
		}
		return executor;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mail_image_gridview);
		Intent intent = getIntent();
		folderPath = intent.getStringExtra("IMAGE_FOLDER_PATH");
		folderName = intent.getStringExtra("IMAGE_FOLDER_NAME");
		navBar = (NavigationActionBar) findViewById(R.id.top_notification);
		navBar.setBackMode(true);
		navBar.setNavText(folderName);
		navBar.getBackBtn().setOnClickListener(new ImageListBackClickListener(this));
		navBar.addRightButton(new ImageListCancelClickListener(this));
		imageGridView = (GridView) findViewById(R.id.image_gridview);
		images = new ArrayList<ImageItem>();
		imageAdapter = new ImageGridAdapter(this, imageGridView, images, getExecutor(), getAutoCancelController());
		imageGridView.setAdapter(imageAdapter);
		imageGridView.setOnItemClickListener(new ImageItemClickListener(this));
		getExecutor().execute(new ImageLoadTask(this));
	}

	@Override
	protected void onDestroy()
	{
		synchronized (this)
		{
			if (executor instanceof ExecutorService)
			{
				((ExecutorService) executor).shutdownNow();
			}
		}
		super.onDestroy();
	}
}
