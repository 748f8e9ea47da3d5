/*
 * Carries a startup image's name, description, MD5 and download URL; only name and describe start
 * non-null.
 */
package com.cyrovio.mailapp.mailapi.data;

public class StartFigureInfo {
   /**
    * 返回文件名称
    */
   public String name = "";
   /**
    * 返回文件描述信息
    */
   public String describe = "";
   /**
    * 返回图片MD5
    */
   public String MD5;
   /**
    * 返回图片下载地址
    */
   public String ImageUrl;
}
