package com.cn21.newspushplug.utils;

import java.util.HashMap;

/**
 * Untyped request-parameter map. One instance holds both a URL string and a channel list, so
 * readers must cast.
 */
public class NewsAppClient$Params extends HashMap<Object, Object> {
    private static final long serialVersionUID = 1L;
    
}
