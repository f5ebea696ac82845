/*
 * Parses a JSON string into a new instance of the given class through fastjson.
 */
package com.solrofen.nannsmk.utils;

import com.alibaba.fastjson.JSON;

/**
 * fastjson 解析：服务器返回的 JSON 转成对应的 bean
 */
public class FastJsonUtils {

    public static <T> T jsonString2Bean(String jsonString, Class<T> cls) {
        return JSON.parseObject(jsonString, cls);
    }
}
