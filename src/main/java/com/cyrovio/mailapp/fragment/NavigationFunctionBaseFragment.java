package com.cyrovio.mailapp.fragment;

import android.support.v4.app.Fragment;

/**
 * 主界面中间区域各片段的基类。
 */
public class NavigationFunctionBaseFragment extends Fragment {
}
