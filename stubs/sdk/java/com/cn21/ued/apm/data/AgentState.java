// Stand-in for the cn21 UED APM analytics SDK (com.cn21.ued.apm.data.AgentState): the agent's
// shared state (visit, pages, times, battery, touches) that UEDAgent and the report threads use.
package com.cn21.ued.apm.data;

import java.util.HashMap;
import java.util.Map;

public class AgentState {

	public static String userId = "";
	/** 当前访问的 id，空串表示还没有开始访问 */
	public static String visitId = "";
	public static boolean newSession = true;
	public static boolean isActive;
	public static long lastActiveTime;

	public static String currentPage;
	public static String currentPageName = "";
	public static String previousPage;
	public static String previousPageName = "";
	public static String resumeTime;
	public static String pauseTime;

	/** 截屏开关，"1" 为开；由服务器下发，没有服务器时保持关闭 */
	public static String captureSwitch = "0";
	public static String batteryLevel = "";
	/** 按下的触点 "x,y"，以 ':' 分隔 */
	public static String touchPoints = "";
	/** 自定义事件名 -> 开始时间 */
	public static Map<String, String> eventBeginTimes = new HashMap<String, String>();
}
