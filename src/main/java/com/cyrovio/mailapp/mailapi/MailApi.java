package com.cyrovio.mailapp.mailapi;

import com.cyrovio.mailapp.mailapi.exception.MailAPIException;
import com.cyrovio.mailapp.mailapi.data.MailLink;

public interface MailApi {

    /**
     * 广告信息请求地址
     * 
     * @return String
     * @throws MailAPIException
     */
    String getPlayInfoUrl() throws MailAPIException;

    /**
     * 获取广告信息（必须在子线程中运行）
     * 
     * @return MailLink
     * @throws MailAPIException
     */
    MailLink play();
}
