package com.cn21.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

/**
 * The contact index sorts rows by their pinyin sort name (ContactItemComparator compares the sort
 * names with String.compareTo) and files each row under the first letter of its pinyin.
 */
public class PinyinUtilsTest {

	/** Sorts names the way the contact list does: by PinyinUtils.toFullPinyin, compared as strings. */
	private static List<String> sortLikeContactIndex(List<String> names) {
		List<String> sorted = new ArrayList<String>(names);
		Collections.sort(sorted, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return PinyinUtils.toFullPinyin(a).compareTo(PinyinUtils.toFullPinyin(b));
			}
		});
		return sorted;
	}

	@Test
	public void chineseNamesSortByPinyin() {
		List<String> names = Arrays.asList("张三", "王五", "阿明", "赵六", "李四", "陈七");
		List<String> expected = Arrays.asList("阿明", "陈七", "李四", "王五", "张三", "赵六");

		assertEquals(expected, sortLikeContactIndex(names));

		// Code-point order would give another order, so the pinyin is what sorts them.
		List<String> byCodePoint = new ArrayList<String>(names);
		Collections.sort(byCodePoint);
		assertNotEquals(expected, byCodePoint);
	}

	@Test
	public void chineseAndLatinNamesInterleave() {
		List<String> names = Arrays.asList("Carl", "白雪", "bob", "阿明", "Anna");
		assertEquals(Arrays.asList("阿明", "Anna", "白雪", "bob", "Carl"), sortLikeContactIndex(names));
	}

	@Test
	public void fullPinyinAndInitials() {
		assertEquals("zhangsan", PinyinUtils.toFullPinyin("张三"));
		assertEquals("zs", PinyinUtils.toPinyinInitials("张三"));
		assertEquals("lv", PinyinUtils.toFullPinyin("绿"));
		assertEquals("tomzhang", PinyinUtils.toFullPinyin("Tom张"));
		assertEquals("tomz", PinyinUtils.toPinyinInitials("Tom张"));
	}

	@Test
	public void sectionLetterOfInitialsMatchesSortName() {
		for (String name : Arrays.asList("张三", "欧阳锋", "Li Lei", "王小明")) {
			assertEquals(PinyinUtils.toFullPinyin(name).charAt(0), PinyinUtils.toPinyinInitials(name).charAt(0));
		}
		assertEquals('O', Character.toUpperCase(PinyinUtils.toPinyinInitials("欧阳锋").charAt(0)));
	}
}
