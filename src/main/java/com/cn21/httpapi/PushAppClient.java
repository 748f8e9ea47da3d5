/*
 * Process-wide singleton that stores the app Context and submits client tasks to
 * ClientTaskManager. getMqttInfoTask builds a Params map holding the MQTT info server URL, which
 * is looked up from the stored Context, together with the caller's parameters, then asks
 * ClientTaskFactory for a task and submits it. Before init is called, the lookup is passed a null
 * Context. It also defines the Client_Error code enum and the Params map type.
 */
package com.cn21.httpapi;

import android.content.Context;

import com.cn21.utils.SingletonBase;

import java.util.HashMap;
import java.util.List;

public class PushAppClient extends SingletonBase {
	protected PushAppClient() {
		super(true);
	}
	
	public static final PushAppClient getInstance(){
		return SingletonHolder.instance;
	}
	
	/**
	 * 应用上下文
	 */
	private static Context m_Context = null;
	public  Context getContext(){
		return m_Context;
	}
	
	/**
	 * The Context is held in a static field, so each call replaces it for every user of the
	 * singleton.
	 */
	public void init(Context context){
		m_Context = context;
	}
	
	
	/**
	 * 执行获取MQTT相关信息
	 * @return 已提交的任务，提交失败时为null
	 */
	public ClientTaskBase getMqttInfoTask(List<Params> paramList,
			ClientGetListListener listener){
		
		Params params = new Params();
		params.put("serverUrl", ClientUtil.getMqttInfoServerUrl(m_Context));
		params.put("params", paramList);
		ClientTaskBase task = ClientTaskFactory.getClientTask(
				ClientTaskBase.ClientTaskId.GET_MQTT_INFO,
				params,
				listener);
		// Returns null when the factory produced no task, because executeTask submits and returns
		// true only for a non-null task.
		return executeTask(task) ? task : null;
	}
	
	/**
	 * 停止所有客户端任务
	 */
	public void shutdownNow(){
		ClientTaskManager.getInstance().shutdownNow();
	}
	
	/**
	 * 执行任务的统一接口
	 * @param task 任务实现的基类
	 * @return 任务不为空并已提交时返回true
	 */
	private boolean executeTask(ClientTaskBase task){
		boolean result = false;
		
		if(task != null){
			ClientTaskManager.getInstance().execute(task);
			result = true;
		}
		
		return result;
	}

	public enum Client_Error {
		
		CLIENT_ERROR_SUCCESS(0),	//成功
		CLIENT_ERROR_LACKOFPARAMS(4000),	//传入的参数不足
		CLIENT_ERROR_INVALIDPARAMS(4001),	//传入参数非法
		CLIENT_ERROR_PARAMSENCODE_ERROR(4002),	//参数编码错误
		CLIENT_ERROR_DATAOPERATION(5000),	//数据操作错误(所有数据相关的错误)
		CLIENT_ERROR_OTHERS(9000),	//其他错误
		CLIENT_ERROR_NETWORK(10000),		//网络错误
		CLIENT_ERROR_FILEIO(10001),	//文件IO错误
		CLIENT_ERROR_RESPONSEDATA(11000);	//请求后，返回数据不是期望数据
		
		private final int code;
		
	    private Client_Error( int code )
	    {
	        this.code = code;
	    }
	    
	    public int code()
	    {
	        return code;
	    }
	    
	    /**
	     * A linear scan over all constants: 4001 gives CLIENT_ERROR_INVALIDPARAMS, and a code with
	     * no match falls through to the default.
	     */
	    public static Client_Error valueOfCode(int code)
	    {
	        for ( Client_Error it : Client_Error.values() )
	        {
	            if ( it.code() == code )
	            {
	                return it;
	            }
	        }
	        
	        // 返回默认错误信息9000
	        return Client_Error.CLIENT_ERROR_OTHERS;
	    }
	}

	public static class Params extends HashMap<Object, Object> {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * The holder class is initialised on the first getInstance call, so the instance is created
	 * lazily, and JVM class initialisation makes that creation happen only once.
	 */
	private static class SingletonHolder {
		static PushAppClient instance = new PushAppClient();
		private SingletonHolder(){}
	}
}
