/*
 * Single-method callback that hands one value of type T to its receiver.
 */
package com.midarel.market.listener;

public interface DataResponseListener<T> {
    void response(T data);
}
