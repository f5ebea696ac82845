/*
 * Two-outcome result listener that gets either the response body or an error text as a plain
 * String.
 */
package com.solrofen.nannsmk.http;

/**
 * 网络请求回调接口
 *
 */
public interface HttpCallback {

    void onSuccess(String result);

    void onError(String result);
}
