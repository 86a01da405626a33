/*
 * Sends a request through MSRetrofitServiceManager to a path the test server has no handler for,
 * and checks how ProgressSubscriber reports the HTTP failure. The chain maps through
 * BaseHttpResultFunc, subscribes on the io scheduler and observes on the main thread, so the test
 * waits with TestServer.await, which idles the main looper. Each callback appends to one buffer in
 * call order. The final string therefore shows both which callbacks ran and which toast was
 * already showing when onError ran.
 */
package com.midarel.lib.net.retrofit.subscriber;

import com.midarel.lib.net.retrofit.fun.BaseHttpResultFunc;
import com.midarel.market.TestServer;
import com.midarel.market.retrofit.MSRetrofitServiceManager;
import com.midarel.market.retrofit.observer.ProgressSubscriber;
import com.midarel.market.retrofit.subject.AdminResponse;
import com.midarel.market.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseProgressSubscriberTest {

    /**
     * An interface used only by this test; the server answers its path with HTTP 404.
     */
    interface Missing {
        @GET("/qfcapi/msmc/no-such-endpoint")
        Observable<AdminResponse<String>> call();
    }

    /** An HTTP error is no ApiException: the subscriber toasts it, then calls onError (not onFailed). */
    @Test
    public void httpErrorToastsThenCallsOnError() throws Exception {
        // Starts the server, at most once per JVM, before the manager sends its first request.
        TestServer.get();
        StringBuilder calls = new StringBuilder();
        MSRetrofitServiceManager.getInstance().create(Missing.class).call()
                .map(new BaseHttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(o -> calls.append("next"), new BaseProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String msg) {
                        calls.append("failed");
                    }

                    @Override
                    public void onError() {
                        // Reading the latest toast inside onError shows the toast was already up
                        // before this callback ran.
                        calls.append("error:").append(ShadowToast.getTextOfLatestToast());
                    }
                }, Robolectric.buildActivity(LoginActivity.class).setup().get(), true));
        assertTrue(TestServer.await(() -> calls.length() > 0));
        // The exact match means neither next nor onFailed ran, before or after the error.
        assertEquals("error:服务端404", calls.toString());
    }
}
