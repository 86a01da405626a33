/*
 * Thin RxJava subscriber that passes every constructor argument unchanged to
 * BaseProgressSubscriber, so the base class keeps the listeners, context and progress flag and
 * decides how they are used. The six constructors differ only in whether an error or failed
 * listener is given and whether isShowProgress is passed explicitly.
 */
package com.midarel.market.retrofit.observer;

import android.content.Context;

import com.midarel.lib.net.retrofit.subscriber.BaseProgressSubscriber;

public class ProgressSubscriber<T> extends BaseProgressSubscriber<T> {

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context) {
        super(mSubscriberOnNextListener, context);
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnErrorListener errorListener, Context context) {
        super(mSubscriberOnNextListener, errorListener, context);
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, boolean isShowProgress) {
        super(mSubscriberOnNextListener, context, isShowProgress);
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnErrorListener errorListener, Context context, boolean isShowProgress) {
        super(mSubscriberOnNextListener, errorListener, context, isShowProgress);
    }

    /**
     * This overload takes a SubscriberOnFailedListener rather than a SubscriberOnErrorListener, so
     * the listener's static type alone picks which base constructor runs.
     */
    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnFailedListener errorListener, Context context) {
        super(mSubscriberOnNextListener, errorListener, context);
    }

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnFailedListener errorListener, Context context, boolean isShowProgress) {
        super(mSubscriberOnNextListener, errorListener, context, isShowProgress);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }
}
