package com.cn21.ecloud.analysis.bean;

/**
 * 在线预览地址; 调用方只关心请求是否成功, 不读其中的值.
 */
public class FileOnLineReadUrl {
}
