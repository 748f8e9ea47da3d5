/*
 * Defines the common envelope for a report event: an id, producer, creation time, type code, name,
 * tag, detail text and retry bookkeeping. It also holds the four type codes 100 to 103.
 */
package com.cyrovio.mailapp.report.eventbean;

/**
 * 数据上报基类
 */
public class ReportEventBean {

    
    /**
     * 事件id
     */
    public int mId;
    
    /**
     * 事件的生产者
     */
    public String mProducer;

    /**
     * 产生事件时的系统时间
     */
    public long mCreateTime;
    
    
    /**
     * 事件类型
     */
    public int mType;
    /** 用户注册 */
    public static final int TYPE_ADDUSER = 101;
    /** 启动客户端 */
    public static final int TYPE_CLIENT = 100;
    /** 流量值 */
    public static final int TYPE_FLOW = 103;
    /** 用户状态 */
    public static final int TYPE_STATUS = 102;


    /**
     * 事件名称
     */
    public String mName;
    
    /**
     *事件标签
     */
    public String mTag;
    
    /**
     * 事件的具体内容
     */
    public String mDetail;
    
    /**
     * 记录已重试的次数
     */
    public int mRetryTimes;
    
    /** 记录最后一次的失败信息*/
    public String mLastError;

    /**
     * 获取所有的事件类型
     */
    public static int[] getAllTypes(){
        // A new array is built on each call, so a caller may change it freely. Its order is 101,
        // 100, 103, 102, which is not ascending, and a new type constant is only listed if it is
        // added here too.
        return new int[]{ TYPE_ADDUSER, TYPE_CLIENT, TYPE_FLOW, TYPE_STATUS};
    }
}
