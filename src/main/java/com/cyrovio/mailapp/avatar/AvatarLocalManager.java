/*
 * Keeps one cached avatar per account as a file in the avatar storage directory, named by the MD5
 * hash of the account string in UTF-8. A zero-length file marks an account with no avatar, and a
 * non-empty file holds image bytes; checkAvatar tells these two apart from a missing file. Files
 * are written by copying a downloaded file (moveToStore) or by compressing a Bitmap to JPEG (put).
 * decodeAvatar reads a file only if it was last modified on the current calendar day. The single
 * instance comes from the synchronized get(), which creates it on first call.
 */
package com.cyrovio.mailapp.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyrovio.mailapp.StorageConfig;
import com.cyrovio.mailapp.mailcontact.agent.util.CodecUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * 头像的本地管理者
 *
 */
public class AvatarLocalManager {
	/**
	 * 本地未缓存头像
	 */
	public static final int STATE_NOT_CACHED = 0;

	/**
	 * 本地已缓存头像
	 */
	public static final int STATE_CACHED = 1;
	
	/**
	 * 用户当前没有设置头像
	 */
	public static final int STATE_USER_NOT_SETUP_AVATAR = 2;
	
	private static AvatarLocalManager msInstance = null;
	
	private Context mAppContext = null;
	
	private AvatarLocalManager() {
	}
	
	public static synchronized AvatarLocalManager get() {
		if (msInstance == null) {
			msInstance = new AvatarLocalManager();
		}
		return msInstance;
	}
	
	public void init(Context appContext) {
		mAppContext = appContext;
	}
	
	/**
	 * 返回头像的路径
	 * 
	 * @return 不存在时，返回null
	 */
	public File getAvatarPath(String account) {
		File parentDir = StorageConfig.getAvatarDir();
		if (!parentDir.exists()) {
			parentDir.mkdirs();
		}
		File f = new File(parentDir.getPath(), CodecUtil.md5Hash(account, "UTF-8"));
		// The file is returned even when it is empty, so the no-avatar marker also yields a path;
		// only a missing file gives null.
		if (!f.exists()) {
			f = null;
		}
		return f;
	}


	/**
	 * 检查是否拥有头像
	 */
	public boolean has(String account){
		File parentDir = StorageConfig.getAvatarDir();
		if(!parentDir.exists()){
			parentDir.mkdirs();
		}
		File f = new File(parentDir.getPath(), CodecUtil.md5Hash(account, "UTF-8"));
		// A zero-length marker file counts as no avatar, so this is false for accounts flagged by
		// setUserNotSetupAvatar.
		return f.exists() && (f.length() > 0);
	}

	/**
	 * 检查并返回头像的本地状态
	 */
	public int checkAvatar(String account) {
		// Stays not-cached when the directory or the file is missing; unlike the other lookups,
		// this one does not create the directory.
		int ret = AvatarLocalManager.STATE_NOT_CACHED;
		File parentDir = StorageConfig.getAvatarDir();
		if (parentDir.exists()) {
			File f = new File(parentDir.getPath(), CodecUtil.md5Hash(account, "UTF-8"));
			if (f.exists()) {
				if (f.length() == 0) {
					// 本地没有设置头像
					ret = AvatarLocalManager.STATE_USER_NOT_SETUP_AVATAR;
				} else {
					ret = AvatarLocalManager.STATE_CACHED; // 本地拥有头像
				}
			}
		}

		return ret;
	}
	
	public boolean hasAvatar(String account) {
		// Same test as has(), but the directory is not created first.
		File f = new File(StorageConfig.getAvatarDir(), CodecUtil.md5Hash(account, "UTF-8"));
		return f.exists() && (f.length() > 0);
	}
	
	/**
	 * 设置当前用户没有设置头像
	 */
	public boolean setUserNotSetupAvatar(String account) {
		boolean retBool = false;
		
		final File file = StorageConfig.getAvatarDir();
		if (!file.exists()) {
			file.mkdirs();
		}
		String path = file.getAbsolutePath();
		File f = new File(path, CodecUtil.md5Hash(account, "UTF-8"));
		try {
			// 如果文件存在则删除文件后再创建
			if (f.exists()) {
				// createNewFile returns false when the file already exists, so the old file goes
				// first; the empty file left behind reads as STATE_USER_NOT_SETUP_AVATAR in
				// checkAvatar.
				if (f.delete()) {
					retBool = f.createNewFile();
				} else {
					// 删除失败
					retBool = false;
				}
			} else {
				retBool = f.createNewFile();
			}
		} catch (IOException e) {
			// 创建文件失败
			e.printStackTrace();
		}
		return retBool;
	}
	
	/**
	 * Copies avatarFile into the account's slot in 8 KB chunks and deletes the source only after
	 * the copy loop reaches end of stream; a null file is ignored.
	 */
	public void moveToStore(String account, File avatarFile) throws IOException {
		if (avatarFile == null) {
			return;
		}
		File file = StorageConfig.getAvatarDir();
		if (!file.exists()) {
			file.mkdirs();
		}
		
		String path = file.getAbsolutePath();
		
		File f = new File(path, CodecUtil.md5Hash(account, "UTF-8"));
		if (!f.exists()) {
			f.createNewFile();
		}
		FileOutputStream os = null;
		FileInputStream is = null;
		try {
			is = new FileInputStream(avatarFile);
			os = new FileOutputStream(f);
			byte buf[] = new byte[8192];
			int len = 0;
			while ((len = is.read(buf)) != -1) {
				os.write(buf, 0, len);
			}
			
			is.close();
			
			avatarFile.delete();
			
		} catch (Exception e) {
			if (f.exists()) {
				f.delete(); // 进行文件copy失败
			}
			e.printStackTrace();
			// Only IOException is rethrown, to match the signature; any other failure returns
			// normally, with the partial target already deleted.
			if (e instanceof IOException) {
				throw (IOException) e;
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (os != null) {
				try {
					os.flush();
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Overwrites the account's file with the Bitmap as JPEG at quality 100 and returns compress's
	 * result; if opening or writing throws, the file is deleted and false is returned.
	 */
	public boolean put(String account, Bitmap b) {
		File file = StorageConfig.getAvatarDir();
		if (!file.exists()) {
			file.mkdirs();
		}
		
		String path = file.getAbsolutePath();
		
		File f = new File(path, CodecUtil.md5Hash(account, "UTF-8"));
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(f);
			// The finally block still flushes and closes the stream after this return.
			return b.compress(Bitmap.CompressFormat.JPEG, 100, os);
			
		} catch (Exception e) {
			if (f.exists()) {
				f.delete(); // 进行文件copy失败
			}
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.flush();
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * Returns a rounded copy of the cached image, or null when the file is missing or empty, was
	 * modified on another day, or cannot be decoded.
	 */
	public Bitmap decodeAvatar(String account) {
		Bitmap b = null;
		
		File f = getAvatarPath(account);

		if (f != null) {
			Calendar cal = Calendar.getInstance();

			int currentYear = cal.get(Calendar.YEAR);
			int currentMon = cal.get(Calendar.MONTH);
			int currentDayOfYear = cal.get(Calendar.DAY_OF_YEAR);

			cal.setTimeInMillis(f.lastModified());

			int lastYear = cal.get(Calendar.YEAR);
			int lastMon = cal.get(Calendar.MONTH);
			int lastDayOfYear = cal.get(Calendar.DAY_OF_YEAR);

			// Same year, month and day of year in the default time zone. For example, a file saved
			// at 23:50 and read at 00:10 the next day differs in DAY_OF_YEAR and is skipped. The
			// year check rejects a file with the same day number from an earlier year.
			if (currentYear == lastYear
					&& currentMon == lastMon
					&& currentDayOfYear == lastDayOfYear
					&& f.length() != 0) { // 必须是非0数据

				// 只使用当天保存的头像
				b = BitmapFactory.decodeFile(f.getPath());
				
				// decodeFile gives null for unreadable data, and then rounding is skipped.
				if (b != null) {
					b = com.cn21.android.utils.AvatarLoader.toRoundedBitmap(b, 10);
				}
			}
		}
		return b;
	}
	
	public boolean remove(String mail) {
		final File file = StorageConfig.getAvatarDir();
        String path = file.getAbsolutePath();
        final File f = new File(path, CodecUtil.md5Hash(mail, "UTF-8"));
        // A missing file counts as successfully removed.
        if (!f.exists()) {
        	return true;
        }
        try {
			return f.delete();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
        
        return false;
	}
	
	/**
	 * @return 删除的文件数
	 */
	public int removeAll() {
		// Deletes only plain files and skips subdirectories. The count includes successful deletes
		// only; a missing directory or a failed listing gives 0.
		final File file = StorageConfig.getAvatarDir();
		if (file.exists()) {
			int count = 0;
			
			// 如果目录存在，取出里面的所有文件，进行删除
			File files[] = file.listFiles(new FileFilter() {
				
				@Override
				public boolean accept(File pathname) {
					return pathname.isFile();
				}
			});
			if (files != null) {
				for (File f : files) {
					try {
						boolean ret = f.delete();
						if (ret) {
							++count;
						}
					} catch (SecurityException e) {
						e.printStackTrace();
					}
				}
				return count;
			}
		}
		return 0;
	}
}
