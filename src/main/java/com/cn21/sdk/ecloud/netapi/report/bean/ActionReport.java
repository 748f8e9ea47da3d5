/*
 * Groups the three kinds of pending events that are uploaded together.
 */
package com.cn21.sdk.ecloud.netapi.report.bean;

import java.util.ArrayList;

/**
 * 一次上报的内容: 记下的各类事件; lastId 是其中最后一条记录的编号.
 */
public class ActionReport {
	public ArrayList<Action> actions = new ArrayList<Action>();
	public ArrayList<ConfigInfo> configs = new ArrayList<ConfigInfo>();
	public ArrayList<FlowBean> flows = new ArrayList<FlowBean>();
	/**
	 * Gson skips transient fields, so lastId is not uploaded. It only tells deleteReport which
	 * rows to remove.
	 */
	public transient long lastId;

	public boolean isEmpty() {
		return actions.isEmpty() && configs.isEmpty() && flows.isEmpty();
	}
}
