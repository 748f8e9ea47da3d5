/*
 * Gathers app-wide values in one static class. It holds fixed codes for folders, file types, play
 * modes and requests, plus message identifiers numbered in sequence from a counter. It also holds
 * storage paths built from two base directories, extension lists for sorting files into media
 * kinds, and mutable static state such as login details, the download list and flags. Its paths
 * and album name are fixed once, when the class is first initialized.
 */
package com.cn21.ecloud.base;

import android.os.Build;
import android.text.TextUtils;

import com.cn21.ecloud.analysis.bean.FileDownLoadBean;
import com.cn21.ecloud.bean.DataFlowBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局静态变量用于handler信息封装
 * */
public class Constant {
    /**
     * MOVE_OK and COPY_OK share the value 0, so a result of 0 alone does not tell which operation
     * it came from.
     */
    public static final int MOVE_OK = 0;
    public static final int COPY_OK = 0;
    /**
     * Special folder ids are negative values below the root id 0: -10 here, -11 to -15 below, and
     * -20 for CONTACT_FOLDERID.
     */
    public static final int SAFEBOX_ROOT_ID = -10;	//相当于系统文件夹id
    public static final boolean ISLOCAL = true;
    public static final boolean ISCMWAP = false;
    public static final long ROOTFOLDER = 0;//根目录
    public static final long FILE_ROOTFOLDER = -11;//文件目录
    public static final long PIC_ROOTFOLDER = -12;//图片目录
    public static final long VIDEO_ROOTFOLDER = -13;//视频目录
    public static final long MUSIC_ROOTFOLDER = -14;//音乐目录
    public static final long DOCUMENT_ROOTFOLDER = -15;//文档目录
    /**
     * Result codes: 1 for success, negative values for the other outcomes.
     */
    public static final int SUCCESS = 1;
    public static final int FAILURE = -1;
    public static final int NETWORKENABLE = -2;
    public static final int NETWORKDISABLED = -4;
    public static final int PASSWORDWRONG = -11;
    /**
     * Media kinds 1 to 4 share values with FILE_TYPE and FOLDER_TYPE, so the meaning of a number
     * depends on which group the caller checks.
     */
    public static final int PIC = 0x01;
    public static final int MUSIC = 0x02;
    public static final int VIDEO = 0x03;
    public  static final int DOCUMENT = 0x04;
    public  static final int ALLFILE_TYPE = 0x00;//总
    public static final int FILE_TYPE = 0x01;
    public static final int FOLDER_TYPE = 0x02;
    public static final int MEDIAATTR = 1;
    public static final int NO_MEDIAATTR = 0;
    public static final int MOVE =0;
    public static final int COPY =1;
    public static final int ONE_RECURSIVE =0;//是否为递归查询  0为否
    public static final int MANY_RECURSIVE =1;//1为是
    /**
     * These are non-final, so callers set them at runtime; until then they hold "" and 0.
     */
    public static String VERSION="" ;
    public static int VERSION_SDK_INT=0;
    public static int UID=0;
    /**
     * Screen size, 0 until assigned.
     */
    public static int m_screenW;
    public static int m_screenH;
    public static final String CLIENTTYPE="TELEANDROID";

    /**
     * Counter for message identifiers. Each BASE++ below takes the current value and then adds
     * one, in the textual order of static initialization. TAB_ONCLICK gets 1, PLAYSTATE 2, UPDATE
     * 3, USERLOGIN 4 and GETUSERINFO 5. Inserting a line shifts every later identifier by one.
     */
    public static int BASE = 1;
    /**
     * BASE++ is not a constant expression, so these identifiers cannot serve as switch case
     * labels. Changing BASE after class initialization does not alter them.
     */
    public static final int TAB_ONCLICK = BASE++;
    public static final int PLAYSTATE = BASE++;
    public static final int UPDATE = BASE++;
    public static final int USERLOGIN = BASE++;
    public static final int GETUSERINFO = BASE++;
    public static final int KEEPUSERSESSION=BASE++;
    public static final int LOGOUT = BASE++;
    public static final int LISTFILES = BASE++;
    public static final int LISTMEDIAFILES = BASE++;
    public static final int LISTFOLDERS = BASE++;
    public static final int SEARCHFILE = BASE++;
    public static final int GETFILEDIFFLIST = BASE++;
    public static final int GETFILEDOWNLOADURL = BASE++;
    public static final int GETFILEDATA = BASE++;
    public static final int CREATEFOLDER = BASE++;
    public static final int UPLOADSMALLFILEBYPUT = BASE++;
    public static final int UPLOADSMALLFILEBYPOST = BASE++;
    public static final int PREPAREDFILE = BASE++;
    public static final int CREATEUPLOADFILE = BASE++;
    public static final int GETUPLOADFILESTATUS = BASE++;
    public static final int UPLOADFILEDATA = BASE++;
    public static final int COMMITUPLOADFILE = BASE++;
    public static final int CREATEUPLOADCOMMIT = BASE++;
    public static final int RENAMEFOLDER = BASE++;
    public static final int RENAMEFILE = BASE++;
    public static final int COPYFILE = BASE++;
    public static final int MOVEFOLDER = BASE++;
    public static final int MOVEFILE = BASE++;
    public static final int MOVETOSAFEBOX = BASE++;
    public static final int DELETEFOLDER = BASE++;
    public static final int DELETEFILE = BASE++;
    public static final int LISTRECYCLEBINFILES = BASE++;
    public static final int EMPTYRECYCLEBIN = BASE++;
    public static final int DELETEFOLDERFROMRECYCLEBIN = BASE++;
    public static final int DELETEFILEFROMRECYCLEBIN = BASE++;
    public static final int RESTOREFOLDERFROMRECYCLEBIN = BASE++;
    public static final int RESTOREFILEFROMRECYCLEBIN = BASE++;
    public static final int LISTSHAREFILES = BASE++;
    public static final int LISTBESHAREDFILES = BASE++;
    public static final int SHAREFILE = BASE++;
    public static final int CANCELSHAREFILE = BASE++;
    public static final int CANCELSHARE_ONCLICK = BASE++;
    public static final int CHECK_SIGIN = BASE++;
    public static final int USER_SIGIN = BASE++;
    public static final int CLEARCACHE = BASE++;
    public static final int GETONLINEPLAYURL = BASE++;
    public static final int GETONLINEREADURL = BASE++;
    public static final int PICTURELOOKURL = BASE++;
    public static final int GETUSERINFOEXT = BASE++;
    public static final int UPDATEUSERINFOEXT = BASE++;
    public static final int USERVERIFYAPPLY = BASE++;
    public static final int GETSAFEACCESSKEY = BASE++;
    public static final int SAFEACCESSKEYLOGIN = BASE++;
    public static final int CHECKWEIBOBIND = BASE++;
    public static final int LISTWEIBOBIND = BASE++;
    public static final int XAUTHBINDWEIBO = BASE++;
    public static final int GETWEIBOOAUTHURL = BASE++;
    public static final int UNBINWEIBO = BASE++;
    public static final int GETWEIBOSHAREFILEMSG = BASE++;
    public static final int WEIBOSHAREFILE = BASE++;
    public static final int SURELOADCONTACT = BASE++;
    public static final int TIDYCONTACTS = BASE++;
    public static final int GETCONTACTSSUMMARY = BASE++;
    public static final int ADDCONTACT = BASE++;
    public static final int LISTCONTACT = BASE++;
    public static final int LISTCONTACTFAIL = BASE++;
    public static final int SENDFEEDBACK = BASE++;

    //****************播放音频信息**************************
    public static final int PLAYMUSICHANDLER = BASE++;
    /**
     * PLAYMUSICNEXT takes 69, leaving BASE at 70 as the next free identifier.
     */
    public static final int PLAYMUSICNEXT = BASE++;

    /**
     * Picture sizes run NONE_PIC 0, SMALL_PIC 1, MIDLLE_PIC 2, BIG_PIC 3; play modes run 1 to 3.
     */
    public static final int ALL=0;
    public static final int MIDLLE_PIC=2;
    public static final int SMALL_PIC=1;
    public static final int NONE_PIC=0;
    public static final int BIG_PIC=3;
    public static final int ALL_PLAY=2;
    public static final int RANDOM_PLAY=3;
    public static final int ONE_REPLAY=1;
    /**
     * The BASE sequence ends at 69, so request codes 1001 and 1521 to 1525 stay clear of it.
     */
    public static final int BLOG_BIND = 1001;
    public static final int MOVE_FILE_CODE = 1521;
    public static final int COPY_FILE_CODE = 1522;
    public static final int ADD_CONTACTS_CODE = 1523;
    public static final int ADD_EMAIL_CODE = 1524;
    public static final int UPLOAD_CODE = 1525;

    /**
     * Login details and signature are held in static strings, empty until set.
     */
    public static String USERNAME="";
    public static String USERPASSWORD="";
    public static String SIGNATURE="";
    public static String DATE="";
    //****************根目录**************
    public static String ROOTPATH = "/sdcard/com/cn21/ecloud/";
    public static String DOWNFILEPATH = "/sdcard/";
    public static final String TRANSFER_TEMP_DIR = ROOTPATH + "txtemp/";
    // 可以支持的文件类型
    public static final String[] PIC_ARRAY={"BMP","GIF","JPG","JPEG","PSD","PNG","PCX","TIF"};
    public static final String[] MUSIC_ARRAY={"MP3","WAV","WMA","MIDI","MP3PRO","ASF","FLAC","AAC","VQF"};
    public static final String[] VIDEO_ARRAY={"MP4","AVI","MOV","3GP","WMV","FLV","RMVB","RM","MKV","MPEG","MPG","SWF","TS","RA","RAM","NAVI","DAT","MST"};
    public static final String[] DOCUMENT_ARRAY={"DOC","DOCX","XLS","XLSX","PDF","PPT","PPTX","TXT","CHM","UMD","EPUB"};
    
    public static long CONTACT_FOLDERID=-20;
    /**
     * A single download list shared through the class by all callers; it starts empty.
     */
    public static ArrayList<FileDownLoadBean> fileDownLoadBeansList=new ArrayList<FileDownLoadBean>();
    public static final String FINISHED = ROOTPATH + "file/download/finished/";
    public static final String UNFINISHED = ROOTPATH + "file/download/unfinished/";
    public static final String UPLOAD_UNFINISHED = ROOTPATH + "file/upload/unfinished/";
    public static final String UPLOAD_FINISHED = ROOTPATH + "file/upload/finished/";
    public static final String CONTACTS_PATH = ROOTPATH + "contacts/";
    public static final String CONTACT_BACKUP_TEMP_FILE_NAME = "contacts.tmp";
    public static final String CONTACT_BACKUP_BAK_FILE_NAME = "contacts.bak";
    public static final String CONTACT_BACKUP_FINAL_FILE_NAME = "contacts.vcf";
    /**
     * With the default root this resolves to /sdcard/com/cn21/ecloud/contacts/contacts.tmp; the
     * restore file is contacts.vcf in the same folder.
     */
    public static final String CONTACT_BACKUP_TEMP_FILE = CONTACTS_PATH + CONTACT_BACKUP_TEMP_FILE_NAME;

    public static final String CONTACT_RESTORE_FINAL_FILE = CONTACTS_PATH + CONTACT_BACKUP_FINAL_FILE_NAME;
    /**
     * With the default DOWNFILEPATH this is /sdcard/ECloud/.
     */
    public static final String DOWNLOAD_LOCATION = DOWNFILEPATH + "ECloud/";
    public static final String IMAGES_CACHE = ROOTPATH + "images/";
    public static final String XML_CACHE = ROOTPATH + "xml/";
    public static boolean is_autologin=false;
    public static boolean is_remuser=false;
    /**
     * Null until set, unlike the other strings here.
     */
    public static   String STARTFILEPATH=null;
    public static String P_MODEL = "我";
    public static String PARPHOTOFOLDERNAME = "我的图片";
    /**
     * Built once at initialization from the device model: a model X gives X的相册, and an empty model
     * gives 我的相册.
     */
    public static String SUBPHOTOFOLDERNAME = getModle()+"的相册";
    //*******************保险箱库***********************
    public static boolean ISLOGINSAFETZOOM = false;
    public static String key ="";
    //***大图缓存********************
    public static boolean isCurrentLookPic = false;
    public static List<String> cacheFileName = new ArrayList<String>();//缓存文件名称集合
    //*******************流量******************************
    public static DataFlowBean dataFlow = new DataFlowBean();

    /**
     * Returns Build.MODEL, or 我 when it is null or empty, since TextUtils.isEmpty treats both
     * alike; the result is never null.
     */
    public static String getModle() {
        String mString = Build.MODEL;
        if (TextUtils.isEmpty(mString)) {
            mString = "我";
        }
        return mString;
    }

}
