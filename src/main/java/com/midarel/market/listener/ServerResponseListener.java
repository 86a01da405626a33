/*
 * Three-way request callback: success with data, a server failure code with message, or an
 * exception error.
 */
package com.midarel.market.listener;

public interface ServerResponseListener<T> {
    void onSuccess(T data); // 请求成功的回调

    void onFailed(String messageCode, String message); // 请求得到内容但返回的信息不正确（例如：校验码不通过等）时执行的回调

    void onError(); // 请求接口时出现异常（例如：网络连接中断）时执行的回调
}
