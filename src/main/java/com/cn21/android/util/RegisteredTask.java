package com.cn21.android.util;

/**
 * <p>
 * Description : 已注册的任务，任务结束后从所持有的注册器中注销
 * </p>
 * @param <Params> doInBackground()参数类型
 * @param <Progress> 任务进展指示器
 * @param <Result> doInBackground()处理后结果
 */
public abstract class RegisteredTask<Params, Progress, Result> extends AsyncFramework<Params, Progress, Result> {

	/**
	 * May be null, in which case the task is not tracked.
	 */
	protected TaskRegistry registry;
	
	/**
	 * Task构造器
	 */
	public RegisteredTask(TaskRegistry registry) {
		super();
		this.registry = registry;
	}

	/**
	 * <p>
	 * Description : 任务结束时调用，从注册器中注销
	 * </p>
	 * @param result doInBackground()处理后结果
	 */
	@Override
	protected void finish(Result result) {
		// Nulling the registry makes a second finish() skip unregistering.
		if (this.registry != null) {
			this.registry.unregister(this);
			this.registry = null;
		}
		super.finish(result);
	}
	
}
