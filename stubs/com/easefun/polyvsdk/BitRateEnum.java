/*
 * Stand-in for the Polyv video cloud SDK's com.easefun.polyvsdk.BitRateEnum (the SDK is not available):
 * the names of a video's bitrates. Only the members the app calls.
 */
package com.easefun.polyvsdk;

import java.util.ArrayList;
import java.util.List;

public enum BitRateEnum {
    SMOOTH(1, "流畅"), HIGH(2, "高清"), ULTRA(3, "超清");

    private final int num;
    private final String name;

    BitRateEnum(int num, String name) {
        this.num = num;
        this.name = name;
    }

    /**
     * 前 dfNum 个码率的名字，下标 0 对应码率 1。
     */
    public static String[] getBitRateNameArray(int dfNum) {
        List<String> names = new ArrayList<>();
        for (BitRateEnum bitRate : values()) {
            if (bitRate.num <= dfNum) {
                names.add(bitRate.name);
            }
        }
        return names.toArray(new String[0]);
    }
}
