package com.midarel.lib.net.retrofit.observer;

import io.reactivex.Observer;

/**
 * 网络请求观察者基类，回调由子类实现
 */
public abstract class BaseObserver<T> implements Observer<T> {
}
