/*
 * Creates one Gson when the class loads and returns that same instance to every caller through
 * getInstance().getGson().
 */
package com.solrofen.nannsmk.utils.shareperf;

import com.google.gson.Gson;

/**
 * SharePerfUtils 存取对象用的同一个 Gson
 */
public class GsonUtil {
    private static final GsonUtil INSTANCE = new GsonUtil();
    private final Gson gson = new Gson();

    private GsonUtil() {
    }

    public static GsonUtil getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
