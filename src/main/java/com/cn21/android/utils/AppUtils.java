/*
 * Static string, crypto, date, size and process helpers that share no mutable state. The two
 * patterns are compiled once and reused. decrypt chains hexToBytes into decryptDes, taking the key
 * and the algorithm name from string resources.
 */
package com.cn21.android.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import com.cyrovio.mail21cn.R;

public class AppUtils {

	/**
	 * Matches 6 to 10 digits that each rise by one, such as "123456", or each fall by one, such as
	 * "987654", or any non-space character repeated at least six times, such as "aaaaaa". Each
	 * lookahead alternative consumes a digit only when the next digit is its neighbour. That
	 * repeats 5 to 9 times, and the final \d closes the run.
	 */
	public static Pattern sequencePattern = Pattern
			.compile("(?:0(?=1)|1(?=2)|2(?=3)|3(?=4)|4(?=5)|5(?=6)|6(?=7)|7(?=8)|8(?=9)){5,9}\\d|(?:9(?=8)|8(?=7)|7(?=6)|6(?=5)|5(?=4)|4(?=3)|3(?=2)|2(?=1)|1(?=0)){5,9}\\d|([\\S])\\1{5,}");

	public static boolean containsChinese(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		Pattern p = null;
		Matcher m = null;
		// One hit anywhere is enough: "abc中" gives true, while null or empty input returned false
		// above.
		p = Pattern.compile("[\\u4e00-\\u9fa5]+");
		m = p.matcher(str);
		return m.find();
	}

	/**
	 * Any failure is swallowed and becomes null, so callers check for null instead of catching.
	 * This covers odd-length or non-hex text, a null msg, a bad key and bad padding.
	 */
	public final static String decrypt(Context context, String msg) {
		String result = null;
		try {
			result = new String(decryptDes(context, hexToBytes(msg.getBytes()),
					context.getString(R.string.crypt_key).getBytes()));
		} catch (Exception e) {
			result = null;
		}
		return result;
	}
	
	/**
	 * Reads ASCII hex pairs: "0aff" becomes {10, -1}, because parseInt gives 255 and the byte cast
	 * wraps it.
	 */
	private static byte[] hexToBytes(byte[] value) {
        if (value.length % 2 != 0) {
        	throw new IllegalArgumentException("长度不是偶数");
        }
		byte[] b = new byte[value.length / 2];
		for (int n = 0; n < value.length; n += 2) {
			String item = new String(value, n, 2);
			b[n / 2] = (byte) Integer.parseInt(item, 16);
		}
		return b;
	}

	private static byte[] decryptDes(Context context, byte[] encryptedData,
			byte[] keyEnc) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecureRandom sr = new SecureRandom();
		// DESKeySpec takes the first 8 key bytes and throws InvalidKeyException when fewer are
		// given.
		DESKeySpec dks = new DESKeySpec(keyEnc);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(context.getString(R.string.des));
		SecretKey key = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance(context.getString(R.string.des));
		cipher.init(Cipher.DECRYPT_MODE, key, sr);
		return cipher.doFinal(encryptedData);
	}

	public static final Pattern urlPattern = Pattern
			.compile("^(http|https|Http|Https|rtsp|Rtsp|HTTP|HTTPS|RTSP).*");

	public static String formatRelativeDate(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String str = null;
		if (date == null)
			str = "";
		else {
			str = dateFormat.format(date);

			// These three midnights rely on Calendar's default lenient mode when DAY_OF_MONTH
			// becomes 0 or -1. On March 1, yesterday therefore rolls back to the last day of
			// February.
			Calendar now = Calendar.getInstance();
			Calendar today = Calendar.getInstance();
			today.set(Calendar.YEAR, now.get(Calendar.YEAR));
			today.set(Calendar.MONTH, now.get(Calendar.MONTH));
			today.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
			today.set(Calendar.HOUR_OF_DAY, 0);
			today.set(Calendar.MINUTE, 0);
			today.set(Calendar.SECOND, 0);
			today.set(Calendar.MILLISECOND, 0);

			Calendar yesterday = Calendar.getInstance();
			yesterday.set(Calendar.YEAR, now.get(Calendar.YEAR));
			yesterday.set(Calendar.MONTH, now.get(Calendar.MONTH));
			yesterday
					.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) - 1);
			yesterday.set(Calendar.HOUR_OF_DAY, 0);
			yesterday.set(Calendar.MINUTE, 0);
			yesterday.set(Calendar.SECOND, 0);
			yesterday.set(Calendar.MILLISECOND, 0);

			Calendar beforeyesterday = Calendar.getInstance();
			beforeyesterday.set(Calendar.YEAR, now.get(Calendar.YEAR));
			beforeyesterday.set(Calendar.MONTH, now.get(Calendar.MONTH));
			beforeyesterday.set(Calendar.DAY_OF_MONTH,
					now.get(Calendar.DAY_OF_MONTH) - 2);
			beforeyesterday.set(Calendar.HOUR_OF_DAY, 0);
			beforeyesterday.set(Calendar.MINUTE, 0);
			beforeyesterday.set(Calendar.SECOND, 0);
			beforeyesterday.set(Calendar.MILLISECOND, 0);

			// Anything after today's midnight, future times included, shows "今天 HH:mm". The two
			// days before show 昨天 and 前天, and older dates show yyyy-MM-dd. A time exactly on a
			// midnight fails the strict comparisons and gets the date form.
			now.setTime(date);
			if (now.after(today))
				str = "今天 " + str.split(" ")[1];
			else if (now.before(today) && now.after(yesterday))
				str = "昨天";
			else if (now.before(yesterday) && now.after(beforeyesterday))
				str = "前天";
			else
				str = str.split(" ")[0];
		}
		return str;
	}

	/**
	 * <p>Title: 解析容量字符串，返回具体字节数量</p>
	 * @param sizeString 容量文字（格式应该为：1111G, 2222M, 3333k；以b结尾时返回0）
	 * @return 容量所代表的具体字节数量
	 * long
	 */
	public static long parseSizeToBytes(String sizeString) {
		long bytesCount = 0;
		long kBytes = 1024;
		long mBytes = 1024 * 1024;
		long gBytes = 1024 * 1024 * 1024;
		if (!TextUtils.isEmpty(sizeString)) {
			int index = -1;
			sizeString = sizeString.toLowerCase();

			// Units are tested in the order g, m, k, b, and the number is the text before the
			// first unit letter. "100kb" gives 102400 and "2M" gives 2097152. A prefix like "1.5g"
			// makes Long.parseLong throw.
			if (sizeString.contains("g")) {
				index = sizeString.indexOf("g");
				String gStr = sizeString.substring(0, index);
				bytesCount = Long.parseLong(gStr) * gBytes;
			} else if (sizeString.contains("m")) {
				index = sizeString.indexOf("m");
				String mStr = sizeString.substring(0, index);
				bytesCount = Long.parseLong(mStr) * mBytes;
			} else if (sizeString.contains("k")) {
				index = sizeString.indexOf("k");
				String kStr = sizeString.substring(0, index);
				bytesCount = Long.parseLong(kStr) * kBytes;
			} else if (sizeString.contains("b")) {
				index = sizeString.indexOf("b");
				sizeString.substring(0, index);
			}
		}

		return bytesCount;
	}

	/**
	 * True while one of this app's processes runs in the foreground.
	 */
	public static boolean isAppOnForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// Only the process named exactly like the package can count, so a process named
			// "package:suffix" never makes this true.
			if (process.processName.equals(context.getPackageName())
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
}
