/*
 * Maps a JSON string onto a new instance of cls using fastjson.
 */
package com.solrofen.nannsmk.utils;

import com.alibaba.fastjson.JSON;

/**
 * JSON 字符串转对象（TSM 平台应答）
 */
public class JsonUtils {

    public static <T> T stringToObject(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }
}
