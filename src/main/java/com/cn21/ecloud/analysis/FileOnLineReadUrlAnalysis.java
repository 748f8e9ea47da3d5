/*
 * Parses only the shared error part of the response; the URL object is never filled.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.FileOnLineReadUrl;

/**
 * 在线预览地址的应答; 除错误外没有调用方读取的内容.
 */
public class FileOnLineReadUrlAnalysis extends ErrorAnalysis {
	public FileOnLineReadUrl _fileonlinereadurl = new FileOnLineReadUrl();
}
