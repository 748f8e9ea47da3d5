package com.cyrovio.mailapp.mailcontact.model;

import java.util.ArrayList;

/**
 * 号码列表类
 */
public final class TelNumberList {
    /**
     * 工作电话列表
     */
    public ArrayList<String> telWork;

    /**
     * 移动手机列表
     */
    public ArrayList<String> mobileCommon;
}
