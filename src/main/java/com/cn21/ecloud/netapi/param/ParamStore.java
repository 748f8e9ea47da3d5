/*
 * Holds request settings in a map keyed by small Integer constants; the three timeouts use keys 1
 * to 3, and each timeout getter returns 0 when its setter was never called.
 */
package com.cn21.ecloud.netapi.param;

import java.util.HashMap;

/**
 * api入参基类
 *
 */
public class ParamStore {

    /**
     * Protected, so subclasses can reach it; an entry under keys 1 to 3 that is not an Integer
     * would make the matching getter throw ClassCastException.
     */
    protected HashMap<Integer, Object> values;

    private static final Integer keyConnTimeout = Integer.valueOf(1);
    private static final Integer keySendTimeout = Integer.valueOf(2);
    private static final Integer keyRecvTimeout = Integer.valueOf(3);

    public ParamStore() {
        values = new HashMap<Integer, Object>();
    }

    public int getConnTimeout() {
        Integer value = (Integer)values.get(keyConnTimeout);
        return value != null ? value.intValue() : 0;
    }

    public void setConnTimeout(int timeout) {
        values.put(keyConnTimeout, timeout);
    }

    public int getSendTimeout() {
        Integer value = (Integer)values.get(keySendTimeout);
        return value != null ? value.intValue() : 0;
    }

    public void setSendTimeout(int timeout) {
        values.put(keySendTimeout, timeout);
    }

    public int getRecvTimeout() {
        Integer value = (Integer)values.get(keyRecvTimeout);
        return value != null ? value.intValue(): 0;
    }

    public void setRecvTimeout(int timeout) {
        values.put(keyRecvTimeout, timeout);
    }

}
