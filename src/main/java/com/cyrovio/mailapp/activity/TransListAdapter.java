/*
 * Backs the transfer list, building its rows from transfer tasks and, outside cloud mode, from
 * files in the download folder. The constructor cancels tasks in the manager whose status is not
 * 1, 2 or 4, fills the rows, then sends message 1 to the activity's handler. updateItems splits
 * tasks by the thread count their counter reports. Cloud mode keeps single-thread tasks and sorts
 * them with TransferTimeComparator; the other mode keeps the remaining tasks. updateItems also
 * recounts the activity's downloadTabIndex or uploadTabIndex. getView fills each row with name,
 * size, time, a state icon or progress bar, and a delete icon handled by DeleteClickListener.
 */
package com.cyrovio.mailapp.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.android.transfer.TaskResult;
import com.cn21.android.transfer.TransferCounter;
import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mailapp.fragment.ECloudAttachmentManageFragment;
import com.cyrovio.mailapp.view.MyProgressBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TransListAdapter extends BaseAdapter {
	boolean cloudMode = true;//true时列出getThreadCount()为1的任务，false时列出其余任务及下载目录中的文件
	List<TaskResult> items = new ArrayList<TaskResult>();
	final CloudTransManageActivity activity;
	
	//arr为任务列表
	public TransListAdapter(CloudTransManageActivity activity, Boolean mode, List arr) {
		this.activity = activity;
		cloudMode = mode;
		if (activity.transferManager != null) {
    		// Only this manager list is checked for cancellation; the rows come from arr below.
    		List<TaskResult> tasks = activity.transferManager.getTasks();
    		if (tasks.size() > 0) {
    			for (TaskResult task : tasks) {
    				int status = task.status;
    				//只保留状态为4、2、1的任务，其余取消
    				if (status != 4 && status != 2 && status != 1) {
    					activity.transferManager.cancelTask(task.totalBytes);
    				}
    			}
    		}
    	}
		updateItems(arr);
		
		// Sent only after updateItems has rebuilt the rows and the tab counter.
		activity.handler.sendEmptyMessage(1);
	}
	
	public TaskResult getItemAt(int index) {
		// An empty list gives null; any other index out of range still throws.
		return (items == null || items.isEmpty()) ? null : items.get(index);
	}
	

	
	/**
	 * 列表数据来源
	 * 来源1：传入的任务列表
	 * 来源2：非cloudMode时，下载目录中的文件
	 *
	 * @param tasks 任务列表
	 */
	public void updateItems(List<TaskResult> tasks) {
		// Only the counter for the current mode is reset and recounted. Each counter counts the
		// kept tasks with status 1 or 2.
		items.clear();
		
		if (cloudMode) {
			activity.downloadTabIndex = 0;
		} else {
			activity.uploadTabIndex = 0;
		}
		
		for (TaskResult _task : tasks) {
			int l_iTransType = 0;
			int l_iTransState = _task.status;
			TransferCounter progress = _task.progress;
			// For example, a task whose counter reports 1 thread is type 0 and is listed only in
			// cloud mode. One reporting 3 threads is type 1 and is listed only in the other mode.
			if (progress.getThreadCount() == 1) {
				if (cloudMode) {
					l_iTransType = 0;
				} else {
					continue;
				}
			} else {
				if (cloudMode) {
					continue;
				} else {
					l_iTransType = 1;
				}
			}
			
			if (l_iTransType == 0) {
				items.add(_task);
				if(l_iTransState == 1 || l_iTransState == 2) {
					activity.downloadTabIndex++;
				}
			} else {
				if(l_iTransState == 1 || l_iTransState == 2) {
					activity.uploadTabIndex++;
				}
				// Type-1 tasks with status 4 are counted out of the list, while type-0 tasks are
				// kept in any status.
				if(l_iTransState != 4) {
					items.add(_task);
				}
			}		
		}
		
		if (!cloudMode) {
			File path = new File(activity.downloadPath);
			File[] files = path.listFiles();
			if (files != null && files.length > 0) {
				for (File file : files) {
					// Each file becomes a status-4 row. Its counter holds the file length as both
					// start and total, and the last-modified time as current; getView shows these
					// as size and time. For example, a 2048-byte file gets start = total = 2048.
					LocalFileInfo progress = new LocalFileInfo(this, 0);
					progress.setStart(file.length());
					progress.setTotal(file.length());
					progress.setCurrent(file.lastModified());
					TaskResult _task = new TaskResult(-1L, 4, file.getName(), progress, null);
					items.add(_task);
				}
			}
		} else {
			// Only cloud mode is sorted. The other mode keeps the task order, followed by files in
			// whatever order listFiles returns them.
			Collections.sort(items, new TransferTimeComparator(activity));
		}
	}
	
	public int getCount() {
		return (items == null || items.isEmpty()) ? 0 : items.size();
	}
	public Object getItem(int position) {
		return getItemAt(position);
	}
	public long getItemId(int position) {
		// Row ids come from each task's totalBytes field.
		return items.get(position).totalBytes;
	}
	public View getView(int position, View convertView, ViewGroup arg2) {
		final TaskResult info = (TaskResult)getItemAt(position);
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(LayoutRes.etrans_files_item, arg2, false);
		}
		ViewHolder holder = (ViewHolder)convertView.getTag();
		if (holder == null) {
			holder = new ViewHolder(this);
			holder.icon = (ImageView)convertView.findViewById(ResourceIds.iv_fileType);
			holder.name = (TextView)convertView.findViewById(ResourceIds.tv_fileName);
			holder.size = (TextView)convertView.findViewById(ResourceIds.tv_fileSize);
			holder.createTime = (TextView)convertView.findViewById(ResourceIds.tv_fileCreateTime);
			holder.stateIcon = (ImageView)convertView.findViewById(ResourceIds.iv_fileState);
			holder.progressBar = (MyProgressBarView)convertView.findViewById(ResourceIds.progress_bar);
			holder.property = (View)convertView.findViewById(ResourceIds.tv_file_property);
			holder.taskStateIcon = (ImageView)convertView.findViewById(ResourceIds.task_state_iv);
		}
		
		holder.icon.setImageResource(ECloudAttachmentManageFragment.getFileIconResId(info.message));
		String fullName = info.message;
		// Names longer than 20 characters keep their first 11 characters, then "...", then their
		// last 10. For example, a 30-character name is shown as 24 characters.
		if (fullName.length() > 20) {
			fullName = new StringBuilder(fullName.substring(0, 11)).append("...").append(fullName.subSequence(fullName.length() - 10, fullName.length())).toString();
		}
		holder.name.setText(fullName);
		holder.size.setText(ECloudAttachmentManageFragment.formatSize(info.progress.getTotal()));
		holder.createTime.setText(CloudTransManageActivity.formatTime(info.progress.getCurrent()));
		
		// A new listener is set on every bind, so the icon always targets the task now in this
		// row.
		holder.stateIcon.setOnClickListener(new DeleteClickListener(this, info));
		
		// Both icons are made visible again here because rows are recycled, and some statuses
		// below hide one of them.
		holder.stateIcon.setVisibility(View.VISIBLE);
		holder.taskStateIcon.setVisibility(View.VISIBLE);
		
		holder.progressBar.setVisibility(View.GONE);
		switch (info.status) {
		case 0:
			holder.taskStateIcon.setImageResource(DrawableIds.state_waiting);
			holder.taskStateIcon.setVisibility(View.VISIBLE);
			break;
		case 1:
			holder.taskStateIcon.setImageResource(DrawableIds.state_waiting);
			break;
		case 2:
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.taskStateIcon.setVisibility(View.GONE);
			// getStart() is read as the amount done. For example, 512 of a total of 2048 gives 512
			// * 100 / 2048 = 25 percent. A total of 0 leaves the bar's progress untouched.
			long complete = info.progress.getStart();
			long total = info.progress.getTotal();
			System.out.println("complete="+complete+";total="+total);
			if (total > 0) {
				long persent = complete * 100 /total;
				holder.progressBar.setProgress((int)persent);
			}
			break;
		case 3:
			holder.taskStateIcon.setImageResource(DrawableIds.state_waiting);
			holder.taskStateIcon.setVisibility(View.VISIBLE);
			break;
		// Finished rows, including files from the download folder, hide the delete icon.
		case 4:
			holder.taskStateIcon.setImageResource(DrawableIds.state_finish);
			holder.stateIcon.setVisibility(View.GONE);
			break;
		case 5:
			holder.taskStateIcon.setImageResource(DrawableIds.state_waiting);
			break;
		default:
			break;
		}
		return convertView;
	}


}
