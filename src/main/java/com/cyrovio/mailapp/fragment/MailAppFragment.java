package com.cyrovio.mailapp.fragment;

import android.support.v4.app.Fragment;

/**
 * 所有自定义的Fragment请直接或者间接继承此类。
 */
public class MailAppFragment extends Fragment {

}
