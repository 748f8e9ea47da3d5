/*
 * Keeps a DAO reference and an id list; the only work is done in toString.
 */
package com.cyrovio.mailapp.mailcontact.db;

import java.util.List;

/**
 * 把联系人 id 列表拼成 SQL "in (...)" 里用的逗号分隔串，如 [3, 5] 得到 "3,5"。
 * 元素都是数值，拼出的串里只有数字、负号和逗号。
 */
class LinkManIdJoiner<T extends Number> {
	final MailContactDao dao;

	private final List<T> ids;

	LinkManIdJoiner(MailContactDao dao, List<T> ids) {
		this.dao = dao;
		this.ids = ids;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (T id : ids) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			// longValue drops any fraction, so a Double 3.7 is written as 3. An empty list gives
			// an empty string.
			sb.append(id.longValue());
		}
		return sb.toString();
	}
}
