/*
 * Callback pair for one HTTP request: failure with error, or status and body.
 */
package com.quadabex.bmrir.a.network;

public interface HttpRequestListener {

    void onFailure(String errorMsg, Throwable ex, String url);

    void onSucceed(int statusCode, String result, String url);

}
