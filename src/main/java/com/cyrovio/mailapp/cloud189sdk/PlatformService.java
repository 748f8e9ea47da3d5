package com.cyrovio.mailapp.cloud189sdk;

import android.graphics.Bitmap;

import com.cn21.ecloud.netapi.param.BasicServiceParams;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cyrovio.mailapp.cloud189sdk.data.UserExtList;
import com.cyrovio.mailapp.cloud189sdk.data.UserInfoExt;

import java.io.IOException;
import java.util.concurrent.CancellationException;

/**
 * 平台服务接口
 * <p>
 * 平台服务接口
 */
public interface PlatformService
        extends
        ECloudService<BasicServiceParams> {

    /**
     * 获得用户信息
     * <p>
     * 平台服务接口
     *
     * @return 用户信息
     * @throws ECloudResponseException 错误
     * @throws IOException             IO错误
     * @throws CancellationException   取消
     */
    UserInfoExt getUserInfoExt()
            throws ECloudResponseException,
            IOException,
            CancellationException;

    /**
     * 上传用户头像
     * <p>
     * 上传用户头像至服务器
     *
     * @param bitmap 待上传头像
     * @return 头像URL信息
     * @throws ECloudResponseException 错误
     * @throws IOException             IO错误
     * @throws CancellationException   取消
     */
    UserInfoExt uploadUserHeadPortrait(Bitmap bitmap)
            throws ECloudResponseException,
            IOException,
            CancellationException;

    /**
     * 批量获取头像
     * <p>
     * 批量获取头像
     *
     * @param arrLoginName 登录名数组
     * @return 头像信息下载信息
     * @throws ECloudResponseException 错误
     * @throws IOException             IO错误
     * @throws CancellationException   取消
     */
    UserExtList batchGetHeadPortrait(String[] arrLoginName)
            throws ECloudResponseException,
            IOException,
            CancellationException;

    /**
     * Fields in an interface are implicitly public static final. These int codes are compile-time
     * constants inlined into callers, so changing a value means recompiling every class that uses
     * it.
     */
    public final static int FILETYPE_NONE = 0;
    public final static int FILETYPE_FILE = 1;
    public final static int FILETYPE_FOLDER = 2;

    /**
     * Media type codes run from 0 to 4, with 0 for none. Keep them distinct when adding a type,
     * since callers compare the raw ints.
     */
    public final static int MEDIATYPE_NONE = 0;
    public final static int MEDIATYPE_IMAGE = 1;
    public final static int MEDIATYPE_MUSIC = 2;
    public final static int MEDIATYPE_VIDEO = 3;
    public final static int MEDIATYPE_DOCUMENT = 4;

    /**
     * Icon size options run from 0 to 4, with 0 for none. As with the codes above, the ints are
     * what callers compare.
     */
    public final static int ICONOPTION_NONE = 0;
    public final static int ICONOPTION_SMALL_SIZE = 1;
    public final static int ICONOPTION_MEDIUM_SIZE = 2;
    public final static int ICONOPTION_LARGE_SIZE = 3;
    public final static int ICONOPTION_600MAX_SIZE = 4;

    /**
     * 排序方式键
     * <p>
     * 排序方式键：文件名
     */
    public final static String ORDERBY_FILENAME = "filename";
    /**
     * 排序方式键
     * <p>
     * 排序方式键：文件大小
     */
    public final static String ORDERBY_FILESIZE = "filesize";
    /**
     * 排序方式键
     * <p>
     * 排序方式键：文件最后修改时间
     */
    public final static String ORDERBY_LASTOPTIME = "lastOpTime";
    /**
     * 排序方式键
     * <p>
     * 排序方式键：文件创建时间
     */
    public final static String ORDERBY_CREATEDATE = "createDate";
}
