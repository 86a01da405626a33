/*
 * Holds the app's single login state and sends login, SMS-code and version requests through one
 * UserService. On a successful login it keeps the returned UserInfo in memory and writes its
 * session id and an early expiry time to private preferences. Each request runs off the main
 * thread and reports back on the main thread, stops when the given activity is destroyed, and
 * forwards its result to a ServerResponseListener. isLogin and getAdmin read only the in-memory
 * user, while getSessionId and checkSessionExpire read the stored values; goLogout clears both.
 * SSO sign data, client id and device id are set from outside and only held here.
 */
package com.midarel.market.manager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;

import com.midarel.base.application.BaseApplication;
import com.midarel.lib.net.retrofit.fun.BaseHttpResultFunc;
import com.midarel.lib.net.retrofit.subscriber.BaseProgressSubscriber;
import com.midarel.market.listener.ServerResponseListener;
import com.midarel.market.model.AppVersionInfo;
import com.midarel.market.model.SsoSignInfo;
import com.midarel.market.model.UserInfo;
import com.midarel.market.retrofit.MSRetrofitServiceManager;
import com.midarel.market.retrofit.observer.ProgressSubscriber;
import com.midarel.market.retrofit.service.UserService;
import com.midarel.util.shareprefs.SharedPrefsUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginManager {

    /**
     * Name of the private preferences file holding the session_id and expires_in keys.
     */
    public static final String PREF_SESSION = ".session";  //session数据存放路径
    /**
     * One hour, subtracted from the server expire time so the stored expiry falls an hour early.
     */
    public static final int EXPIRE_DELAY_MS = 3600000;

    private UserService userService;

    /**
     * Created eagerly when the class loads, so the constructor's UserService creation happens at
     * that point.
     */
    private static LoginManager loginDataManager = new LoginManager();

    private UserInfo admin;//当前用户的用户信息

    private SsoSignInfo ssoSignInfo; // 用户sso登录信息

    /**
     * Starts as an empty string, so logins sent before setClientId pass "".
     */
    private String clientId = "";

    private String deviceId;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    private LoginManager() {
        userService = MSRetrofitServiceManager.getInstance().create(UserService.class);
    }

    /**
     * 登录
     *
     * @param userId           用户名
     * @param password         密码
     * @param responseListener callback
     */
    public void login(RxAppCompatActivity activity, String userId, String password,
                      final ServerResponseListener<UserInfo> responseListener) {
        // No separator is added: release "11" gives "Android11".
        String platform = "Android" + Build.VERSION.RELEASE;
        // Request on the io scheduler, result on the main thread, and bindUntilEvent drops the
        // subscription once the activity reaches DESTROY.
        userService.goLogin(userId, password, clientId, platform)
                .map(new BaseHttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber(new BaseProgressSubscriber.SubscriberOnNextListener<UserInfo>() {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        // admin must be set before saveSessionInfo, which reads the session id and
                        // expire time from it; the other order would persist the previous user or
                        // throw on null.
                        admin = userInfo;
                        saveSessionInfo();
                        // The listener runs only after the session is saved, so it can already
                        // read getSessionId.
                        responseListener.onSuccess(userInfo);
                    }
                }, new BaseProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String msg) {
                        responseListener.onFailed(errorCode, msg);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, activity, true)
        );
    }

    /**
     * 手机登录
     *
     * @param userId           手机号
     * @param verificationCode 验证码
     * @param responseListener callback
     */
    public void loginByMobile(RxAppCompatActivity activity, String userId, String verificationCode,
                              final ServerResponseListener<UserInfo> responseListener) {
        String platform = "Android" + Build.VERSION.RELEASE;
        // Same pipeline and session handling as login, only the request uses a verification code
        // instead of a password.
        userService.goLoginByMobileCode(userId, verificationCode, clientId, platform)
                .map(new BaseHttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber(new BaseProgressSubscriber.SubscriberOnNextListener<UserInfo>() {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        admin = userInfo;
                        saveSessionInfo();
                        responseListener.onSuccess(userInfo);
                    }
                }, new BaseProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String msg) {
                        responseListener.onFailed(errorCode, msg);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, activity, true)
        );
    }

    /**
     * 发送手机验证码
     */
    public void sendSmsCode(RxAppCompatActivity activity, String mobile, final ServerResponseListener<String> responseListener) {
        // Does not touch admin or the stored session; the string result goes straight to
        // onSuccess.
        userService.sendMobileCode(mobile)
                .map(new BaseHttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber(new BaseProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String userId) {
                        responseListener.onSuccess(userId);
                    }
                }, new BaseProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String msg) {
                        responseListener.onFailed(errorCode, msg);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, activity, true)
        );
    }

    /**
     * 获取APP最新版本信息
     *
     * @param responseListener callback
     */
    public void getAppVersion(RxAppCompatActivity activity, final ServerResponseListener<AppVersionInfo> responseListener) {
        // Needs no logged-in user and leaves login state unchanged.
        userService.getAppVersion()
                .map(new BaseHttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber(new BaseProgressSubscriber.SubscriberOnNextListener<AppVersionInfo>() {
                    @Override
                    public void onNext(AppVersionInfo appVersionInfo) {
                        responseListener.onSuccess(appVersionInfo);
                    }
                }, new BaseProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String errorCode, String msg) {
                        responseListener.onFailed(errorCode, msg);
                    }

                    @Override
                    public void onError() {
                        responseListener.onError();
                    }
                }, activity, true)
        );
    }

    public UserInfo getAdmin() {
        return admin;
    }

    /**
     * Checks only the in-memory user, set by the two login methods and cleared by goLogout; a
     * stored session id alone does not count.
     */
    public boolean isLogin() {
        if (admin == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 退出登录
     */
    public void goLogout() {
        // clientId and deviceId are kept, so a later login reuses them.
        ssoSignInfo = null;
        admin = null;
        clearSessionInfo();
    }

    public static LoginManager getInstance() {
        return loginDataManager;
    }

    /**
     * 存储sessionid信息
     **/
    private void saveSessionInfo() {
        SharedPreferences pf = BaseApplication.app().getSharedPreferences(PREF_SESSION, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pf.edit();
        editor.putString("session_id", admin.getSessionId());
        // Example: expire time 10,000,000 is stored as 6,400,000. It is compared with
        // System.currentTimeMillis in checkSessionExpire, so it is treated as milliseconds.
        editor.putLong("expires_in", admin.getExpireTime() - EXPIRE_DELAY_MS);
        // apply writes to disk asynchronously, though later reads in this process already see the
        // new values.
        editor.apply();
    }

    public String getSessionId() {
        SharedPreferences pf = BaseApplication.app().getSharedPreferences(PREF_SESSION, Activity.MODE_PRIVATE);
        // Returns "" when nothing was saved or after clearSessionInfo.
        return pf.getString("session_id", "");
    }

    public void clearSessionInfo() {
        SharedPreferences pf = BaseApplication.app().getSharedPreferences(PREF_SESSION, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pf.edit();
        // Keys are overwritten rather than removed, so getSessionId then returns "" and
        // checkSessionExpire returns true.
        editor.putString("session_id", "");
        editor.putLong("expires_in", 0);
        editor.apply();
    }

    public boolean checkSessionExpire() {
        boolean isExpired;
        SharedPreferences pf = BaseApplication.app().getSharedPreferences(PREF_SESSION, Activity.MODE_PRIVATE);
        long expiresIn = pf.getLong("expires_in", 0);
        long currentTime = System.currentTimeMillis();
        // The strict < means an expiry equal to the current time still counts as valid. A missing
        // or cleared value of 0 always counts as expired.
        isExpired = expiresIn < currentTime ? true : false;
        return isExpired;
    }

    public void setSsoSignInfo(SsoSignInfo info) {
        ssoSignInfo = info;
    }

    public String getSsoSign() {
        // Returns "" rather than null when no SSO info has been set or after goLogout.
        if (ssoSignInfo == null) {
            return "";
        }
        return ssoSignInfo.getSsoSign();
    }

    public String getAccountId() {
        // Same empty-string fallback as getSsoSign.
        if (ssoSignInfo == null) {
            return "";
        }
        return ssoSignInfo.getAccountId();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 标记同意隐私政策
     */
    public void agreePrivacy() {
        // goLogout does not reset this flag, so agreement survives logout.
        SharedPrefsUtil.putValue(BaseApplication.app(), "has_read_privacy", true);
    }


    /**
     * 判断用户是否已阅读“隐私政策保护承诺”
     */
    public boolean hasReadPrivacyProtocol() {
        return SharedPrefsUtil.getValue(BaseApplication.app(), "has_read_privacy", false);
    }

    /**
     * Returns the same UserService instance that all requests here use.
     */
    public UserService getUserService() {
        return userService;
    }
}
