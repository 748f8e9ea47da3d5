/*
 * Runnable base for client tasks. The constructor takes its Context from the PushAppClient
 * singleton and starts with null params, a null listener and isRunning false. Subclasses must
 * implement shutdown so the task manager can stop them. ClientTaskId pairs each task kind with a
 * class-name string and a number.
 */
package com.cn21.httpapi;

import android.content.Context;

import com.cn21.httpapi.PushAppClient.Params;

public abstract class ClientTaskBase implements Runnable {
	public Object m_listener;
	public boolean isRunning;
	protected Context m_context;
	public ClientTaskId m_taskId;
	public Params m_params;
	
	public abstract void shutdown();

	
	public ClientTaskBase()
	{
		m_context = PushAppClient.getInstance().getContext();
		m_params = null;
		
		m_listener = null;
		isRunning = false;
	}

	public enum ClientTaskId {
		
		GET_MQTT_INFO("com.cn21.task.ClientTaskGetMqttInfo",1);

		private final int m_nValue;
		private final String mClassName;

		private ClientTaskId(String className,int nValue) {
			m_nValue = nValue;
			mClassName = className;
		}
		
		public String getClassName(){
			return mClassName;
		}

		public int value() {
			return m_nValue;
		}

	}
}
