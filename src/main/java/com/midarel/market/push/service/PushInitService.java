package com.midarel.market.push.service;

import com.igexin.sdk.PushService;

/**
 * 个推初始化service
 */

public class PushInitService extends PushService {
}
