/*
 * Holds one shared client, created once when the enum constant is initialised and handed out by
 * the getter.
 */
package com.norrinix.wrapper;

import com.norrinix.iq;
import com.norrinix.x1;

import java.util.concurrent.TimeUnit;

/**
 * 供SDK的OkHttp请求服务器的单例封装。
 */
public enum AdOkHttpClient {
    INSTANCE;

    /**
     * Public and non-final, so any caller can replace the client every later getter call returns.
     */
    public iq mClient;

    /**
     * Runs once on first use; x1.f0 must be non-null, because unboxing a null throws.
     */
    AdOkHttpClient() {
        // 超时时间取自 x1.f0（毫秒）
        mClient = new iq.b_2()
                .b(x1.f0.longValue(), TimeUnit.MILLISECONDS)
                .c(true)
                .a();
    }

    /**
     * 获取单例的 OkHttpClient。
     */
    public iq getOkHttpClient() {
        return mClient;
    }
}
