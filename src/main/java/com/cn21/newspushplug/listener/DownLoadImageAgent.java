/*
 * Queues image downloads and runs them on a small pool of download tasks, saving the files in the
 * HTML5 cache image directory. doDownload answers at once when the file is already cached, when
 * the network is 2G and the download is not forced, or when there is no connection. Otherwise it
 * adds the object to the images queue and calls runTask, which hands the first waiting object to a
 * task claimed by getIdleTask. Each task reports back through m_listener, whose finish handler
 * notifies the caller, removes the object from the queue, frees the task and calls runTask again.
 * onCancel stops the running tasks and can fail every queued object.
 */
package com.cn21.newspushplug.listener;

import android.content.Context;
import android.util.Log;

import com.cn21.newspushplug.task.ClientTaskBase;
import com.cn21.newspushplug.task.ClientTaskBase.ClientTaskId;
import com.cn21.newspushplug.task.ClientTaskFactory;
import com.cn21.newspushplug.task.ClientTaskManager;
import com.cn21.newspushplug.utils.ClientUtil;
import com.cn21.newspushplug.utils.DownloadFiles.DownloadObject;
import com.cn21.newspushplug.utils.FileSystemUtil;
import com.cn21.newspushplug.utils.NetworkUtil;
import com.cn21.newspushplug.utils.NewsAppClient;
import com.cn21.newspushplug.utils.NewsAppClient.Params;
import com.cn21.newspushplug.utils.SecurityUtil;

import java.util.ArrayList;
import java.util.List;

public class DownLoadImageAgent{

	/**
	 * The pool is built with MAX_TASK_SIZE + 1 tasks, at indices 0 to 4; on 2G, at most
	 * LOW_NETWORK_MAX_TASK_SIZE of them run at the same time.
	 */
	private static int MAX_TASK_SIZE = 4;
	private static int LOW_NETWORK_MAX_TASK_SIZE = 2;
    /**
     * Holds pending and in-flight downloads, and every access synchronizes on this list. An object
     * leaves it when its finish callback handles it or when onCancel clears the list.
     */
    private List<DownloadObject> images = new ArrayList<DownloadObject>();
    private boolean isBusy = false;
    /**
     * Set by onCancel and cleared by the next doDownload; while it is set, finish callbacks
     * neither notify the caller nor remove the object from images.
     */
    boolean isCancle = false;

    private List<ClientTaskBase> tasks = new ArrayList<ClientTaskBase>();
    public String[] suportFileTypes = new String[] { ".jpg", ".jpeg", ".png",
            ".gif", ".bmp" };

    public ClientDownloadImageListener m_listener;
    
    Context mContext;

    public DownLoadImageAgent(Context context) {
        mContext = context;
        init();
    }

    /**
     * Asks ClientTaskManager to finish each task whose isRunning flag is set; this method does not
     * reset the flags itself.
     */
    private void cancelTasks(){
    	for(int i = 0;i < tasks.size();i++){
    		if(tasks.get(i).isRunning){
    			ClientTaskBase task = tasks.get(i);
    			ClientTaskManager.getInstance().finishRunningTask(task);
    		}
    	}
    }

    private void init() {
    	
    	// Shared by every pooled task; each callback reads the "downloadObject" entry of the
    	// Params that runTask gave the task to find the queued item.
    	m_listener = new ClientDownloadImageListener() {
			
			@Override
			public void onProgressChange(NewsAppClient.Params params, int progress) {
				Object object = params.get("downloadObject");
				if (object != null && object instanceof DownloadObject) {
					final DownloadObject downImageObject = (DownloadObject) object;
					String key = downImageObject.key;
					// The progress is stored on the object before it is forwarded, so the caller
					// can read it from the object.
					downImageObject.progress = progress;
					if (downImageObject.listener != null
							&& downImageObject.listener instanceof ClientDownloadImageFeedbackListener) {
						downImageObject.listener
								.onProgressChange(downImageObject);
					}
					Log.d("DownLoadImageAgent","onProgressChange ***=>key:"+key);
				}
				
			}
			
			@Override
			public void onDownloadFinish(Params params, boolean status) {
				Object object = params.get("downloadObject");
				if (object != null && object instanceof DownloadObject) {
					final DownloadObject downImageObject = (DownloadObject) object;
					String key = downImageObject.key;
					String fileName = downImageObject.savePath;
					// While a cancel is in effect, the caller gets no result here and the object
					// stays in images; onCancel with fireResult handles both instead.
					if(!isCancle){
						if (downImageObject.listener != null
								&& downImageObject.listener instanceof ClientDownloadImageFeedbackListener) {
							// Status 1 means the download succeeded and 0 means it failed.
							downImageObject.status = status ? 1 : 0;
							downImageObject.listener.onDownloadFinish(downImageObject);
						}
						removeImageByKey(downImageObject.key);
					}	
					Log.d("DownLoadImageAgent","onDownloadFinish ***=>file name:"+fileName+"/status:"+status+"/key:"+key);
					// A failed download may leave a partial file under the same name; deleting it
					// stops the exists check in doDownload from treating that file as a cached
					// image.
					if (!status) {
						String cacheDir = ClientUtil.getHTML5CacheImageDir(mContext).getAbsolutePath();
						boolean isExist = FileSystemUtil.fileIsExist(cacheDir ,fileName);
						if (isExist) {
							Log.d("DownLoadImageAgent","down load image fail!!!cache file  is Exist!now delete the file!=>fileName:"+fileName);
							FileSystemUtil.delFile(cacheDir+"/"+fileName);
						}
					}
					// Frees the task for getIdleTask; without this step the task would stay
					// claimed for good.
					downImageObject.task.isRunning = false;
				}
				// Runs whether or not the object was found, so the next waiting image can start on
				// the freed task.
				runTask();
			}
		};
		
        // The <= bound creates five tasks; a null from the factory is skipped, so the pool may
        // hold fewer.
        for (int i = 0; i <= MAX_TASK_SIZE; i++) {
            ClientTaskBase task = ClientTaskFactory.getClientTask(
            		ClientTaskId.NEWS_CLIENT_TASK_DOWNLOAD_IMAGE, null,m_listener, mContext);
            if(task != null){
            	 tasks.add(task);
            }
        }
    }

    /**
     * Removes the first entry with a matching key; the break right after the removal stops the
     * loop from iterating further over the changed list.
     */
    final void removeImageByKey(String key) {
        synchronized (images) {
            for (DownloadObject o : images) {
                if (o.key.equals(key)) {
                    images.remove(o);
                    break;
                }
            }
        }
    }

    /**
     * Reports through status on the listener: 1 when the file is already cached, and 2 when
     * nothing is downloaded because the network is 2G without focusDownlaod or there is no
     * connection. In all other cases the listener is stored on the object and is called later from
     * m_listener.
     */
    public void doDownload(DownloadObject downImageObject,
            final ClientDownloadImageFeedbackListener downLoadImageFeedbackListener) {
    	String img_Url = downImageObject.fileDownUrl;
    	isCancle = false;
		// The file name is derived from the URL through SecurityUtil.md5, so a repeated URL finds
		// the same cache file.
		String fileName = SecurityUtil.md5(img_Url);
		downImageObject.savePath = fileName;
		String dir = ClientUtil.getHTML5CacheImageDir(mContext).getAbsolutePath();
		boolean isExist = FileSystemUtil.fileIsExist(dir, fileName);
		if (isExist) {
			if (downLoadImageFeedbackListener != null
					&& downLoadImageFeedbackListener instanceof ClientDownloadImageFeedbackListener) {
				downImageObject.status = 1;
				downLoadImageFeedbackListener.onDownloadFinish(downImageObject);
			}
			return;
		}

		// focusDownlaod lets a caller download on 2G anyway, but the connection check below still
		// applies.
		if (!downImageObject.focusDownlaod && NetworkUtil.isConnect2G(mContext)) {
			if (downLoadImageFeedbackListener != null
					&& downLoadImageFeedbackListener instanceof ClientDownloadImageFeedbackListener) {
				downImageObject.status = 2;
				downLoadImageFeedbackListener.onDownloadFinish(downImageObject);
			}
			return;
		}

		if (!NetworkUtil.isConnectedOrConnecting(mContext)) {
			if (downLoadImageFeedbackListener != null
					&& downLoadImageFeedbackListener instanceof ClientDownloadImageFeedbackListener) {
				downImageObject.status = 2;
				downLoadImageFeedbackListener.onDownloadFinish(downImageObject);
			}
			return;
		}

		// Only queued objects get the listener; the immediate answers above pass it directly
		// instead.
		downImageObject.listener = downLoadImageFeedbackListener;

        // 加入到图片缓存队列
        synchronized (images) {
            images.add(downImageObject);
            Log.d("DownLoadImageAgent","image list size:"+images.size());
        }
        runTask();
    }
    
    /**
     * Claims a task by setting isRunning to true before returning it, so a later call does not
     * hand out the same task; it returns null when no task may run.
     */
    public ClientTaskBase getIdleTask(){
    	 ClientTaskBase idleTask = null;
    	boolean is2G = NetworkUtil.isConnect2G(mContext);
    	if(is2G){
    		Log.d("DownLoadImageAgent","net work is 2G!");
    		// 获取空闲线程以及正在运行的任务个数
    		int idleIndex = -1;
    		int runningCount = 0;
    		// Counts the running tasks and notes the first idle index. For example, if only task 0
    		// is running, runningCount is 1, which is below 2, so task 1 is claimed; if tasks 0
    		// and 3 are running, no task is claimed.
    		for (int j = 0; j <= MAX_TASK_SIZE; j++) {
                ClientTaskBase task = tasks.get(j);
                if(task.isRunning){
                	runningCount ++;
                }else{
                	if(idleIndex < 0){
                		idleIndex = j;
                	}
                }
            }
    		
    		if (runningCount < LOW_NETWORK_MAX_TASK_SIZE) {
    			 Log.d("DownLoadImageAgent","run task now !");
                idleTask = tasks.get(idleIndex);
                idleTask.isRunning = true;
            }else{
            	Log.d("DownLoadImageAgent","task is meet the largher task num, wait it finish!");
            }
    		
    	}else{
    	  // Off 2G, the first idle task is claimed, so the whole pool can run at once.
    	  for (int j = 0; j < tasks.size(); j++) {
              ClientTaskBase task = tasks.get(j);
              if (!task.isRunning) {
                  idleTask = task;
                  idleTask.isRunning = true;
                  break;
              }
          }
    	}
    	return idleTask;
    }

    /**
     * fireResult decides whether the queued objects get a status 2 result and are removed; without
     * it the queue keeps its entries.
     */
    public void onCancel(boolean fireResult) {
    	isCancle = true;
		cancelTasks();
        if (fireResult) {
			synchronized (images) {
				Log.d("DownLoadImageAgent","onCancel! is busy:"+isBusy+"/image size:"+images.size()+"/fireResult："+fireResult);
	            for (DownloadObject t : images) {
					if (t.listener != null
							&& t.listener instanceof ClientDownloadImageFeedbackListener) {
						t.status = 2;
						t.listener.onDownloadFinish(t);
					}
					// Deletes any partial cache file so that a later doDownload does not take it
					// for a cached image.
					String cacheDir = ClientUtil.getHTML5CacheImageDir(mContext).getAbsolutePath();
					boolean isExist = FileSystemUtil.fileIsExist(cacheDir ,t.savePath);
					if (isExist) {
						Log.d("DownLoadImageAgent","down load image cancle!!!cache file  is Exist!now delete the file!=>fileName:"+t.savePath);
						FileSystemUtil.delFile(cacheDir+"/"+t.savePath);
					}
				}
	            images.clear();
				Log.d("DownLoadImageAgent","onCancel! is busy:"+isBusy+"/image size:"+images.size()+"/fireResult："+fireResult);
			}
        }
    }

    /**
     * Starts at most one download per call: it picks the first object that is not yet downloading,
     * and the break ends the loop whether or not a task was free. If no task is free, the object
     * waits for the next call from doDownload or from a finish callback.
     */
    public void runTask() {
        synchronized (images) {
            for (int imageIndex = 0; imageIndex < images.size(); imageIndex++) {
                final DownloadObject tmpDownloadObject = images.get(imageIndex);
                if (tmpDownloadObject.isDownloading) {
                    continue;
                }
                
                // imageIndex records the object's position in the queue at dispatch time.
                tmpDownloadObject.imageIndex = imageIndex;
                Params params = new Params();
                params.put("downloadObject", tmpDownloadObject);
                
                ClientTaskBase idleTask = getIdleTask();
                if(idleTask != null){
                	idleTask.m_params = params;
                	tmpDownloadObject.task = idleTask;
                	// Marked as downloading so that later runTask calls skip it while it stays in
                	// images.
                	tmpDownloadObject.isDownloading = true;
                	Log.d("DownLoadImageAgent","run download task now!!!");
                	ClientTaskManager.getInstance().execute(idleTask);
                }
                break;
            }
        }
    }
}
