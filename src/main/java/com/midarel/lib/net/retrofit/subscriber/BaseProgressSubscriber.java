/*
 * An RxJava observer that shows a loading dialog while a request runs and hands the results to
 * listeners supplied by the caller. onSubscribe keeps the Disposable and posts a show message to a
 * ProgressDialogHandler. onComplete or onError posts a dismiss message and then drops the handler,
 * so any later show or dismiss request does nothing. Values pass to the next listener unchanged.
 * An error goes to the error listener as the raw Throwable, and to the failed listener either as
 * an ApiException's code and message or as a toast from handleNetException followed by onError().
 * The handler holds the Context weakly and does all dialog work on the thread of its Looper.
 */
package com.midarel.lib.net.retrofit.subscriber;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.midarel.lib.net.retrofit.observer.ApiException;
import com.midarel.lib.net.retrofit.observer.BaseObserver;
import com.midarel.net.retrofit.R;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

/**
 * 用于在Http请求开始时，自动显示一个ProgressDialog
 * 在Http请求结束是，关闭ProgressDialog
 * 调用者自己对请求数据进行处理
 */

public class BaseProgressSubscriber<T> extends BaseObserver<T> {
    private static final int UNAUTHORIZED = 401;  // 未经授权 ：未经授权 HTTP 状态码，指示要求认证的请求失败，或者此次请求失败时尚未上传的认证内容。
    private static final int FORBIDDEN = 403;  //禁止访问 。
    private static final int NOT_FOUND = 404;  // 资源未找到 ：服务端根据请求无法找到对应的资源。
    private static final int REQUEST_TIMEOUT = 408;  // 请求超时。客户端没有在服务器允许的超时时间内完成请求的传输。
    private static final int INTERNAL_SERVER_ERROR = 500;  // 内部服务器错误 ：服务端在尝试执行请求时遇到错误。
    private static final int BAD_GATEWAY = 502;  // 错误网关。在充当网关或者代理的工作时，服务器从上游服务器收到无效的响应。
    private static final int SERVICE_UNAVAILABLE = 503;  // 服务不可用 ：服务端当前无法处理请求。
    private static final int GATEWAY_TIMEOUT = 504;  // 网关超时。在充当网关或者代理的工作时，服务器没有从上游服务器收到及时的响应。


    /**
     * Required: onNext calls it with no null check, so every constructor must receive a non-null
     * listener.
     */
    private SubscriberOnNextListener mSubscriberOnNextListener;
    /**
     * Optional: when null, onError skips the raw-Throwable callback.
     */
    private SubscriberOnErrorListener mSubscriberOnErrorListener;
    /**
     * Optional: when null, ApiException codes are not reported and no toast is shown for other
     * failures.
     */
    protected SubscriberOnFailedListener mSubscriberOnFailedListener;

    /**
     * Set to null by the first dismiss, which turns all later showProgressDialog and
     * dismissProgressDialog calls into no-ops.
     */
    private ProgressDialogHandler mProgressDialogHandler;

    /**
     * Used in this class only to show the failure toast in onError.
     */
    private Context context;
    /**
     * When false, only the show message is suppressed; the dismiss message is still posted, and
     * with no dialog open it only clears the reference.
     */
    private boolean isShow = true;

    /**
     * Each overload creates the handler on the calling thread, and the no-argument Handler
     * constructor needs a Looper on that thread, so construct this on a Looper thread such as the
     * main thread.
     */
    public BaseProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context);
    }

    public BaseProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context, boolean isShow) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context);
        this.isShow = isShow;
    }

    public BaseProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnErrorListener mSubscriberOnErrorListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.mSubscriberOnErrorListener = mSubscriberOnErrorListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context);
    }

    public BaseProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnErrorListener mSubscriberOnErrorListener, Context context, boolean isShow) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.mSubscriberOnErrorListener = mSubscriberOnErrorListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context);
        this.isShow = isShow;
    }

    /**
     * The overloads set either the error listener or the failed listener, never both, so at most
     * one of the two error paths in onError runs.
     */
    public BaseProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnFailedListener mSubscriberOnFailedListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.mSubscriberOnFailedListener = mSubscriberOnFailedListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context);
    }

    public BaseProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnFailedListener mSubscriberOnFailedListener, Context context, boolean isShow) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.mSubscriberOnFailedListener = mSubscriberOnFailedListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context);
        this.isShow = isShow;
    }

    /**
     * Assigned only in onSubscribe; onCancelProgress dereferences it, so cancel only after
     * subscription has happened.
     */
    private Disposable disposable;

    /**
     * 显示Dialog
     */
    private void showProgressDialog() {
        if (mProgressDialogHandler != null && isShow) {
            // sendToTarget queues the message, so the dialog appears later, when the handler's
            // Looper processes it, not during this call.
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }


    /**
     * 隐藏Dialog
     */
    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Cleared after posting, so a second dismiss call sends no second message.
            mProgressDialogHandler = null;
        }
    }


    /**
     * 订阅开始时调用用来显示ProgressDialog
     */
    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        showProgressDialog();
    }

    /**
     * 成功后回调方法
     */
    @Override
    public void onNext(T o) {
        mSubscriberOnNextListener.onNext(o);
    }

    /**
     * 对错误进行统一处理
     */
    @Override
    public void onError(Throwable e) {
        // The dismiss message is posted before any listener runs, so the dialog still closes if a
        // listener throws.
        dismissProgressDialog();
        if (mSubscriberOnErrorListener != null) {
            mSubscriberOnErrorListener.onError(e);
        }
        if (mSubscriberOnFailedListener != null) {
            // An ApiException is a server-side failure: its code and message go straight to the
            // listener and no toast is shown.
            if (e instanceof ApiException) {
                mSubscriberOnFailedListener.onFailed(((ApiException) e).getErrorCode(), ((ApiException) e).getErrorMsg());
            } else {
                // Any other failure is turned into a short text, for example a
                // SocketTimeoutException gives "网络请求超时", which is toasted before the listener's
                // onError() runs.
                String msg = handleNetException(e);
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                mSubscriberOnFailedListener.onError();
            }
        }
    }

    /**
     * 完成，隐藏ProgressDialog
     */
    @Override
    public void onComplete() {
        // Only the terminal callbacks close the dialog; onNext leaves it showing.
        dismissProgressDialog();
    }


    /**
     * Cancels the request by disposing the upstream subscription, and is a no-op if it is already
     * disposed.
     */
    public void onCancelProgress() {
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Maps a failure to a short user message, defaulting to "未知错误". UnknownHostException,
     * SocketTimeoutException, ConnectException and SSLHandshakeException are IOException
     * subclasses, so their checks must stay before the IOException branch. An HttpException with
     * code 404 gives "服务端404".
     */
    private String handleNetException(Throwable throwable) {
        String msg = "未知错误";
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            msg = "服务端" + httpException.code();
        } else if (throwable instanceof UnknownHostException) {
            msg = "网络连接失败";  //  域名解析失败
        } else if (throwable instanceof SocketTimeoutException) {
            msg = "网络请求超时";  // 访问网络超时
        } else if (throwable instanceof JSONException) {
            msg = "解析错误";
        } else if (throwable instanceof ConnectException) {
            msg = "连接失败";
        } else if (throwable instanceof javax.net.ssl.SSLHandshakeException) {
            msg = "证书验证失败";
        } else if (throwable instanceof IOException) {
            msg = "网络错误";
        }

        return msg;
    }


    /**
     * 用于请求数据成功后回调
     *
     * @param <T>
     */
    public interface SubscriberOnNextListener<T> {
        void onNext(T t);
    }


    /**
     * 用于请求错误后回调
     *
     * @param <T>
     */
    public interface SubscriberOnErrorListener<T> {
        void onError(Throwable e);
    }

    /**
     * 用于请求失败后回调
     */
    public interface SubscriberOnFailedListener {
        void onFailed(String errorCode, String msg);

        void onError();
    }

    /**
     * 用于显示和隐藏Dialog的Handler
     */
    public static class ProgressDialogHandler extends Handler {

        /**
         * Values of Message.what that handleMessage switches on; any other value is ignored.
         */
        public final static int SHOW_PROGRESS_DIALOG = 1;
        public final static int DISMISS_PROGRESS_DIALOG = 2;
        /**
         * Held weakly so queued messages do not keep the Context alive; once it is collected, show
         * is skipped and dismiss only clears pd.
         */
        private final WeakReference<Context> mContextReference;
        /**
         * The dialog currently created by this handler, or null when none is held.
         */
        private Dialog pd;


        public ProgressDialogHandler(Context context) {
            super();
            mContextReference = new WeakReference<Context>(context);
        }

        private void initProgressDialog() {

            // Consumes HOME and SEARCH by returning true; every other key, BACK included, falls
            // through to the dialog's default handling.
            DialogInterface.OnKeyListener listener = new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int key, KeyEvent event) {
                    if (key == KeyEvent.KEYCODE_HOME || key == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    }
                    return false;
                }
            };

            // Nothing to attach a dialog to once the Context is collected, so the show request is
            // dropped.
            if (mContextReference.get()==null) return;
            pd = new AlertDialog.Builder(mContextReference.get(), AlertDialog.THEME_HOLO_LIGHT).create();
            pd.setOnKeyListener(listener);
            pd.setCanceledOnTouchOutside(false);
            // A freshly created dialog is never showing yet, so show runs; any exception it throws
            // is printed and swallowed.
            if (!pd.isShowing()) {
                try {
                    pd.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The custom loading layout is set after show, replacing the content AlertDialog
            // installs when it is first shown.
            pd.setContentView(R.layout.loading_process_dialog_anim);
        }

        private void dismissProgressDialog() {
            // Dismisses only a visible dialog whose Context is still alive; in every case the
            // reference is dropped so the next show builds a new dialog.
            if (pd != null && pd.isShowing() && mContextReference.get() != null) {
                pd.dismiss();
                pd = null;
            } else {
                pd = null;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS_DIALOG:
                    initProgressDialog();
                    break;
                case DISMISS_PROGRESS_DIALOG:
                    dismissProgressDialog();
                    break;
            }
        }
    }
}
