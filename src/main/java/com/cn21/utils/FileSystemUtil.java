/*
 * Static file helpers built on java.io.File and Android storage APIs. They locate the package file
 * and external storage, measure sizes, delete, copy and move files and trees, prune a directory by
 * age or by a keep-list, and run chmod. The recursive helpers reuse the single-file ones:
 * moveFileTo copies and then deletes, and moveFilesTo walks a tree with it. Most methods report
 * failure as a false or zero result or a printed stack trace. The copy and move methods instead
 * let IOException through.
 */
package com.cn21.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;

public class FileSystemUtil {
	private static final String TAG = "FileSystemUtil";
	/**
	 * 获取分析包文件存放路径
	 */
	public static File getPackageDir(Context context){
		File file = null;
		PackageManager pm = context.getPackageManager();
		if(FileSystemUtil.isExtSMounted()){
			ApplicationInfo info = null;
			try {
				info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_SHARED_LIBRARY_FILES);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if( info != null ){
				file = new File(info.publicSourceDir);
			}
		}
		return file;
	}
	
	/**
	 * 是否挂载（是否存在）扩展存储卡
	 */
	public static boolean isExtSMounted() {
		// Only MEDIA_MOUNTED counts, so a read-only mount returns false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 获得扩展存储卡（SD卡）目录
	 */
	public static File getExtSDir(){
		File file = null;
		if( isExtSMounted() ){
			file = Environment.getExternalStorageDirectory();
		}
		return file;
	}
	/**
	 * get file size
	 */
	public static long getFileSize(File file) {
		long length = 0;
		if(file.exists()) {
			try{
				FileInputStream fileInput = new FileInputStream(file);			
				length = file.length();
				fileInput.close();				
			} catch (IOException e) {
				e.printStackTrace();
			}			
		} else {
			Log.d(TAG, "get file size:file not exist!");
		}
		return length;
	}
	
	/**
	 * get the directory size
	 */
	public static long getDirFilesSize(File file) {
		long size = 0;
		if( file.isDirectory() ){
			for (File subFile : file.listFiles()) {
				size += getDirFilesSize(subFile);
			}	
		} else {
			size = getFileSize(file);
		}
		return size;
	}
	
	/**
	 * 删除文件
	 */
	public static boolean delFile(String filepath){
		boolean b = false;
		File file = new File(filepath);
		if (file.isDirectory()) {
			b = false;
		} else {
			b = file.delete();
		}
		return b;
	}
	public static boolean delFile(File file){
		boolean b = false;
		if (file.isDirectory()) {
			b = false;
		} else {
			b = file.delete();
		}
		return b;
	}
	/**
	 * 删除文件夹下所有文件
	 * @param dir
	 * @param delself 是否包括自己
	 */
	public static boolean delDir(File dir,boolean delself){
		boolean b = false;
		if(dir!=null && dir.exists() && !dir.isFile()){
			File[] files = dir.listFiles();
			if(files == null){
				return b;
			}
			for(File file:files){
				if(file.isFile()){
					file.delete();
				}else if(file.isDirectory()){
					delDir(file,true);
				}
			}if(delself){
				dir.delete();
			}b=true;
		}
		return b;
	}

	/**
	 * 删除目录下的所有内容（不删除目录本身）
	 */
	public static boolean deleteFile(File file){
		boolean result = true;
		if(file != null && file.isDirectory()){
			File[] files = file.listFiles();
			if(files != null && files.length != 0){
				for(File subFile:files){
					try {
						if(subFile != null && subFile.isDirectory()){
							deleteFile(subFile);
						}else{
							subFile.delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
						result = false;
					}
				}
			}
		}else{
			result = false;
		}
		return result;
	}

	public static boolean deleteFile(String filepath){
		return deleteFile(new File(filepath));
	}

	/**
	 * Overwrites tofile, copying 1024 bytes at a time until read returns -1. Both streams are
	 * closed in finally blocks even if a read or write throws. If either side is a directory,
	 * nothing is opened and the result is false.
	 */
	public static boolean copyFileTo(File file,File tofile) throws IOException {
		boolean result = false;
		if ( file.isDirectory() || tofile.isDirectory() ) {
			result = false;
		} else {
			FileInputStream in = new FileInputStream(file);
			try {
				FileOutputStream out = new FileOutputStream(tofile);
				try {
					byte[] b = new byte[1024];
					while (true) {
						int len = in.read(b);
						if (len == -1) {
							break;
						} else {
							out.write(b, 0, len);
						}
					}
					out.flush();
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			result = true;
		}
		return result;
	}
	
	
	/**
	 * Copies the children of file, not file itself, into todir and creates matching
	 * subdirectories. todir must already exist as a directory, or nothing is copied and the result
	 * is false.
	 */
	public static boolean copyFilesTo(File file, File todir) throws IOException {
		boolean result = false;
		Log.i("FileSystemUtil", "copyFilesTo=>srcFiles name:" + file.getName()+"/destDir name:" + todir.getName());
		if (!file.isDirectory() || !todir.isDirectory() || !todir.exists()) {
			result = false;
		} else {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					File temp = new File(todir.getPath() + "//"
							+ files[i].getName());
					copyFileTo(files[i], temp);
				} else if (files[i].isDirectory()) {
					File temp = new File(todir.getPath() + "//"
							+ files[i].getName());
					temp.mkdirs();
					copyFilesTo(files[i], temp);
				}
			}
			result = true;
		}
		return result;
	}
	
	
	// if dest file is exist,then it will be cover.
	public static boolean moveFileTo(File file,File tofile) throws IOException {
		// The source is deleted only after a successful copy, and the return value does not depend
		// on whether that delete worked.
		boolean result = false;
		if( !copyFileTo(file, tofile) ){
			result = false;
		} else{
			delFile(file);
			result = true;
		}
		return result;
	}
	
	/**
	 * Moves each child into todir and recurses into subdirectories. Each source subdirectory is
	 * removed with delDir once its contents have moved. The top-level source directory itself
	 * stays.
	 */
	public static boolean moveFilesTo(File file, File todir) throws IOException {
		boolean result = false;
		if ( !file.isDirectory() || !todir.isDirectory() ) {
			result = false;
		} else {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					File temp = new File(todir.getPath() + "//"
							+ files[i].getName());
					if(moveFileTo(files[i], temp)){
						delFile(files[i]);
					}
				} else if (files[i].isDirectory()) {
					File temp = new File(todir.getPath() + "//"
							+ files[i].getName());
					temp.mkdirs();
					moveFilesTo(files[i], temp);
					delDir(files[i],true);
				}
			}
			result = true;
		}
		return result;
	}
	
	
	public static FileOutputStream openFileOutput(String filepath) throws FileNotFoundException {
		File file = new File(filepath);
		return openFileOutput(file);
	}
	
	/**
	 * Creates any missing parent directories first, so opening a new nested path works.
	 */
	public static FileOutputStream openFileOutput(File file) throws FileNotFoundException {
		if ( !file.getParentFile().exists() ) {
			file.getParentFile().mkdirs();
		}
		return new FileOutputStream(file);
	}
	
	/**
	 * A null path or filename gives false without touching the file system.
	 */
	public static boolean fileIsExist(String path,String filename){
		boolean result=false;
		if(path!=null && filename!=null){
			File file=new File(path+"//"+filename);
			result=file.exists();
		}
		return result;
	}

	/**
	 * Deletes direct children whose lastModified, in epoch milliseconds, is earlier than filetime.
	 * Subdirectories are not entered, so only empty ones can go. Returns true when the directory
	 * could be listed.
	 */
	public static boolean deleteFileByTime(Long filetime,String path){
		Log.d("FileSystemUtil", "delete File by time:"+filetime+"/dir:"+path);
		File f= new File(path);
		boolean result=false;
		File[] files=f.listFiles();
		if (files != null) {
			for(File file:files){
				if(file.lastModified()<filetime){
					file.delete();
				}
			}result=true;
		}
		return result;
	}
	/**
	 * 
	 * @param names 含后缀
	 * @return
	 */
	public static boolean deleteOtherFile(JSONArray names,String dir){
		boolean result=false;
		Log.d("FileSystemUtil", "delete Other File dir:"+dir);
		File f= new File(dir);
		File[] files=f.listFiles();
		if (files != null) {
			boolean isdel;
			int filenumm=(names==null)?(0):(names.length());
			Log.d("FileSystemUtil", "delet eOther File > file numm:"+filenumm);
			for(File file:files){
				if(filenumm>0){
					isdel=true;
					for(int i=0;i<filenumm;i++){
						String string = null;
						try {
							string=names.getString(i);
							if(file.getName().equals(string)){
								isdel=false;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(isdel){
						file.delete();
					}
				}else{
					file.delete();
				}
			}result=true;
		}
		return result;
	}

	// 将文件及其父目录的权限改为701
	public static void modifyFilePermission(File file){
		// chmod runs as separate processes, parent first, and the code waits for each one. Any
		// exception, including a file with no parent, is dropped without a trace.
		try {
			String[] parentCommand = {"chmod", "701", file.getParentFile().getAbsolutePath()};
			Runtime.getRuntime().exec(parentCommand).waitFor();
			String[] fileCommand = {"chmod", "701", file.getAbsolutePath()};
			Runtime.getRuntime().exec(fileCommand).waitFor();
		} catch (Exception e) {
		}
	}

}
