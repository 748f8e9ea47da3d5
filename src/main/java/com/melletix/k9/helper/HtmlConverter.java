/*
 * Turns HTML into readable plain text and plain text into HTML, both as static calls with no
 * state. htmlToText runs one fixed chain of regex passes: it drops comments and hidden elements,
 * folds source whitespace, turns line breaks and block tags into newlines, strips the remaining
 * tags, decodes entities, then tidies the spacing. textToHtml walks the text one character at a
 * time, escaping markup characters, turning each line end into a br tag and keeping runs of spaces
 * visible.
 */
package com.melletix.k9.helper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTML 与纯文本互转：htmlToText 生成 text/plain 备选正文和列表预览用的文字，textToHtml 把输入框里的文字变成 text/html 正文。
 */
public final class HtmlConverter {

	/** 内容不显示的元素，连同内容一起去掉 */
	private static final Pattern INVISIBLE = Pattern.compile("(?is)<(head|style|script|title)\\b[^>]*>.*?</\\1\\s*>");
	/**
	 * Comments go first, so tags written inside a comment never leave text behind.
	 */
	private static final Pattern COMMENT = Pattern.compile("(?s)<!--.*?-->");
	/** HTML 源码里的空白只算一个空格 */
	private static final Pattern SOURCE_WHITESPACE = Pattern.compile("[ \\t\\r\\n\\f]+");
	private static final Pattern BR = Pattern.compile("(?i)<br\\b[^>]*>");
	/** 块元素的开始和结束都另起一行 */
	private static final Pattern BLOCK = Pattern.compile("(?i)</?(p|div|tr|li|ul|ol|table|blockquote|pre|h[1-6]|hr|center|dl|dt|dd)\\b[^>]*>");
	private static final Pattern TAG = Pattern.compile("<[^>]*>");
	/**
	 * Decimal references take up to 7 digits, hex up to 6, and names 2 to 32 characters; an
	 * ampersand that matches none of these stays as it is.
	 */
	private static final Pattern ENTITY = Pattern.compile("&(#[0-9]{1,7}|#[xX][0-9a-fA-F]{1,6}|[a-zA-Z][a-zA-Z0-9]{1,31});");
	private static final Pattern SPACES_AROUND_NEWLINE = Pattern.compile("[ \\t]*\n[ \\t]*");
	private static final Pattern BLANK_LINES = Pattern.compile("\n{3,}");

	/**
	 * A named entity missing from this map is left as written, for example "&hearts;".
	 */
	private static final Map<String, String> ENTITIES = new HashMap<String, String>();
	static {
		ENTITIES.put("amp", "&");
		ENTITIES.put("lt", "<");
		ENTITIES.put("gt", ">");
		ENTITIES.put("quot", "\"");
		ENTITIES.put("apos", "'");
		// A non-breaking space becomes an ordinary space, so the later trimming around newlines
		// treats it like any other space.
		ENTITIES.put("nbsp", " ");
		ENTITIES.put("copy", "\u00a9");
		ENTITIES.put("reg", "\u00ae");
		ENTITIES.put("trade", "\u2122");
		ENTITIES.put("middot", "\u00b7");
		ENTITIES.put("bull", "\u2022");
		ENTITIES.put("hellip", "\u2026");
		ENTITIES.put("ndash", "\u2013");
		ENTITIES.put("mdash", "\u2014");
		ENTITIES.put("lsquo", "\u2018");
		ENTITIES.put("rsquo", "\u2019");
		ENTITIES.put("ldquo", "\u201c");
		ENTITIES.put("rdquo", "\u201d");
		ENTITIES.put("laquo", "\u00ab");
		ENTITIES.put("raquo", "\u00bb");
		ENTITIES.put("yen", "\u00a5");
		ENTITIES.put("euro", "\u20ac");
		ENTITIES.put("times", "\u00d7");
		ENTITIES.put("divide", "\u00f7");
	}

	private HtmlConverter() {
	}

	/**
	 * 去掉标签和不显示的内容，解码实体；源码里的连续空白合成一个空格，&lt;br&gt; 换行，块元素之间换行，最多留一个空行，首尾空白去掉。
	 */
	public static String htmlToText(String html) {
		if (html == null) {
			return "";
		}
		// Whitespace is folded before BR and BLOCK run, so only the newlines those passes add
		// survive; "<p>a\n b</p><p>c</p>" becomes "\na b\n\nc\n" and then "a b\n\nc".
		String text = COMMENT.matcher(html).replaceAll("");
		text = INVISIBLE.matcher(text).replaceAll("");
		text = SOURCE_WHITESPACE.matcher(text).replaceAll(" ");
		text = BR.matcher(text).replaceAll("\n");
		text = BLOCK.matcher(text).replaceAll("\n");
		text = TAG.matcher(text).replaceAll("");
		// Entities are decoded after the tags are stripped, so "&lt;b&gt;" ends up as the literal
		// text "<b>" and is not removed.
		text = decodeEntities(text);
		text = SPACES_AROUND_NEWLINE.matcher(text).replaceAll("\n");
		// Three or more newlines collapse to two, which leaves at most one blank line.
		text = BLANK_LINES.matcher(text).replaceAll("\n\n");
		return text.trim();
	}

	/**
	 * 特殊字符转成实体，换行转成 &lt;br /&gt;，连续空格保留为 &amp;nbsp;。
	 */
	public static String textToHtml(String text) {
		if (text == null) {
			return "";
		}
		// The 16 extra characters leave room for a few entities before the builder has to grow.
		StringBuilder html = new StringBuilder(text.length() + 16);
		int length = text.length();
		for (int i = 0; i < length; i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				html.append("&amp;");
				break;
			case '<':
				html.append("&lt;");
				break;
			case '>':
				html.append("&gt;");
				break;
			case '"':
				html.append("&quot;");
				break;
			case '\r':
				// A CRLF pair counts as one line break; a lone CR is also a break.
				if (i + 1 < length && text.charAt(i + 1) == '\n') {
					i++;
				}
				html.append("<br />\n");
				break;
			case '\n':
				html.append("<br />\n");
				break;
			case ' ':
				// 单个空格照常输出，后面紧跟的空格用 &nbsp; 才不会被浏览器合并
				if (i > 0 && text.charAt(i - 1) == ' ') {
					// For example, three spaces give " &nbsp;&nbsp;".
					html.append("&nbsp;");
				} else {
					html.append(' ');
				}
				break;
			// Single quotes and non-ASCII characters are copied unchanged.
			default:
				html.append(c);
			}
		}
		return html.toString();
	}

	private static String decodeEntities(String text) {
		// With no ampersand there is nothing to decode, so the same string is returned.
		if (text.indexOf('&') < 0) {
			return text;
		}
		Matcher m = ENTITY.matcher(text);
		StringBuffer out = new StringBuffer(text.length());
		while (m.find()) {
			String name = m.group(1);
			String value;
			if (name.charAt(0) == '#') {
				int code;
				if (name.charAt(1) == 'x' || name.charAt(1) == 'X') {
					// ENTITY only lets digits through here, and 9999999 or 0xFFFFFF both fit in an
					// int, so parseInt cannot fail.
					code = Integer.parseInt(name.substring(2), 16);
				} else {
					code = Integer.parseInt(name.substring(1));
				}
				// Numbers above 0x10FFFF stay as written; &#160; becomes a plain space, the same
				// as &nbsp;.
				value = Character.isValidCodePoint(code) ? new String(Character.toChars(code == 0xa0 ? ' ' : code)) : m.group();
			} else {
				value = ENTITIES.get(name);
				if (value == null) {
					value = m.group();
				}
			}
			// quoteReplacement stops a decoded "$" or "\" from being read as a group reference.
			m.appendReplacement(out, Matcher.quoteReplacement(value));
		}
		m.appendTail(out);
		return out.toString();
	}
}
