/*
 * Fixed table from a mail domain, the exact text after '@', to the drawable id of that sender's
 * business icon, filled once in the constructor. AvatarLoader shares one static instance and looks
 * it up with containsKey and get, so a key matches only the whole domain: an address at a
 * subdomain of a listed domain finds nothing unless that subdomain has its own entry.
 */
package com.cn21.android.utils;

import com.cyrovio.mailapp.DrawableIds;

import java.util.HashMap;

class BusinessIconMap extends HashMap<String, Integer> {

	/**
	 * 默认构造函数，没有参数
	 */
	BusinessIconMap() {
		// Keys are lowercase and HashMap lookup is case-sensitive, so a domain written with
		// capitals does not match.
		put("jd.com", DrawableIds.business_icon_jd);
		put("mail.suning.com", DrawableIds.business_icon_suning);
		// Several sending domains of one business map to the same drawable, so each address
		// variant must be listed separately.
		put("promotions.amazon.cn", DrawableIds.business_icon_amazon);
		put("cs.amazon.cn", DrawableIds.business_icon_amazon);
		put("transactions.amazon.cn", DrawableIds.business_icon_amazon);
		put("bounces.amazon.com", DrawableIds.business_icon_amazon);
		put("yhdmail.yihaodian.com", DrawableIds.business_icon_yihao);
		put("nuomi.com", DrawableIds.business_icon_nuomi);
		put("mailer.dianping.com", DrawableIds.business_icon_dazhong);
		put("tmail.dianping.com", DrawableIds.business_icon_dazhong);
		put("lashou.com", DrawableIds.business_icon_lashou);
		put("mail.alipay.com", DrawableIds.business_icon_alipay);
		put("bocomcc.com", DrawableIds.business_icon_bocomcc);
		put("cgbchina", DrawableIds.business_icon_cgb);
		put("smtp.mail.taobao.com", DrawableIds.business_icon_taobao);
		put("mc.mail.taobao.com", DrawableIds.business_icon_taobao);
		put("huawei.com", DrawableIds.business_icon_huawei);
		put("send.ganji.com", DrawableIds.business_icon_ganji);
		put("58.com", DrawableIds.business_icon_58);
		put("ctrip.com", DrawableIds.business_icon_ctrip);
		put("service.pingan.com", DrawableIds.business_icon_pingan);
		put("service.alibaba.com", DrawableIds.business_icon_alibaba);
		put("quickmail.51job.com", DrawableIds.business_icon_51job);
		put("edmmail.yixun.com", DrawableIds.business_icon_yixun);
		put("message.cmbchina.com", DrawableIds.business_icon_cmbc);
		put("icbc.com.cn", DrawableIds.business_icon_icbc);
		put("facebookmail.com", DrawableIds.business_icon_fb);
		put("kaixin001.com.cn", DrawableIds.business_icon_kaixin);
		put("service.weibo.com", DrawableIds.business_icon_weibo);
		put("baidu.com", DrawableIds.business_icon_baidu);
		put("newsletter.gaopeng.com", DrawableIds.business_icon_gaopeng);
		put("insideicloud.icloud.com", DrawableIds.business_icon_icloud);
		put("id.apple.com", DrawableIds.business_icon_apple);
		put("itunes.com", DrawableIds.business_icon_apple);
		put("apple.com", DrawableIds.business_icon_apple);
		put("chinatelecom.com.cn", DrawableIds.business_icon_telecom);
	}

}
