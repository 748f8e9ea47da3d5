/*
 * Shared state for client tasks, which run as Runnables: an id from ClientTaskId, request params,
 * an untyped listener that subclasses cast when reporting back, a context, and an abstract
 * shutdown that each subclass implements to cancel its work.
 */
package com.cn21.newspushplug.task;

import android.content.Context;

import com.cn21.newspushplug.utils.NewsAppClient.Params;

public abstract class ClientTaskBase implements Runnable{
	
	public enum ClientTaskId
	{
		NEWS_CLIENT_TASK_DOWNLOAD_IMAGE(1),
		CLIENT_TASK_GET_PUBLISHLIST_LIST(2),
		NEWS_CLIENT_TASK_GETCHANNELLIST(3),
		CLIENT_TASK_GETSEARCHARTICLELIST(4),
		CLIENT_TASK_GETSEARCHKEYWORDSPUSHLIST(5),
		CLIENT_TASK_GETSEARCHKEYWORDS(6);
		
		private final int m_nValue;
		
		private ClientTaskId(int nValue)
		{
			m_nValue = nValue;
		}
		
		public int value()
		{
			return m_nValue;
		}
	}
	
	public ClientTaskId m_taskId;
	
	public Params m_params = null;
	/**
	 * 监听器
	 */
	public Object m_listener = null;	
	public Context m_context = null;	
	public boolean isRunning = false;
	/**
	 * 停止当前任务
	 */
	abstract public void shutdown();
}
