/*
 * Maps each JsonToken ordinal to a case number from 1 to 6.
 */
package com.landalix.car.price.ad;

import android.util.JsonToken;

/**
 * JsonToken的分支序号表
 */
public final class TokenSwitchMap {

    /**
     * Sized to the enum so any ordinal can index it; tokens not assigned below, such as NAME or
     * END_ARRAY, stay 0.
     */
    public static final int[] SWITCH_MAP = new int[JsonToken.values().length];

    static {
        SWITCH_MAP[JsonToken.BEGIN_OBJECT.ordinal()] = 1;
        SWITCH_MAP[JsonToken.BEGIN_ARRAY.ordinal()] = 2;
        SWITCH_MAP[JsonToken.BOOLEAN.ordinal()] = 3;
        SWITCH_MAP[JsonToken.NULL.ordinal()] = 4;
        SWITCH_MAP[JsonToken.NUMBER.ordinal()] = 5;
        SWITCH_MAP[JsonToken.STRING.ordinal()] = 6;
    }
}
