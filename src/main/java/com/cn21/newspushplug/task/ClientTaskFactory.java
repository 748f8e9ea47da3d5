/*
 * Maps numeric task ids to class names and builds tasks by reflection. The map is filled once,
 * from an XML properties resource, when the class loads. getClientTask looks up the id, creates
 * the class through its no-argument constructor, and then sets the id, params, listener and
 * context. It returns null when the id is not registered or the class cannot be created.
 */
package com.cn21.newspushplug.task;

import android.content.Context;

import com.cn21.newspushplug.task.ClientTaskBase.ClientTaskId;
import com.cn21.newspushplug.utils.NewsAppClient.Params;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

public class ClientTaskFactory {
	private static HashMap<Integer, String> m_registry = new HashMap<Integer, String>();
	private static Properties properties = new Properties();
	//从assets/clienttaskfactory.xml读取任务id与任务类名并注册
	static {
		try {
			properties.loadFromXML(ClientTaskFactory.class.getResourceAsStream("/assets/clienttaskfactory.xml"));
			Enumeration<?> names = properties.propertyNames();
			while (names.hasMoreElements()) {
				String key = (String)names.nextElement();
				String className = properties.getProperty(key);
				regClientTask (Integer.parseInt(key), className);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static ClientTaskBase getClientTask( ClientTaskId taskId,Params params,Object listener,Context context) {
		ClientTaskBase task = null;
		String className = m_registry.get(taskId.value());
		try {
			if (className!=null) {
				// The class needs an accessible no-argument constructor. Otherwise the caught
				// exceptions leave task null.
				task = (ClientTaskBase) Class.forName(className).newInstance();
				task.m_taskId = taskId;
				task.m_params = params;
				task.m_listener = listener;
				task.m_context = context;
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		return task;
	}
	/**
	 * Returns the class name previously stored for that id, or null. A later call replaces an
	 * earlier one, including entries loaded from the XML.
	 */
	public static String regClientTask(int taskId, String className) {
		return m_registry.put(taskId, className);
	}
}
