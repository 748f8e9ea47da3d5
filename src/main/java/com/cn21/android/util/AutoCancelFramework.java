package com.cn21.android.util;

/**
 * <p>
 * Description : 由AutoCancelController统一取消的任务，任务结束后从控制器中移除
 * </p>
 * @param <Params> doInBackground()参数类型
 * @param <Progress> 任务进展指示器
 * @param <Result> doInBackground()处理后结果
 */
public abstract class AutoCancelFramework<Params, Progress, Result> extends AsyncFramework<Params, Progress, Result> {

	/**
	 * May be null, in which case the task is not tracked.
	 */
	private AutoCancelController controller;

	public AutoCancelFramework(AutoCancelController controller) {
		super();
		this.controller = controller;
	}

	/**
	 * <p>
	 * Description : 任务结束时调用，从控制器中移除
	 * </p>
	 * @param result doInBackground()处理后结果
	 */
	@Override
	protected void finish(Result result) {
		if (this.controller != null) {
			this.controller.remove(this);
			this.controller = null;
		}
		super.finish(result);
	}
}
