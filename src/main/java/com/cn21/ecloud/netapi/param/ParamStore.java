package com.cn21.ecloud.netapi.param;

import java.util.HashMap;

/**
 * api入参基类
 *
 */
public class ParamStore {

    protected HashMap<Integer, Object> values;

    private static final Integer keyFirst = Integer.valueOf(1);
    private static final Integer keySecond = Integer.valueOf(2);
    private static final Integer keyThird = Integer.valueOf(3);

    public ParamStore() {
        values = new HashMap<Integer, Object>();
    }

    public int getFirst() {
        Integer value = (Integer)values.get(keyFirst);
        return value != null ? value.intValue() : 0;
    }

    public void setFirst(int i) {
        values.put(keyFirst, i);
    }

    public int getSecond() {
        Integer value = (Integer)values.get(keySecond);
        return value != null ? value.intValue() : 0;
    }

    public void setSecond(int i) {
        values.put(keySecond, i);
    }

    public int getThird() {
        Integer value = (Integer)values.get(keyThird);
        return value != null ? value.intValue(): 0;
    }

    public void setThird(int i) {
        values.put(keyThird, i);
    }

}
