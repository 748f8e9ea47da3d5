/*
 * Holds File entries in a list that is created empty along with the object.
 */
package com.cn21.ecloud.analysis.bean;

import java.util.ArrayList;

/**
 * 分享文件列表 ( Bean )
 */
public class ShareFileList {
    public ArrayList<File> _fileList = new ArrayList<File>();
}
