package com.midarel.market.retrofit.subject;

/**
 * e签宝接口返回，格式同 AdminResponse（code、message、data）
 */
public class ESignResponse<T> extends AdminResponse<T> {
}
