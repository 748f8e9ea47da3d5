/*
 * Integer error codes for saving an attachment to cloud storage: zero means success and each
 * failure is a distinct negative value.
 */
package com.cyrovio.mailapp.ecloudstore.exception;

/**
 * 云存储转存错误码
 */
public final class ECloudStoreErrorCode {
    public static final int SUCCESS = 0;// 操作成功
    public static final int GET_ATTACH_ERROR = -1; // 获取附件数据失败
    public static final int UNKNOWN_ERROR = -2; // 未知错误
    public static final int PARAMETER_NULL =-3 ; //参数为空
    public static final int REQUEST_ILLEGAL =-4 ; //请求非法
    public static final int PARAMETER_ERROR =-5 ; //参数错误
    public static final int ATTACH_EXSITED =-6 ; //附件已存在
}
