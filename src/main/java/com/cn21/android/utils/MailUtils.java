/*
 * Static helpers for the mail client that size images, show toasts, move the soft keyboard,
 * classify phone numbers and operator codes, inspect file names, route encryption activity results
 * and pick icons. Toast helpers share one static Toast guarded by lock, so consecutive messages
 * replace each other instead of stacking. Phone checks work in two steps: normalizePhoneNumber
 * strips separators and dialing prefixes, then matchesMobilePattern tests the result;
 * isChinaMobileNumber and normalizeIfPhoneNumber both use that pair. decodeAttachmentBitmap relies
 * on calculateInSampleSize, and isOpenableAttachment relies on getFileExtension.
 * appCheckUpgradeUrl is read once, when the class is first loaded.
 */
package com.cn21.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.MessageCompose;
import com.cyrovio.mailapp.activity.MessageView;
import com.melletix.k9.crypto.PgpData;
import com.melletix.k9.provider.AttachmentProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.Character.UnicodeBlock;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具类
 *
 */
public class MailUtils {

	/** 保证showToast不重复调用 */
	private static Toast toast = null;

    /**
     * Monitor for both toast helpers that reuse the static toast, so a check-then-create on it
     * cannot interleave between threads.
     */
    private static Object lock = new Object();
    
    /** 检查升级URL */
    public static final String appCheckUpgradeUrl = Mail189App.app.getString(R.string.app_check_upgrade_url);

	/**
	 * 根据手机的分辨率dp转化成px
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dpToPx(Context context, float dpValue) {
		// density is the dp-to-px factor, for example 1.5 on a mid-density screen.
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px rather than a truncated 4.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据options计算图片需要的缩放大小
	 * 
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Reads the size filled in by a bounds-only decode, so options must already have gone
		// through a decode with inJustDecodeBounds set.
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Images already within both limits keep a factor of 1 and are decoded at full size.
		if (height > reqHeight || width > reqWidth) {
			inSampleSize = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// Takes the smaller of the two ratios, so neither side drops below its requested size
			// by more than rounding. For example, a 1000x3000 (height x width) image with a
			// 500x500 request gives ratios 2 and 6, and the result is 2.
			inSampleSize = inSampleSize < widthRatio ? inSampleSize : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * 获取当前时间
	 * 
	 * @return
	 */
	public static long getCurrentTimeMillis() {
		// Equivalent to System.currentTimeMillis(), through a Date object.
		Date date = new Date();
		return date.getTime();
	}

	/**
	 * 得到压缩后的Bitmap
	 * 
	 * @param context
	 * @param filePath
	 * @param attachmentId
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static Bitmap decodeAttachmentBitmap(Context context, String filePath, long attachmentId, int reqWidth,
			int reqHeight) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// First pass: the decoder only fills outWidth and outHeight and allocates no pixels,
			// so the full image is never loaded just to measure it.
			options.inJustDecodeBounds = true;

			in = context.getContentResolver().openInputStream(
					AttachmentProvider.getAttachmentUri(filePath, attachmentId, true));
			// Any exception in either pass, such as a missing attachment or a failed open, is
			// caught below, and the method returns null.
			BitmapFactory.decodeStream(in, null, options);
			// The first stream has been read through, so a fresh stream is opened for the real
			// decode instead of reusing this one.
			in.close();
			// Calculate inSampleSize
			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			in = context.getContentResolver().openInputStream(
					AttachmentProvider.getAttachmentUri(filePath, attachmentId, true));
			// Second pass: decodes with the sample factor, so each side is about 1/inSampleSize of
			// the original.
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes whichever stream is still open after success or failure; a close error is
			// ignored.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return bitmap;
	}

	/**
	 * 获取cache目录路径
	 * 
	 * @param path
	 * @return
	 */
	public static String getCacheDirectory(String path) {
		// Builds "<path>/cache". The result of mkdirs is not checked, so the absolute path is
		// returned whether or not the directory exists afterwards.
		File file = new File(path + File.separator + "cache");
		file.mkdirs();
		return file.getAbsolutePath();
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param context
	 */
	public static void hideKeyboard(Context context) {
		// Works only when context is an Activity with a focused view; otherwise the cast or
		// getCurrentFocus() fails, the exception is swallowed, and the keyboard stays as it is.
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	/**
	 * 显示键盘
	 * 
	 * @param context
	 * @param view
	 */
	public static void showKeyboard(Context context, View view) {
		// Flag 0 asks for the keyboard without forcing it; any failure is silently ignored.
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, 0);
		} catch (Exception e) {
		}
	}

	/**
	 * 显示Toast提示(Toast.LENGTH_LONG)，居中
	 * 
	 * @param context
	 * @param content
	 */
	public static void showShortToast(Context context, String content) {
		// Uses Toast.LENGTH_LONG, centered, through the shared static toast.
		showCenteredToastWithDuration(context, content, Toast.LENGTH_LONG);
	}

	/**
	 * 显示Toast提示
	 * 
	 * @param context
	 * @param content
	 * @param duration
	 *            Toast.LENGTH_SHORT | Toast.LENGTH_LONG
	 */
	public static void showToast(Context context, String content, int duration) {
		// Always centers the toast; only the duration comes from the caller.
		showCenteredToastWithDuration(context, content, duration);
	}

	/**
	 * 显示Toast提示
	 * 
	 * @param context
	 * @param content
	 * @param duration
	 * @param gravity
	 */
	public static void showToastWithGravity(Context context, String content, int duration, int gravity) {
		// Same reuse scheme as showCenteredToastWithDuration, but the caller chooses the gravity.
		// Gravity is set again on every call because the shared toast may still carry another
		// caller's setting.
		synchronized (lock) {
			/** 避免出现连续性的toast */
			if (toast != null) {
				toast.setText(content);
				toast.setDuration(duration);
			} else {
				// The first call creates the shared toast with the given context, and that toast
				// is kept in the static field for later calls.
				toast = Toast.makeText(context, content, duration);
			}
			toast.setGravity(gravity, 0, 0);
			toast.show();
		}
	}

	/**
	 * 设置附件Icon
	 * 
	 * @param imageView
	 * @param attachmentName
	 * @return
	 */
	public static void setAttachmentIcon(ImageView imageView, String attachmentName) {
		// A null name gets the default icon instead of throwing in endsWith.
		if (attachmentName == null) {
			imageView.setImageResource(R.drawable.attachment_default_icon);
			return;
		}
		// Matching is a case-sensitive suffix test, so "REPORT.DOC" falls through to the default
		// icon. Some suffixes carry no dot, so a name such as "mydoc" also gets the word icon. The
		// first matching branch wins.
		if (attachmentName.endsWith("doc") || attachmentName.endsWith("docx")) {
			imageView.setImageResource(R.drawable.attachment_word_icon);
		} else if (attachmentName.endsWith("xls") || attachmentName.endsWith("xlsx")) {
			imageView.setImageResource(R.drawable.attachment_excel_icon);
		} else if (attachmentName.endsWith("ppt") || attachmentName.endsWith("pptx")) {
			imageView.setImageResource(R.drawable.attachment_ppt_icon);
		} else if (attachmentName.endsWith("pdf")) {
			imageView.setImageResource(R.drawable.attachment_pdf_icon);
		} else if (attachmentName.endsWith("amr") || attachmentName.endsWith("mp3") || attachmentName.endsWith("wma")) {
			imageView.setImageResource(R.drawable.attachment_music_icon);
		} else if (attachmentName.endsWith("rmvb") || attachmentName.endsWith("avi") || attachmentName.endsWith(".mp4")
				|| attachmentName.endsWith(".3gp") || attachmentName.endsWith(".flv")) {
			imageView.setImageResource(R.drawable.attachment_movie_icon);
		} else if (attachmentName.endsWith("png") || attachmentName.endsWith("jpg") || attachmentName.endsWith("jpeg")
				|| attachmentName.endsWith("gif") || attachmentName.endsWith(".bmp")) {
			imageView.setImageResource(R.drawable.attachment_picture_icon);
		} else if (attachmentName.endsWith("zip") || attachmentName.endsWith("iso") || attachmentName.endsWith(".rar")) {
			imageView.setImageResource(R.drawable.attachment_rar_icon);
		} else {
			imageView.setImageResource(R.drawable.attachment_default_icon);
		}
	}

	/**
	 * 显示Toast
	 * 
	 * @param toast
	 * @param context
	 * @param resID
	 * @param duration
	 */
	public static void showCenteredResToast(Toast toast, Context context, int resID, int duration) {
		// A non-null toast passed in is reused and re-centered.
		if (toast != null) {
			toast.setText(resID);
			toast.setDuration(duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			// The new toast only replaces the local parameter. The caller's reference stays null,
			// so every call made with null builds a new toast.
			toast = Toast.makeText(context, resID, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}

	/**
	 * 显示Toast
	 * 
	 * @param toast
	 * @param context
	 * @param str
	 * @param duration
	 */
	public static void showCenteredToast(Toast toast, Context context, String str, int duration) {
		// Same scheme as showCenteredResToast, but with a string instead of a resource id.
		if (toast != null) {
			toast.setText(str);
			toast.setDuration(duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			toast = Toast.makeText(context, str, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}

	/**
	 * 异步清理文件
	 * 
	 * @param path
	 */
	public static void deleteFileAsync(File path) {
		// Starts a new thread on each call and returns at once; the caller gets no signal when the
		// work ends.
		Thread thr = new FileCleanupThread(path);
		thr.start();
	}

	/**
	 * 判断是否为特殊字符
	 * 
	 * @param ch
	 * @return
	 */
	public static boolean isSpecialChar(char ch) {
		// Patterns are compiled again on every call.
		Pattern pat = null;
		Matcher mat = null;
		String specialFilter = "[a-zA-Z0-9]"; // 非特殊字符正则表达式
		String chStr = String.valueOf(ch);
		// A character from a CJK or punctuation block counts as special only if it matches the
		// punctuation, ASCII or U+FE30 to U+FFA0 class. For example, the full-width comma U+FF0C
		// returns true, while a CJK ideograph lies outside that class and returns false.
		if ((isCjkOrPunctuation(ch))) { // 汉字，全角符号
			specialFilter = "[\\p{Punct}\\x00-\\x80\\uFE30-\\uFFA0]";
			pat = Pattern.compile(specialFilter);
			mat = pat.matcher(chStr);
			return mat.matches();
		}

		// Any other character is special when it is not an ASCII letter or digit: 'a' returns
		// false and '_' returns true.
		pat = Pattern.compile(specialFilter);
		mat = pat.matcher(chStr);

		return !mat.matches();
	}

	/**
	 * Checks only whether an active network is reported. When there is none, it posts the
	 * no-network message on the UI thread, so it can be called off the main thread, and returns
	 * false.
	 */
	public static boolean ensureLoggedIn(final Activity context) {
		if (NetworkReporter.getActiveNetworkInfo2(context) == null) {
			context.runOnUiThread(new NoNetworkToastRunnable(context));
			return false;
		}
		return true;
	}

	/**
	 * Dispatches results of the encryption-related activities by request code. It returns true
	 * when it consumes the result and false for any other code, so the caller can go on handling
	 * it. The first three cases cast activity to MessageCompose and the last to MessageView, so
	 * the caller must be that type.
	 */
	public static boolean handlePgpResult(Activity activity, int requestCode, int resultCode, Intent data, PgpData pgpData) {
		switch (requestCode) {
		// Key selection: success stores the selected key ids. Cancel or missing data clears them.
		// Either way, the composer is told that selection finished.
		case 554106883:
			if (resultCode == Activity.RESULT_OK && data != null) {
				pgpData.setEncryptionKeys(data.getLongArrayExtra("selection"));
				((MessageCompose) activity).onEncryptionKeySelectionDone();
			} else {
				pgpData.setEncryptionKeys(null);
				((MessageCompose) activity).onEncryptionKeySelectionDone();
			}
			return true;
		// Signing key selection: only a successful result updates pgpData and calls back. A cancel
		// is still consumed but leaves the signature fields untouched.
		case 554106884:
			if (resultCode == Activity.RESULT_OK && data != null) {
				pgpData.setSignatureKeyId(data.getLongExtra("keyId", 0));
				pgpData.setSignatureUserId(data.getStringExtra("userId"));
				((MessageCompose) activity).onSignatureKeySelectionDone();
			}
			return true;
		// If the "encryptedMessage" extra is absent, this falls back to "decryptedMessage".
		// onEncryptDone runs only when one of them gave text. On cancel, the keys are cleared and
		// onEncryptDone is still called.
		case 554106882:
			// encrypt message
			if (resultCode == Activity.RESULT_OK && data != null) {
				pgpData.setEncryptedData(data.getStringExtra("encryptedMessage"));
				if (pgpData.getEncryptedData() == null) {
					pgpData.setEncryptedData(data.getStringExtra("decryptedMessage"));
				}
				if (pgpData.getEncryptedData() != null) {
					((MessageCompose) activity).onEncryptDone();
				}
			} else {
				pgpData.setEncryptionKeys(null);
				((MessageCompose) activity).onEncryptDone();
			}
			return true;
		// The viewer callback runs only on a successful result with data. Missing boolean extras
		// default to false, and a missing key id defaults to 0.
		case 554106881:
			if (resultCode == Activity.RESULT_OK && data != null) {
				pgpData.setSignatureUserId(data.getStringExtra("signatureUserId"));
				pgpData.setSignatureKeyId(data.getLongExtra("signatureKeyId", 0));
				pgpData.setSignatureSuccess(data.getBooleanExtra("signatureSuccess", false));
				pgpData.setSignatureUnknown(data.getBooleanExtra("signatureUnknown", false));
				pgpData.setDecryptedData(data.getStringExtra("decryptedMessage"));
				((MessageView) activity).onDecryptDone(pgpData);
			}
			return true;
		}
		return false;
	}

	/**
	 * 是否是电信手机号码账号
	 * 
	 * @param sourceMailId
	 * @param sourceCLGId
	 * @return
	 */
	public static boolean isMobileAccount(Context context, String sourceMailId, String sourceCLGId) {
		// Both ids are first passed through NetworkReporter.getReportInfo, and the resulting
		// values are what get pattern-checked.
		String srcMailId = NetworkReporter.getReportInfo(context, sourceMailId);
		String srcCLGId = NetworkReporter.getReportInfo(context, sourceCLGId);

		if (isChinaTelecomNumber(srcMailId)) {
			return true;
		}
		// The "@189" test uses the raw sourceCLGId argument, while the number test uses its
		// converted form. Both must hold.
		if (sourceCLGId.contains("@189") && isChinaTelecomNumber(srcCLGId)) {
			return true;
		}
		return false;
	}

	/**
	 * 判断是否是中国移动运营商
	 * 
	 * @param runEnv
	 * @param isOperator
	 *            true：按前缀匹配；false：完全匹配
	 * @return
	 */
	public static boolean isCmccOperator(String runEnv, boolean isOperator) {
		// Null or empty input is rejected before matching.
		if (TextUtils.isEmpty(runEnv)) {
			return false;
		}

		if (isOperator) {
			// Prefix mode accepts any string that begins with a listed code, for example "46000"
			// followed by more characters. Exact mode needs the whole string to equal a code.
			return Pattern.compile("^(46000|46002|46007).*").matcher(runEnv).matches();
		} else {
			// The non-short-circuit | evaluates all three equals calls; for booleans, the result
			// is the same as with ||.
			return runEnv.equals("46002") | runEnv.equals("46000")
					| runEnv.equals("46007");
		}
	}

	/**
	 * 获取可用存储空间(单位B)
	 * 
	 * @return
	 */
	public static long getAvailableStorageSize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		// Block size and count are widened to long before multiplying, so large volumes do not
		// overflow int.
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return blockSize * availableBlocks;
	}

	/**
	 * 格式化邮箱地址
	 * 
	 * @param queryText
	 * @return
	 */
	public static String appendEmailDomain(String queryText) {
		String result;
		// Picks a domain by the first three characters only. The string is not checked to be
		// digits or of phone length. For example, "18900001111" gets the third group's suffix, and
		// "12345" matches no group and gets the fallback suffix. Null input throws.
		if (queryText.startsWith("134") || queryText.startsWith("135") || queryText.startsWith("136")
				|| queryText.startsWith("137") || queryText.startsWith("138") || queryText.startsWith("139")
				|| queryText.startsWith("150") || queryText.startsWith("151") || queryText.startsWith("152")
				|| queryText.startsWith("158") || queryText.startsWith("159") || queryText.startsWith("157")
				|| queryText.startsWith("188")
				|| queryText.startsWith("147")
				|| queryText.startsWith("182") || queryText.startsWith("183")
		) {
			result = queryText + "@139.com"; // mail.139.com
		} else if (queryText.startsWith("130") || queryText.startsWith("131") || queryText.startsWith("132")
				|| queryText.startsWith("155") || queryText.startsWith("156") || queryText.startsWith("185")
				|| queryText.startsWith("186")) {
			result = queryText + "@wo.com.cn";
		} else if (queryText.startsWith("133") || queryText.startsWith("153") || queryText.startsWith("180")
				|| queryText.startsWith("181") || queryText.startsWith("189")) {
			result = queryText + "@189.cn"; // mail.189.cn
		} else {
			result = queryText + "@email.com";
		}
		return result;
	}

	/**
	 * 显示Toast提示(Toast.LENGTH_SHORT)，居中
	 * 
	 * @param context
	 * @param content
	 */
	public static void showLongToast(Context context, String content) {
		// Uses Toast.LENGTH_SHORT, centered.
		showCenteredToastWithDuration(context, content, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示Toast提示，居中
	 * 
	 * @param context
	 * @param content
	 * @param duration
	 */
	public static void showCenteredToastWithDuration(Context context, String content, int duration) {
		// Under the lock, either reuse the one shared toast by changing its text and duration, or
		// create it on first use. A new message therefore replaces one still on screen instead of
		// queuing behind it.
		synchronized (lock) {
			/** 避免出现连续性的toast */
			if (toast != null) {
				toast.setText(content);
				toast.setDuration(duration);
			} else {
				toast = Toast.makeText(context, content, duration);
			}
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * 是否是汉字或者标点
	 * 
	 * @param c
	 * @return
	 */
	public static boolean isCjkOrPunctuation(char c) {
		UnicodeBlock ub = UnicodeBlock.of(c);

		// Membership is decided by Unicode block, not by character category, so every character in
		// these blocks counts, letters and symbols alike.
		if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
				|| ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
				|| ub == UnicodeBlock.GENERAL_PUNCTUATION) {

			return true;
		}
		return false;
	}

	/**
	 * 判断这个app是否已经切换到后台
	 * 
	 * @param context
	 * @return true表示app已经切换到后台了，false表示app依然在前台运行
	 */
	public static boolean isAppInForeground(Context context) {
		boolean isForeground = false;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// get the info from the running processes
		List<RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
		// A null or empty process list is treated as false.
		if (runningProcesses == null || runningProcesses.isEmpty()) {
			return false;
		}
		for (RunningAppProcessInfo runningAppProcessInfo : runningProcesses) {
			// Only the process whose name equals the package name is examined. Since && binds
			// tighter than ||, the result is true when its importance is background, or is neither
			// foreground nor visible. For example, a service-level importance gives true and
			// visible gives false.
			if (runningAppProcessInfo.processName.equals(context.getPackageName())) {
				return runningAppProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND
						|| runningAppProcessInfo.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& runningAppProcessInfo.importance != RunningAppProcessInfo.IMPORTANCE_VISIBLE;
			}
		}
		// Reached only when no process matches the package name; the result is then false.
		return isForeground;
	}

	/**
	 * 判断是否为联通MCC
	 * 
	 * @param runEnv
	 * @param isOperator
	 * @return
	 */
	public static boolean isChinaUnicomOperator(String runEnv, boolean isOperator) {
		// Prefix or exact matching, as in isCmccOperator, over two codes.
		if (TextUtils.isEmpty(runEnv)) {
			return false;
		}

		if (isOperator) {
			return Pattern.compile("^(46001|46006).*").matcher(runEnv).matches();
		} else {
			return runEnv.equals("46001") | runEnv.equals("46006");
		}
	}

	/**
	 * 读取Metadata中的字符串
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getMetaDataString(Context context, String key) {
		String message = null;
		try {
			// Reads the application's own manifest meta-data and returns null for an absent key.
			// Only NameNotFoundException is caught here.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			message = info.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * 判断是否是电信手机号码
	 * 
	 * @param phoneNumber
	 * @return
	 */
	public static boolean isChinaTelecomNumber(String phoneNumber) {
		// The number must be the whole string: one of the listed three-character prefixes followed
		// by exactly 8 digits. For example, "18912345678" matches, while the 10-character
		// "1891234567" does not. Null input throws.
		return Pattern.compile("^((133)|(153)|(18[0-1,9]))\\d{8}$").matcher(phoneNumber).matches();
	}

	/**
	 * 判断是否为电信MCC
	 * 
	 * @param runEnv
	 * @param isOperator
	 * @return
	 */
	public static boolean isChinaTelecomOperator(String runEnv, boolean isOperator) {
		// Prefix or exact matching, as in isCmccOperator, over two codes.
		if (TextUtils.isEmpty(runEnv)) {
			return false;
		}

		if (isOperator) {
			return Pattern.compile("^(46003|46005).*").matcher(runEnv).matches();
		} else {
			return runEnv.equals("46003") | runEnv.equals("46005");
		}
	}

	/**
	 * 判断是否是移动手机号码
	 * 
	 * @param phoneNumber
	 * @return
	 */
	public static boolean matchesMobilePattern(String phoneNumber) {
		// Eleven characters in all: 13x, 15 or 18 followed by any digit except 4, or 147, then 8
		// digits. For example, "15412345678" is rejected. Input should already be normalized,
		// since spaces or "+86" make it fail.
		Pattern phonePattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[^4,\\D])|(147))\\d{8}$");

		Matcher matcher = phonePattern.matcher(phoneNumber);
		return matcher.matches();
	}

	/**
	 * 判断是否是移动手机号码
	 * 
	 * @param phoneNumber
	 * @return
	 */
	public static boolean isChinaMobileNumber(String phoneNumber) {
		// normalizePhoneNumber turns null into "", which never matches, so null input gives false
		// instead of throwing.
		phoneNumber = normalizePhoneNumber(phoneNumber);
		if (matchesMobilePattern(phoneNumber)) {
			return true;
		}
		return false;
	}

	/**
	 * 规范化手机号码
	 * 
	 * @param phoneNumber
	 * @return
	 */
	public static String normalizePhoneNumber(String phoneNumber) {
		// Null or empty input becomes "" so later callers can match against it safely.
		if (!TextUtils.isEmpty(phoneNumber)) {
			phoneNumber = phoneNumber.trim();
			// Spaces and dashes are removed before the prefix checks. For example, "+86
			// 138-0000-1111" becomes "+8613800001111" and then "13800001111".
			phoneNumber = phoneNumber.replaceAll(" ", "");
			phoneNumber = phoneNumber.replaceAll("-", "");
			if (phoneNumber.startsWith("+86")) {
				phoneNumber = phoneNumber.replaceFirst("[+]{1}86", "");
			}
			
			// At most one leading dialing prefix from this list is removed. Because startsWith has
			// already confirmed one at index 0, replaceFirst removes exactly that one.
			if (phoneNumber.startsWith("12593") || phoneNumber.startsWith("17900") 
					|| phoneNumber.startsWith("17909") || phoneNumber.startsWith("17911") 
					|| phoneNumber.startsWith("17951") ) {
				phoneNumber = phoneNumber.replaceFirst("12593|17900|17909|17911|17951", "");
			}
		} else {
			phoneNumber = "";
		}
		return phoneNumber;
	}

	/**
	 * 取得账号名
	 * 
	 * @param secMail
	 * @return
	 */
	public static String getAccountName(String secMail) {
		String accName = null;
		// Three outcomes: null or empty gives "", a string without '@' gives null, and "user@host"
		// gives "user".
		if (!TextUtils.isEmpty(secMail)) {
			if (secMail.contains("@")) {
				accName = secMail.substring(0, secMail.indexOf("@"));
			}
		} else {
			accName = "";
		}
		return accName;
	}

	/**
	 * 拨打电话号码标准化 +86等转换为手机号码
	 * 
	 * @param address
	 * @return
	 */
	public static String normalizeIfPhoneNumber(String address) {
		// 将mail格式号码或者是+86号修订成正规号码
		String tmpAddress = MailUtils.normalizePhoneNumber(address);
		// The normalized form is returned only when it passes the phone pattern. Anything else,
		// such as an email address, comes back unchanged. For example, "+86 139 0000 1111" returns
		// "13900001111".
		if (MailUtils.matchesMobilePattern(tmpAddress)) {
			return tmpAddress;
		}
		return address;
	}

	/**
	 * 判断是否是可打开的文件
	 * 
	 * @param file
	 * @return
	 */
	public static boolean isOpenableAttachment(String file) {
		boolean isOpenable = false;
		// The name is openable when its lower-cased extension exactly equals one of the listed
		// entries, so "a.DOCX" is accepted and "a.docm" is not.
		if (file != null) {
			String attachmentName = file;
			String extension = MailUtils.getFileExtension(attachmentName);

			String[] str = new String[] { "doc", "docx", "ppt", "pptx", "xls", "xlsx", "jpg", "jpeg", "bmp", "png",
					"gif", "zip", "txt", "html" };

			// When com.melletix.k9.helper.StringUtils.isNullOrEmpty returns true for the name, the file is not openable
			// whatever its extension.
			if (!com.melletix.k9.helper.StringUtils.isNullOrEmpty(attachmentName)) {
				// Returns as soon as an entry matches; otherwise isOpenable stays false.
				for (int i = 0; i < str.length; i++) {
					if (extension.equals(str[i])) {
						return true;
					}
				}
			} else {
				isOpenable = false;
			}
		} else {
			isOpenable = false;
		}
		return isOpenable;
	}

	/**
	 * 获取文件后缀名
	 * 
	 * @param name
	 * @return
	 */
	public static String getFileExtension(String name) {
		// Scans backwards to the last '.' so only the final extension counts: "a.tar.gz" gives
		// "gz".
		int lastIndex = name.length() - 1;
		int extensionIndex = 0;
		for (int i = lastIndex; i >= 0; i--) {
			String c = String.valueOf(name.charAt(i));
			if (c.equals(".")) {
				extensionIndex = i + 1;
				break;
			}
		}
		// With no dot, extensionIndex stays 0 and the whole name is returned lower-cased: "README"
		// gives "readme". A trailing dot gives "". Null input throws.
		String extension = name.substring(extensionIndex, name.length()).toLowerCase();
		return extension;
	}
	
	/**
	 * 读文本文件
	 * @param fullFileName
	 * @return
	 * @throws IOException
	 */
	public static String readFileToString(String fullFileName) throws IOException {
		// Uses the platform default charset. readLine drops line terminators, so the lines are
		// joined with no separator: "a\nb" becomes "ab".
		StringBuffer contents = new StringBuffer();
		FileInputStream fis = new FileInputStream(new File(fullFileName));
		InputStreamReader pReader = new InputStreamReader(fis);
		BufferedReader reader = new BufferedReader(pReader);

		String text = null;
		try {
			while ((text = reader.readLine()) != null) {
				contents.append(text);
			}
		} finally {
			// Closing the BufferedReader also closes the wrapped reader and file stream, even when
			// reading throws.
			reader.close();
		}
		return contents.toString();
	}

	/**
	 * 获取指定包名应用的启动Intent
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static Intent getLaunchIntent(Context context, String packageName) {
		Intent intent = null;
		try {
			// Null when the package has no launch activity or when the lookup throws.
			intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		} catch (Exception e) {

		}
		return intent;
	}

	/**
	 * 检测文件名是否不含非法字符
	 * 
	 * @param filename
	 * @return
	 */
	public static boolean isValidFileName(String filename) {
		// The whole name must be one or more characters, none of them / \ < > * ? : | or a double
		// quote. The empty string fails because of +, and null throws.
		return Pattern.compile("[^/\\\\<>*?:|\"]+").matcher(filename).matches();
	}
	
	/**
	 * 根据邮箱的后缀取得业务图标
	 * @param fromAddress
	 * @return
	 */
	public static int getBusinessIconRes(String fromAddress) {
		// Falls back to this default for null, empty or unmatched addresses.
		int id = R.drawable.drawer_title_head;
		if (!TextUtils.isEmpty(fromAddress)) {
			// Substring tests run in this order and the first hit wins, so an address containing
			// two listed fragments gets the earlier icon. Tests use contains, so a fragment
			// anywhere in the string matches.
			if (fromAddress.contains("@189.cn")) {
				id = R.drawable.business_icon_189;
			} else if (fromAddress.contains("@126")) {
				id = R.drawable.business_icon_126;
			} else if (fromAddress.contains("@139")) {
				id = R.drawable.business_icon_139;
			} else if (fromAddress.contains("@163")) { 
				id = R.drawable.business_icon_163;
			} else if (fromAddress.contains("@21cn")) { 
				id = R.drawable.business_icon_21cn;
			} else if (fromAddress.contains("@sina")) { 
				id = R.drawable.business_icon_sina;
			} else if (fromAddress.contains("@yeah")) { 
				id = R.drawable.business_icon_yeah;
			} else if (fromAddress.contains("@qq")) { 
				id = R.drawable.business_icon_qq;
			} else if (fromAddress.contains("@kaixin001")) {
				id = R.drawable.business_icon_kaixin;
			} else if (fromAddress.contains("@service.weibo")) {
				id = R.drawable.business_icon_weibo;
			} else if (fromAddress.contains("@jd.com")) { 
				id = R.drawable.business_icon_jd; // 京东
			} else if (fromAddress.contains("@yhmail.yihaodian")) { 
				id = R.drawable.business_icon_yihao; // 1号店邮件
			} else if (fromAddress.contains("@baidu.com")) { 
				id = R.drawable.business_icon_baidu; // 百度钱包
			} else if (fromAddress.contains("@nuomi.com")) { 
				id = R.drawable.business_icon_nuomi; // 百度糯米
			} else if (fromAddress.contains("@newsletter.gaopeng")) { 
				id = R.drawable.business_icon_gaopeng; // 高朋团购
			} else if (fromAddress.contains("@mailer.dianping") || fromAddress.contains("@tmail.dianping") ) { 
				id = R.drawable.business_icon_dazhong; // 大众点评
			} else if (fromAddress.contains("@lashou.com")) {
				id = R.drawable.business_icon_lashou; // 拉手团购
			} else if (fromAddress.contains("@mail.alipay")) {
				id = R.drawable.business_icon_alipay; // 支付宝
			} else if (fromAddress.contains("@promotions.amazon") || fromAddress.contains("@transactions.amazon") || fromAddress.contains("@bounces.amazon")) {
				id = R.drawable.business_icon_amazon; // 亚马逊
			} else if (fromAddress.contains("@bocomcc.com") ) { 
				id = R.drawable.business_icon_bocomcc; // 交通银行
			} else if (fromAddress.contains("@insideicloud.icloud") ) { 
				id = R.drawable.business_icon_icloud; // icloud
			} else if (fromAddress.contains("@cgbchina.com") ) { 
				id = R.drawable.business_icon_cgb; // 广发银行
			} else if (fromAddress.contains("@smtp.mail.taobao") || fromAddress.contains("@mc.mail.taobao")) { 
				id = R.drawable.business_icon_taobao; // 淘宝
			} else if (fromAddress.contains("@id.apple.com") || fromAddress.contains("@itunes.com")
					|| fromAddress.contains("@apple.com")) { 
				id = R.drawable.business_icon_apple; // 苹果
			} else if (fromAddress.contains("@huawei.com") ) { 
				id = R.drawable.business_icon_huawei; // 华为
			} else if (fromAddress.contains("@chinatelecom.com") ) { 
				id = R.drawable.business_icon_telecom; // 电信cn
			} else if (fromAddress.contains("@send.ganji") ) { 
				id = R.drawable.business_icon_ganji; // 赶集网
			} else if (fromAddress.contains("@58.com") ) { 
				id = R.drawable.business_icon_58; // 58同城
			} else if (fromAddress.contains("@ctrip.com") ) { 
				id = R.drawable.business_icon_ctrip; // 携程旅行
			} else if (fromAddress.contains("@service.pingan") ) { 
				id = R.drawable.business_icon_pingan; // 平安
			} else if (fromAddress.contains("@service.alibaba.com") ) { 
				id = R.drawable.business_icon_alibaba; // 阿里巴巴
			} else if (fromAddress.contains("@quickmail.51job.com") ) { 
				id = R.drawable.business_icon_51job; // 51job招聘
			} else if (fromAddress.contains("@edmmail.yixun") ) { 
				id = R.drawable.business_icon_yixun; // 易迅网
			} else if (fromAddress.contains("@message.cmbchina") ) { 
				id = R.drawable.business_icon_cmbc; // 招商银行cmbchina
			} else if (fromAddress.contains("@icbc.com") ) { 
				id = R.drawable.business_icon_icbc; // 工商银行@icbc
			} else if (fromAddress.contains("@facebookmail.com") ) { 
				id = R.drawable.business_icon_fb; // facebook
			}
			
		}
		return id;
	}

	/**
	 * 由Uri得到文件路径：file:// 取其路径，content:// 查询其 _data 列；查不到时返回null。
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file URI needs no lookup; its path is returned directly.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			// Asks the provider for the MediaStore data column only.
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA },
					null, null, null);
			// An empty result, a null cursor or a null column value all lead to null.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
			return null;
		} catch (IllegalArgumentException e) {
			// the provider has no _data column
			return null;
		} finally {
			// The cursor is closed on every path, including the early returns inside try.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 是否为非空的纯数字串
	 */
	public static boolean isNumeric(String str) {
		// \d matches ASCII digits only, so "007" returns true and "-1" or "1.5" return false.
		return !TextUtils.isEmpty(str) && str.matches("\\d+");
	}

	/**
	 * 编辑框的内容只由程序插入：获得焦点时不弹出软键盘，光标照常显示。
	 */
	public static void initEditText(Activity activity, EditText editText) {
		// The window state and the EditText flag are set before requestFocus, so gaining focus
		// neither opens the keyboard nor hides the cursor.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		editText.setShowSoftInputOnFocus(false);
		editText.requestFocus();
	}

	/**
	 * 是否有已连接的网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		// The same network test as ensureLoggedIn, but with no message shown.
		return NetworkReporter.getActiveNetworkInfo2(context) != null;
	}
}
