/*
 * Keeps a disk cache of images and of downloaded or literal content under a directory of the app's
 * external storage, naming every entry with a ".cash" suffix. Constructing an instance prunes that
 * directory, deleting the oldest cache files when they exceed 10 MB or when free space drops below
 * 10 MB. Image reads refresh a file's modification time, which is the age that pruning sorts by,
 * so recently read entries survive longest. Writes are skipped when free space is under 10 MB, and
 * saveFile writes through a temporary file that is renamed into place.
 */
package com.cn21.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.cyrovio.mailapp.StorageConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;

public class ImageFileCache {
	private static final String CACHDIR = "ImgCach";
	private static final String WHOLESALE_CONV = ".cash";

	private static final int MB = 1024 * 1024;
	/**
	 * CACHE_SIZE is in MB, and FREE_SD_SPACE_NEEDED_TO_CACHE is compared against freeSpaceOnSd(),
	 * which also returns whole MB.
	 */
	private static final int CACHE_SIZE = 10;
	private static final int FREE_SD_SPACE_NEEDED_TO_CACHE = 10;
	
	private String rootDir = "";

	public ImageFileCache() {
		// 清理文件缓存
		rootDir = getDirectory(null);
		removeCache(rootDir);
	}

    public ImageFileCache(String cacheDir) {
        rootDir = getDirectory(cacheDir);
        removeCache(rootDir);
    }
	
	/**
	 * 从缓存中获取图片
	 */
	public Bitmap getImage(final String url) {
		final String path = rootDir + "/" + convertUrlToFileName(url);
		File file = new File(path);
		if (file.exists()) {
			Bitmap bmp = BitmapFactory.decodeFile(path);
			// A file that cannot be decoded is deleted, so later lookups miss instead of failing
			// again.
			if (bmp == null) {
				file.delete();
			} else {
				updateFileTime(path);
				return bmp;
			}
		}
		return null;
	}
	
	public Bitmap getAdImage(String url, String filename) {
	    // The path depends only on filename, matching where saveFile writes it.
	    final String path = rootDir + "/" + filename +".cash";
        File file = new File(path);
        if (file.exists()) {
            Bitmap bmp = BitmapFactory.decodeFile(path);
            if (bmp == null) {
                file.delete();
            } else {
                updateFileTime(path);
                return bmp;
            }
        }
        return null;
    }
	
	public File getAdFile(String url, String filename){
		final String path = rootDir + "/" + filename +".cash";
		File file = new File(path);
		if (file.exists()) {
			long now = System.currentTimeMillis();
			long lastModified = file.lastModified();
			long intervalTime = now - lastModified;
			// The interval is 86,400,000 ms; a file modified exactly one day ago or earlier counts
			// as stale, and null is returned as for a missing file.
			if (intervalTime >= 24 * 60 * 60 *1000) {// 1天
				file = null;
			} 
		} else {
			file = null;
		}
		return file;
	}

	/**
	 * 将图片存入文件缓存
	 */
	public void saveBitmap(Bitmap bm, String url) {
		if (bm == null) {
			return;
		}
		if (FREE_SD_SPACE_NEEDED_TO_CACHE > freeSpaceOnSd()) {
			return;
		}
		String filename = convertUrlToFileName(url);
		File dirFile = new File(rootDir);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		File file = new File(rootDir + "/" + filename);
		try {
			file.createNewFile();
			OutputStream outStream = new FileOutputStream(file);
			// PNG is lossless, so the quality argument has no effect on the output.
			bm.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
			outStream.close();
		} catch (FileNotFoundException e) {
			Log.w("ImageFileCache", "FileNotFoundException");
		} catch (IOException e) {
			Log.w("ImageFileCache", "IOException");
		}

	}
	
	/**
	 * 将URL内容或字符串存入文件缓存
	 */
	public void saveFile(String value, String filename) {
		if (value == null || value.equals("")) {
			return;
		}
		if (FREE_SD_SPACE_NEEDED_TO_CACHE > freeSpaceOnSd()) {
			return;
		}

		File dirFile = new File(rootDir);
		if(!dirFile.exists()) {
			dirFile.mkdirs();
		}
		
		// Content goes to a fixed temporary name first, so a partly written download never appears
		// under the final name.
		File cash = new File(rootDir, "temporary.cash");
		if (cash.exists()) {
			cash.delete();
		} 
		try {
			cash.createNewFile();
			FileOutputStream fos = new FileOutputStream(cash);
			
			try {
				// Values that parse as a URL are downloaded. Any other string triggers
				// MalformedURLException, and its own bytes in the platform default charset become
				// the file content.
				URL url = new URL(value);
				InputStream in = url.openStream();
				try {

				byte[] buffer = new byte[2048];
				int length = -1;
				while ((length = in.read(buffer)) != -1) {
					fos.write(buffer, 0, length);
				}
				} finally {
					in.close();
				}

			} catch (MalformedURLException e) {
				fos.write(value.getBytes()); 
			} finally {
				fos.close();
			}

			cash.renameTo(new File(rootDir, filename +".cash"));
		} catch (FileNotFoundException e) {
			Log.w("ImageFileCache", "FileNotFoundException");
		} catch (IOException e) {
			Log.w("ImageFileCache", "IOException");
		} finally {
			// If the temporary file still exists here, the rename did not happen or an error
			// occurred, so the leftover is removed.
			if (cash != null && cash.exists()) {
				cash.delete();
			}
		}
	}
	
	public void removeFile(String filename) {
	    File oldFile = new File(rootDir, filename +".cash");
        if (oldFile.exists()) {
            oldFile.delete();
        }
	}
	
	/**
	 * 计算文件总体积，当体积大于10M的时候执行删除策略
	 */
	private boolean removeCache(String dirPath) {
		File dir = new File(dirPath);
		File[] files = dir.listFiles();
		if (files == null) {
			return true;
		}
		// The mounted check is made only when the cache directory is the external storage root
		// itself.
		if (dirPath != null && dirPath.equalsIgnoreCase(Environment.getExternalStorageDirectory().getAbsolutePath())) {
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				return false;
			}
		}
		int dirSize = 0;
		for (int i = 0; i < files.length; i++) {
			// Only names containing ".cash" count toward the size; other files in the directory
			// are ignored.
			if (files[i].getName().contains(WHOLESALE_CONV)) {
				dirSize += files[i].length();
			}
		}

		if (dirSize > CACHE_SIZE * MB || FREE_SD_SPACE_NEEDED_TO_CACHE > freeSpaceOnSd()) {
			// The oldest 40% plus one of all listed files become candidates, e.g. 20 files give
			// (int)(8 + 1) = 9. For any non-empty list this never exceeds its length, and
			// non-cache names among the candidates are kept.
			int removeFactor = (int) ((0.4 * files.length) + 1);
			Arrays.sort(files, new FileLastModifSort());
			for (int i = 0; i < removeFactor; i++) {
				if (files[i].getName().contains(WHOLESALE_CONV)) {
					files[i].delete();
				}
			}
		}
		// Returns false when free space is still at or below 10 MB after pruning.
		if (freeSpaceOnSd() <= CACHE_SIZE) {
			return false;
		}
		return true;
	}
	
	public void updateFileTime(String path) {
		File file = new File(path);
		long newModifiedTime = System.currentTimeMillis();
		file.setLastModified(newModifiedTime);
	}
	
	/** 
	 * 计算存储目录下的剩余空间 
	 */  
	private int freeSpaceOnSd() {
	    StatFs stat = new StatFs(StorageConfig.getAvailableExternalStorage().getPath());
	    // Available blocks times block size, in whole MB: 5000 blocks of 4096 bytes are 20,480,000
	    // bytes, about 19.5 MB, truncated to 19.
	    double sdFreeMB = ((double)stat.getAvailableBlocks() * (double)stat.getBlockSize()) / MB;  
	    return (int) sdFreeMB;  
	}
	
	/**
	 * 将url转成文件名
	 */
	private String convertUrlToFileName(String url) {
		// Keeps the last path segment: "a/b/c.png" gives "c.png.cash". A trailing slash is ignored
		// because split drops trailing empty strings, so "a/b/" gives "b.cash".
		String[] strs = url.split("/");
		return strs[strs.length - 1] + WHOLESALE_CONV;
	}
	
	/**
	 * 獲取緩存目錄
	 */
	private String getDirectory(String cacheDir) {
		String dir = getSDPath() + "/";
		// A null or empty argument selects the default subdirectory name.
		if (TextUtils.isEmpty(cacheDir)) {
	        dir = dir + CACHDIR;
		} else {
		    dir = dir + cacheDir;
		}
		return dir;
	}

	private String getSDPath() {
		File sdDir = StorageConfig.getAppExternalStorage().getAbsoluteFile();
		return sdDir != null ? sdDir.toString() : "";
	}

	/**
	 * 根据文件的最后修改时间进行排序
	 */
	private class FileLastModifSort implements Comparator<File> {
		/**
		 * Orders files by oldest modification time first, which removeCache relies on to delete
		 * the least recently used files.
		 */
		public int compare(File f1, File f2) {
			if (f1.lastModified() > f2.lastModified()) {
				return 1;
			} else if (f1.lastModified() == f2.lastModified()) {
				return 0;
			} else {
				return -1;
			}
		}
	}

}
