/*
 * Static helpers for the local file system: recursive deletion, sizing, copying and moving of
 * directory trees, and opening output files with their parent directories created. It also prunes
 * a directory by age or by a keep-list and locates external storage and the app's APK. Most
 * methods report problems through a boolean or a zero result instead of throwing, while the copy
 * and move helpers pass IOException from stream work on to the caller.
 */
package com.cn21.newspushplug.utils;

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
	/**
	 * Empties a directory depth-first and, if bDelSelf is set, removes the directory itself. It
	 * returns false for null, a missing path, a plain file or an unlistable directory, and true
	 * otherwise even when single deletions fail, since those results are ignored.
	 */
	public static boolean delDir(File pathFile, boolean bDelSelf) {
		if (pathFile == null || !pathFile.exists() || pathFile.isFile()) {
			return false;
		}

		File[] tmpFiles = pathFile.listFiles();		
		if (tmpFiles == null) {
			return false;
		}
		for (int i=0, len = tmpFiles.length; i<len; i++) {
			File subFile = tmpFiles[i];
			if (subFile.isFile()) {
				subFile.delete();
			}else if (subFile.isDirectory()) {
				// Subdirectories are always removed themselves so that this level can be deleted
				// afterwards.
				delDir(subFile, true);
			}
		}
		if (bDelSelf) {
			pathFile.delete();
		}

		return true;
	}
	
	public static boolean delFile(String strFilePath) {
		File _file = new File(strFilePath);
		if (_file.isDirectory()) {
			return false;
		}
		return _file.delete();
	}
	
	public static boolean delFile(File _file) {
		if (_file.isDirectory()) {
			return false;
		} else {
			return _file.delete();
		}
	}
	
	/**
	 * The doubled separator is collapsed by File's path normalization, so dirPath works with or
	 * without a trailing slash.
	 */
	public static boolean fileIsExist(String dirPath, String fileName) {
		if (dirPath != null && fileName != null) {
			File file = new File(dirPath + "//" + fileName);
			return file.exists();
		}
		return false;
	}
	
	/**
	 * Sums file lengths over the whole tree by recursion; a plain file yields its own length
	 * through getFileSize.
	 */
	public static long getDirFilesSize(File f) {
		if (f.isDirectory()) {
			long size = 0;
			File[] flist = f.listFiles();
			for (File file : flist) {
				size = size + getDirFilesSize(file);
			}
			return size;
		} else {
			return getFileSize(f);
		}
	}

	/**
	 * Gives the file's length, or 0 when the file is missing or on an I/O error.
	 */
	public static long getFileSize(File f) {
		long size = 0;
		if (f.exists()) {
			try {
				FileInputStream fis = null;
				// The stream is opened only so that an unreadable file raises
				// FileNotFoundException, an IOException, which leaves the size at 0.
				fis = new FileInputStream(f);
				size = f.length();
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Log.d("FileSystemUtil", "get file size:file not exist!");
		}
		return size;
	}
	
	/**
	 * Both arguments must already be directories, or this returns false. Each nested destination
	 * directory is created before recursing into it.
	 */
	public static boolean moveFilesTo(File srcFiles, File destDir) throws IOException {
		if (!srcFiles.isDirectory() || !destDir.isDirectory()) {
			return false;
		}

		// Files are moved and subdirectories are moved recursively and then removed with delDir.
		// The result is true whenever both arguments are directories, whatever the individual
		// moves did.
		File[] sourceLocation = srcFiles.listFiles();

		for (int i = 0; i < sourceLocation.length; i++) {
			if (sourceLocation[i].isFile()) {
				File tempFile = new File(destDir.getPath() + "//"
						+ sourceLocation[i].getName());
				if (moveFileTo(sourceLocation[i], tempFile)) {
					delFile(sourceLocation[i]);
				}
			} else if (sourceLocation[i].isDirectory()) {
				File tempFile = new File(destDir.getPath() + "//"
						+ sourceLocation[i].getName());
				tempFile.mkdirs();
				if (moveFilesTo(sourceLocation[i], tempFile)) {
					delDir(sourceLocation[i], true);
				}
			}
		}
		return true;
	}	

	/**
	 * Copies and then deletes the source, so the move also works across storage volumes; the
	 * second argument is the target file, and copyFileTo refuses a directory there.
	 */
	public static boolean moveFileTo(File srcFiles, File destDir)
			throws IOException {
		if(copyFileTo(srcFiles, destDir)){
			delFile(srcFiles);
			return true;
		}else{
			return false;
		}
		
	}	

	/**
	 * Like moveFilesTo, this creates each nested destination directory before recursing into it.
	 */
	public static boolean copyFilesTo(File srcFiles, File destDir) throws IOException {
		Log.i("FileSystemUtil", "copyFilesTo=>" + "srcFiles name:"+srcFiles.getName()+"/destDir name:"+destDir.getName());
		// Unlike moveFilesTo, the result of each nested copy is ignored, so true only means that
		// both arguments were directories.
		if (!srcFiles.isDirectory() || !destDir.isDirectory() || !destDir.exists()) {
			return false;
		}
		File[] sourceLocation = srcFiles.listFiles();

		for (int i = 0; i < sourceLocation.length; i++) {
			if (sourceLocation[i].isFile()) {
				File tempFile = new File(destDir.getPath() + "//"
						+ sourceLocation[i].getName());
				copyFileTo(sourceLocation[i], tempFile);
			} else if (sourceLocation[i].isDirectory()) {
				File tempFile = new File(destDir.getPath() + "//"
						+ sourceLocation[i].getName());
				tempFile.mkdirs();
				copyFilesTo(sourceLocation[i], tempFile);
			}
		}
		return true;
	}	
	
	public static boolean copyFileTo(File srcFile, File destFile)
			throws IOException {
		if (srcFile.isDirectory() || destFile.isDirectory()) {
			return false;
		}
		// Copies 1 KB at a time and truncates any existing destination. The nested finally blocks
		// close the output before the input, and a failure to open either stream propagates to the
		// caller.
		FileInputStream fi = new FileInputStream(srcFile);
		try {
			FileOutputStream fo = new FileOutputStream(destFile);
			try {
				int readedSize = -1;
				byte[] buf = new byte[1024];
				while ((readedSize = fi.read(buf)) != -1) {
					fo.write(buf, 0, readedSize);
				}
				fo.flush();
			} finally {
				fo.close();
			}
		} finally {
			fi.close();
		}
		return true;
	}	
	
	/**
	 * Returns the APK path from ApplicationInfo.publicSourceDir, but only while external storage
	 * is mounted; otherwise, or if the package lookup fails, it returns null.
	 */
	public static File getPackageDir(Context context) {
		File apkDir = null;
		PackageManager manager = context.getPackageManager();
		if (isExtSMounted()) {
			ApplicationInfo appInfo = null;
			try {
				appInfo = manager.getApplicationInfo(context.getPackageName(),
						PackageManager.GET_SHARED_LIBRARY_FILES);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (appInfo != null)
				apkDir = new File(appInfo.publicSourceDir);
		}
		return apkDir;
	}
	
	public static File getExtSDir(){
		if (isExtSMounted()) {
			return Environment.getExternalStorageDirectory();
		}
		return null;
	}
	
	public static boolean isExtSMounted(){
		String status = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so a read-only mount gives false.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	// sets mode 701 on the file's parent directory and on the file itself
	public static void modifyFilePermission(File file) {
		// waitFor makes the parent's chmod finish before the file's; any failure, including a file
		// with no parent, is swallowed.
		try {
			String command = "chmod 701 " + file.getParentFile().getAbsolutePath();
			Runtime.getRuntime().exec(command).waitFor();
			String fileCommand = "chmod 701 " + file.getAbsolutePath();
			Runtime.getRuntime().exec(fileCommand).waitFor();
		} catch (Exception e) {
		}
	}
	
	public static FileOutputStream openFileOutput(String filePath) throws FileNotFoundException {		
		return openFileOutput(new File(filePath));
	}
	
	/**
	 * Creates missing parent directories first. The returned stream truncates an existing file and
	 * belongs to the caller, who must close it.
	 */
	public static FileOutputStream openFileOutput(File file) throws FileNotFoundException {
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		return new FileOutputStream(file);
	}
	
	/**
	 * time uses the same epoch milliseconds as File.lastModified. Only direct children older than
	 * it are deleted, and File.delete removes a subdirectory only if it is empty. False means dir
	 * could not be listed.
	 */
	public static boolean deleteFileByTime(Long time, String dir) {
		Log.d("FileSystemUtil", "delete File by time:" + time+"/dir:"+dir);
		File localFile = new File(dir);
		
		File[] files = localFile.listFiles();
		
		if(files != null){
			for(File file: files) {
				if(file.lastModified() < time) {
					file.delete();
				}
			}
			return true;
		}
		return false;
	}
	
	public static boolean deleteFile(String dir){
		return deleteFile(new File(dir));
	}

	/**
	 * Empties the tree but keeps the directory and its subdirectories, which are emptied rather
	 * than removed. The result turns false only when an exception is thrown, not when delete
	 * returns false.
	 */
	public static boolean deleteFile(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return false;
		}
		boolean result = true;
		File[] files = dir.listFiles();
		if (files != null && files.length != 0) {
			for (File e : files) {
				
				try {
					
				    if(e != null && e.isDirectory()){
				    	deleteFile(e);
				    }else {
				    	e.delete();
				    }
				} catch (Exception e1) {
					result = false;
					e1.printStackTrace();
				}
			}
		}
		return result;
	}
	
	/**
	 * Keeps entries whose names appear in fileNames and deletes the rest of dir's direct children,
	 * and a null or empty array deletes them all. For example, names ["a.jpg"] with a.jpg and
	 * b.jpg present deletes only b.jpg. False means dir could not be listed.
	 */
	public static boolean deleteOtherFile(JSONArray fileNames, String dir) {
		Log.d("FileSystemUtil", "delete Other File dir:" + dir);
		boolean result = false;   
		File[] files = new File(dir).listFiles();
		if(files != null){
			int fileNum = 0;
			if(fileNames != null){
				fileNum =fileNames.length();
			}
			Log.d("FileSystemUtil", "delet eOther File > file numm:" + fileNum);
			for (File file : files) {
				if(fileNum >0){//有需要保存的文件
				    String fileName = null;
				    boolean canDeletFile = true;
				    for(int i = 0;i < fileNum;i++){//判断是此文件是否需要保留
				    	try {
							fileName = fileNames.getString(i);
							if(file.getName().equals(fileName)){//需要保留此文件
								canDeletFile = false;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
				    }
				    if(canDeletFile){//此文件不需要保留
				    	file.delete();
				    }
				}else{
					file.delete();	
				}
			}    
			result = true;   
		}
		return result;
	}
}
