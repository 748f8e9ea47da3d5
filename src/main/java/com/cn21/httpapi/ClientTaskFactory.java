/*
 * Creates a client task by reflection from the class name its task id carries, then fills in the
 * id, parameters and listener.
 */
package com.cn21.httpapi;

import com.cn21.httpapi.PushAppClient.Params;

/**
 * 按任务id里登记的类名创建任务。类须有公开的无参构造方法；创建失败返回null。
 */
public class ClientTaskFactory {

	public static ClientTaskBase getClientTask(ClientTaskBase.ClientTaskId taskId, Params params, Object listener) {
		ClientTaskBase task = null;
		try {
			task = (ClientTaskBase) Class.forName(taskId.getClassName()).newInstance();
			task.m_taskId = taskId;
			task.m_params = params;
			task.m_listener = listener;
		} catch (Exception e) {
			// Any failure is printed and yields null, including a missing class or one that is not
			// a ClientTaskBase.
			e.printStackTrace();
			task = null;
		}
		return task;
	}
}
