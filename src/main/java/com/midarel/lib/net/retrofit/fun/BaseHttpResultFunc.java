/*
 * Used as an RxJava map step: success is exactly the string "0", and any other code, including
 * null, becomes an ApiException that ends the stream with an error.
 */
package com.midarel.lib.net.retrofit.fun;

import com.midarel.lib.net.retrofit.observer.ApiException;
import com.midarel.market.retrofit.subject.AdminResponse;

import io.reactivex.functions.Function;

/**
 * 取出响应的 data；code 不是 "0" 时抛出 ApiException。ESignResponse 是 AdminResponse，同样适用。
 */
public class BaseHttpResultFunc<T> implements Function<AdminResponse<T>, T> {

    @Override
    public T apply(AdminResponse<T> response) {
        if (!"0".equals(response.getCode())) {
            throw new ApiException(response.getCode(), response.getMessage());
        }
        return response.getData();
    }
}
