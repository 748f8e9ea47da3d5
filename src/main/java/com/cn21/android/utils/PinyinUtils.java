/*
 * Turns Chinese text into pinyin strings one character at a time, using a shared output format set
 * once in a static block.
 */
package com.cn21.android.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Locale;

/**
 * 汉字转拼音：联系人和短信记录按拼音排序、分组和搜索。
 * Each Chinese character becomes its first reading in lower case without tone (ü written as v);
 * other characters are kept, lower-cased.
 */
public class PinyinUtils {

	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * 全拼，例如"张三"得到"zhangsan"，"Tom张"得到"tomzhang"。
	 */
	public static String toFullPinyin(String text) {
		// Null text gives null and empty text gives an empty string.
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String pinyin = readingOf(c);
			sb.append(pinyin != null ? pinyin : String.valueOf(c).toLowerCase(Locale.ROOT));
		}
		return sb.toString();
	}

	/**
	 * 首字母，例如"张三"得到"zs"；其他字符原样保留（小写）。
	 */
	public static String toPinyinInitials(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String pinyin = readingOf(c);
			// Each Chinese character contributes only its first letter, so "Tom张" gives "tomz".
			sb.append(pinyin != null ? pinyin.charAt(0) : Character.toLowerCase(c));
		}
		return sb.toString();
	}

	private static String readingOf(char c) {
		try {
			// The library returns null for characters that are not Chinese. A character with
			// several readings uses the first one, which may not be the reading meant in context.
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			return readings != null && readings.length > 0 ? readings[0] : null;
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// Rethrown unchecked because the format is fixed by the static block, not by input.
			throw new IllegalStateException(e);
		}
	}
}
