/*
 * Serves as one shared entry point for the market's identity verification and JWT calls. Each
 * public request method builds an RxJava chain on one of three Retrofit service proxies, runs the
 * network call on the IO scheduler and passes success, failure or error to the caller's
 * ServerResponseListener on the main thread. The Context passed in must also be an rxlifecycle
 * LifecycleProvider, because every chain casts it to one and ends the stream on DESTROY. The two
 * save calls first flatten their form into a map of only the non-blank fields. The JWT is kept
 * both in the jwToken field and in the PREF_JWT preferences file: getJwtInfo reads that cache and
 * getMarketJwtToken refills it.
 */
package com.midarel.market.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.midarel.base.application.BaseApplication;
import com.midarel.lib.net.retrofit.RetrofitServiceManager;
import com.midarel.lib.net.retrofit.fun.BaseHttpResultFunc;
import com.midarel.lib.net.retrofit.subscriber.BaseProgressSubscriber;
import com.midarel.market.form.AuthCompForm;
import com.midarel.market.form.AuthPersonForm;
import com.midarel.market.form.OCRCompSaveForm;
import com.midarel.market.form.OCRPersonSaveForm;
import com.midarel.market.listener.ServerResponseListener;
import com.midarel.market.model.ESignCompOcrInfo;
import com.midarel.market.model.ESignOcrInfo;
import com.midarel.market.model.FaceInfo;
import com.midarel.market.model.JwtInfo;
import com.midarel.market.model.OcrDetailInfo;
import com.midarel.market.model.OnlyFlowStatusInfo;
import com.midarel.market.retrofit.ESignRetrofitServiceManager;
import com.midarel.market.retrofit.member.MyTncRetrofitServiceManager;
import com.midarel.market.retrofit.observer.ProgressSubscriber;
import com.midarel.market.retrofit.service.ESignOcrService;
import com.midarel.market.retrofit.service.MSService;
import com.midarel.market.retrofit.service.MyTncOCRService;
import com.midarel.market.retrofit.service.OCRService;
import com.midarel.util.common.StringUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 市场相关统一管理类
 */
public class MsMarketManager {
    /**
     * Name of the preferences file that holds access_token and the expires_in deadline in epoch
     * milliseconds; saveJwtInfo, clearJwtInfo, checkJwtExpire and getJwtInfo all open it.
     */
    public static final String PREF_JWT = ".jwt";
    /**
     * Name of the preferences file that holds only the is_read flag used by readOcrAuthStatement
     * and isOcrAuthStatementRead.
     */
    public static final String PREF_AUTH = ".ocrAuth";
    //本地记录的jwt过期时间提前12小时
    public static final int EXPIRE_DELAY_S = 12 * 60 * 60;

    /**
     * Created eagerly when the class loads, so the three service proxies built by the constructor
     * exist before the first getInstance call and are shared by every caller.
     */
    private static MsMarketManager msMarketManager = new MsMarketManager();

    /**
     * Proxies built once in the constructor. ocrService serves the token, detail, status and save
     * calls, eSignOcrService serves the two JSON-body verification calls, and myTncOCRService
     * serves face verification.
     */
    private OCRService ocrService;
    private ESignOcrService eSignOcrService;
    private MyTncOCRService myTncOCRService;
    /**
     * In-memory copy of the token. It is set by a successful getMarketJwtToken or rebuilt by
     * getJwtInfo from the stored access_token, and it stays null until one of those runs;
     * clearJwtInfo leaves it untouched.
     */
    private JwtInfo jwToken;

    /**
     * Returns the cached token without any expiry check, and it can be null before getJwtInfo or
     * getMarketJwtToken has succeeded.
     */
    public JwtInfo getJwToken() {
        return jwToken;
    }

    /**
     * Private, so getInstance is the only way to obtain the manager; each proxy comes from its own
     * Retrofit manager singleton.
     */
    private MsMarketManager() {
        ocrService = RetrofitServiceManager.getInstance().create(OCRService.class);
        eSignOcrService = ESignRetrofitServiceManager.getInstance().create(ESignOcrService.class);
        myTncOCRService = MyTncRetrofitServiceManager.getInstance().create(MyTncOCRService.class);
    }

    /**
     * 获取ocr AuthToken
     */
    public void getOCRAuthToken(final Context activity, final ServerResponseListener<String> listener) {
        // The request runs on the IO scheduler and its result arrives on the main thread. The cast
        // requires activity to implement LifecycleProvider, or a ClassCastException is thrown
        // here. bindUntilEvent(DESTROY) ends the stream when that activity is destroyed, so no
        // listener callback fires after that. Every request method below repeats this chain shape.
        ocrService
                .getAuthToken()
                .map(new BaseHttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) activity).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new BaseProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String o) {
                        // onSuccess receives the value that BaseHttpResultFunc extracted from the
                        // raw response; the other two callbacks pass failures to the listener
                        // unchanged.
                        listener.onSuccess(o);
                    }
                }, new BaseProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, activity,false));
    }


    /**
     * 获取OCR认证详情
     */
    public void getOCRAuthDetail(final Context activity, final ServerResponseListener<OcrDetailInfo> listener) {
        // Same chain as getOCRAuthToken but yields the detail model; like the other read calls it
        // passes false as the subscriber's last argument.
        ocrService
                .getAuthDetail()
                .map(new BaseHttpResultFunc<OcrDetailInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) activity).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<OcrDetailInfo>(new BaseProgressSubscriber.SubscriberOnNextListener<OcrDetailInfo>() {
                    @Override
                    public void onNext(OcrDetailInfo o) {
                        listener.onSuccess(o);
                    }
                }, new BaseProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, activity,false));
    }

    /**
     * 获取OCR认证状态
     */
    public void checkOCRAuthStatus(final Context activity, final ServerResponseListener<OnlyFlowStatusInfo> listener) {
        // Same chain again, yielding only the flow status model, with false as the subscriber's
        // last argument.
        ocrService
                .checkAuthStatus()
                .map(new BaseHttpResultFunc<OnlyFlowStatusInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) activity).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<OnlyFlowStatusInfo>(new BaseProgressSubscriber.SubscriberOnNextListener<OnlyFlowStatusInfo>() {
                    @Override
                    public void onNext(OnlyFlowStatusInfo o) {
                        listener.onSuccess(o);
                    }
                }, new BaseProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, activity,false));
    }

    /**
     * 保存个人认证
     */
    public void savePersonOCRAuth(final Context activity, OCRPersonSaveForm personSaveForm, final ServerResponseListener<OcrDetailInfo> listener) {
        // The form is flattened before the request is built, so only its non-blank fields are
        // sent; unlike the read calls, this passes true as the subscriber's last argument.
        ocrService
                .savePersonalAuth(transPersonOCRFormToMap(personSaveForm))
                .map(new BaseHttpResultFunc<OcrDetailInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) activity).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<OcrDetailInfo>(new BaseProgressSubscriber.SubscriberOnNextListener<OcrDetailInfo>() {
                    @Override
                    public void onNext(OcrDetailInfo o) {
                        listener.onSuccess(o);
                    }
                }, new BaseProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, activity,true));
    }

    /**
     * 保存企业认证
     */
    public void saveCompOCRAuth(final Context activity, OCRCompSaveForm compSaveForm, final ServerResponseListener<OcrDetailInfo> listener) {
        // Same as savePersonOCRAuth but flattened by transCompOCRFormToMap, which sends the ID
        // fields and the business licence fields together with no type switch.
        ocrService
                .saveCompanyAuth(transCompOCRFormToMap(compSaveForm))
                .map(new BaseHttpResultFunc<OcrDetailInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) activity).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<OcrDetailInfo>(new BaseProgressSubscriber.SubscriberOnNextListener<OcrDetailInfo>() {
                    @Override
                    public void onNext(OcrDetailInfo o) {
                        listener.onSuccess(o);
                    }
                }, new BaseProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, activity,true));
    }

    /**
     * 人脸识别认证
     */
    public void goFaceAuth(final Context activity,  String cmcId, String idCard, String bizId, String idName, String token, final ServerResponseListener<FaceInfo> listener) {
        // All five arguments go unchecked to the third proxy's call; like the saves, this passes
        // true as the subscriber's last argument.
        myTncOCRService
                .goFaceAuth(cmcId, idCard, bizId, idName, token)
                .map(new BaseHttpResultFunc<FaceInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) activity).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<FaceInfo>(new BaseProgressSubscriber.SubscriberOnNextListener<FaceInfo>() {
                    @Override
                    public void onNext(FaceInfo o) {
                        listener.onSuccess(o);
                    }
                }, new BaseProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, activity,true));
    }

    /**
     * 个人e签宝认证
     */
    public void goOCRAuth(final Context activity, AuthPersonForm saveForm, String token, final ServerResponseListener<ESignOcrInfo> listener) {
        // fastjson serializes the whole form, with no blank-field filtering as in the save calls,
        // and the string is wrapped as a UTF-8 JSON request body.
        String json = JSON.toJSONString(saveForm);
        RequestBody rb = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);

        // The body is sent together with APP_ID from the e-sign Retrofit manager and the caller's
        // token on every call.
        eSignOcrService
                .goOcrAuth(rb, ESignRetrofitServiceManager.APP_ID, token)
                .map(new BaseHttpResultFunc<ESignOcrInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) activity).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<ESignOcrInfo>(new BaseProgressSubscriber.SubscriberOnNextListener<ESignOcrInfo>() {
                    @Override
                    public void onNext(ESignOcrInfo o) {
                        listener.onSuccess(o);
                    }
                }, new BaseProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, activity,false));
    }

    /**
     * 企业e签宝认证
     */
    public void goOCRCompAuth(final Context activity, AuthCompForm saveForm, String token, final ServerResponseListener<ESignCompOcrInfo> listener) {
        // Same body construction as goOCRAuth, applied to the company form and sent to the company
        // endpoint.
        String json = JSON.toJSONString(saveForm);
        RequestBody rb = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);

        eSignOcrService
                .goOcrCompAuth(rb, ESignRetrofitServiceManager.APP_ID, token)
                .map(new BaseHttpResultFunc<ESignCompOcrInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) activity).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<ESignCompOcrInfo>(new BaseProgressSubscriber.SubscriberOnNextListener<ESignCompOcrInfo>() {
                    @Override
                    public void onNext(ESignCompOcrInfo o) {
                        listener.onSuccess(o);
                    }
                }, new BaseProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, activity,false));
    }

    /**
     * 个人OCR认证表单转Map
     */
    private HashMap<String, String> transPersonOCRFormToMap(OCRPersonSaveForm saveForm) {
        // A key is added only when its value is non-blank, so a field left blank is absent from
        // the request rather than sent empty.
        HashMap<String, String> map = new HashMap<>();
        if (StringUtil.isNotBlank(saveForm.getAuthId())) {
            map.put("authId", saveForm.getAuthId());
        }
        if (StringUtil.isNotBlank(saveForm.getPersonalCertificateType())) {
            map.put("personalCertificateType", saveForm.getPersonalCertificateType());
        }

        // Type "1" selects the passport fields; any other value, including blank or null, selects
        // the ID card fields. Example: type "1" with a blank passportNo yields authId if set,
        // personalCertificateType and the other filled passport keys, with no passportNo and no ID
        // keys.
        if ("1".equals(saveForm.getPersonalCertificateType())) {
            if (StringUtil.isNotBlank(saveForm.getPassportName())) {
                map.put("passportName", saveForm.getPassportName());
            }
            if (StringUtil.isNotBlank(saveForm.getPassportNo())) {
                map.put("passportNo", saveForm.getPassportNo());
            }
            if (StringUtil.isNotBlank(saveForm.getPassportImageCode())) {
                map.put("passportImageCode", saveForm.getPassportImageCode());
            }

            if (StringUtil.isNotBlank(saveForm.getPassportRegionId())) {
                map.put("passportRegionId", saveForm.getPassportRegionId());
            }
            if (StringUtil.isNotBlank(saveForm.getPassportRegionName())) {
                map.put("passportRegionName", saveForm.getPassportRegionName());
            }
            if (StringUtil.isNotBlank(saveForm.getPassportEffectiveDate())) {
                map.put("passportEffectiveDate", saveForm.getPassportEffectiveDate());
            }
            if (StringUtil.isNotBlank(saveForm.getPassportExpirationDate())) {
                map.put("passportExpirationDate", saveForm.getPassportExpirationDate());
            }
        } else {
            // Only this branch carries the OCR result JSON and idPsb; the passport branch never
            // sends them.
            if (StringUtil.isNotBlank(saveForm.getIdName())) {
                map.put("idName", saveForm.getIdName());
            }
            if (StringUtil.isNotBlank(saveForm.getIdNo())) {
                map.put("idNo", saveForm.getIdNo());
            }
            if (StringUtil.isNotBlank(saveForm.getIdCardFrontImageCode())) {
                map.put("idCardFrontImageCode", saveForm.getIdCardFrontImageCode());
            }

            if (StringUtil.isNotBlank(saveForm.getIdCardBackImageCode())) {
                map.put("idCardBackImageCode", saveForm.getIdCardBackImageCode());
            }
            if (StringUtil.isNotBlank(saveForm.getIdEffectiveDate())) {
                map.put("idEffectiveDate", saveForm.getIdEffectiveDate());
            }
            if (StringUtil.isNotBlank(saveForm.getIdExpirationDate())) {
                map.put("idExpirationDate", saveForm.getIdExpirationDate());
            }
            if (StringUtil.isNotBlank(saveForm.getIdOcrResultJson())) {
                map.put("idOcrResultJson", saveForm.getIdOcrResultJson());
            }
            if (StringUtil.isNotBlank(saveForm.getIdPsb())) {
                map.put("idPsb", saveForm.getIdPsb());
            }

        }

        return map;
    }

    /**
     * 企业OCR认证表单转Map
     */
    private HashMap<String, String> transCompOCRFormToMap(OCRCompSaveForm saveForm) {
        // Same non-blank rule as the personal form, but every ID field and every business licence
        // field is considered, with no certificate type deciding between them.
        HashMap<String, String> map = new HashMap<>();
        if (StringUtil.isNotBlank(saveForm.getAuthId())) {
            map.put("authId", saveForm.getAuthId());
        }
        if (StringUtil.isNotBlank(saveForm.getIdName())) {
            map.put("idName", saveForm.getIdName());
        }
        if (StringUtil.isNotBlank(saveForm.getIdNo())) {
            map.put("idNo", saveForm.getIdNo());
        }
        if (StringUtil.isNotBlank(saveForm.getIdCardFrontImageCode())) {
            map.put("idCardFrontImageCode", saveForm.getIdCardFrontImageCode());
        }

        if (StringUtil.isNotBlank(saveForm.getIdCardBackImageCode())) {
            map.put("idCardBackImageCode", saveForm.getIdCardBackImageCode());
        }
        if (StringUtil.isNotBlank(saveForm.getIdEffectiveDate())) {
            map.put("idEffectiveDate", saveForm.getIdEffectiveDate());
        }
        if (StringUtil.isNotBlank(saveForm.getIdExpirationDate())) {
            map.put("idExpirationDate", saveForm.getIdExpirationDate());
        }
        if (StringUtil.isNotBlank(saveForm.getIdOcrResultJson())) {
            map.put("idOcrResultJson", saveForm.getIdOcrResultJson());
        }
        if (StringUtil.isNotBlank(saveForm.getIdPsb())) {
            map.put("idPsb", saveForm.getIdPsb());
        }

        if (StringUtil.isNotBlank(saveForm.getBusinessLicenseNo())) {
            map.put("businessLicenseNo", saveForm.getBusinessLicenseNo());
        }
        if (StringUtil.isNotBlank(saveForm.getBusinessLicenseName())) {
            map.put("businessLicenseName", saveForm.getBusinessLicenseName());
        }
        if (StringUtil.isNotBlank(saveForm.getBusinessLicenseImageCode())) {
            map.put("businessLicenseImageCode", saveForm.getBusinessLicenseImageCode());
        }

        if (StringUtil.isNotBlank(saveForm.getBusinessLicenseEffectiveDate())) {
            map.put("businessLicenseEffectiveDate", saveForm.getBusinessLicenseEffectiveDate());
        }

        if (StringUtil.isNotBlank(saveForm.getLicenseOcrResultJson())) {
            map.put("licenseOcrResultJson", saveForm.getLicenseOcrResultJson());
        }
        if (StringUtil.isNotBlank(saveForm.getBusinessLicenseExpirationDate())) {
            map.put("businessLicenseExpirationDate", saveForm.getBusinessLicenseExpirationDate());
        }



        return map;
    }


    /**
     * 获取市场服务相关jwt
     */
    public void getMarketJwtToken(final Context activity, final ServerResponseListener<JwtInfo> listener) {
        // Builds a new MSService proxy from the shared Retrofit manager on each call instead of
        // keeping one in a field.
        RetrofitServiceManager.getInstance()
                .create(MSService.class)
                .getMarketJwt()
                .map(new BaseHttpResultFunc<JwtInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider)activity).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<JwtInfo>(new BaseProgressSubscriber.SubscriberOnNextListener<JwtInfo>() {
                    @Override
                    public void onNext(JwtInfo jwtInfo) {
                       // A null result calls no listener method at all. Otherwise the field is set
                       // before saveJwtInfo, which reads jwToken, and the caller is notified last,
                       // after both caches hold the new token.
                       if(jwtInfo!=null){
                           jwToken=jwtInfo;
                           saveJwtInfo();
                           listener.onSuccess(jwtInfo);
                       }
                    }
                }, new BaseProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, activity, false));

    }

    /**
     * 获取jwt，如果缓存有则取缓存，否则从服务器获取
     */
    public void getJwtInfo(final Context activity, final ServerResponseListener<JwtInfo> listener) {

        // The in-memory path still takes its expiry from the stored deadline. After clearJwtInfo
        // has set that deadline to 0, a non-null jwToken is refetched rather than returned.
        if(jwToken!=null){
            if(checkJwtExpire()){
                getMarketJwtToken(activity, listener);
            }else{
                listener.onSuccess(jwToken);
            }

            return;
        }

        SharedPreferences preferences = BaseApplication.app().getSharedPreferences(PREF_JWT, Context.MODE_PRIVATE);
        // A stored non-blank token with a future deadline is restored, but only its access_token;
        // the other JwtInfo fields keep their defaults.
        if(StringUtil.isNotBlank(preferences.getString("access_token", ""))){

            if(checkJwtExpire()){
                getMarketJwtToken(activity, listener);
            }else{
                jwToken=new JwtInfo();
                jwToken.setAccess_token(preferences.getString("access_token", ""));
                listener.onSuccess(jwToken);
            }
            return;
        }

        // Neither memory nor storage holds a token, so the server is asked.
        getMarketJwtToken(activity, listener);
    }

    /**
     * 保存jwtInfo
     */
    private void saveJwtInfo(){
        SharedPreferences sharedPreferences = BaseApplication.app().getSharedPreferences(PREF_JWT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("access_token", jwToken.getAccess_token());
        // The deadline is now plus the server lifetime minus EXPIRE_DELAY_S, in milliseconds.
        // Example: expires_in 86400 gives now + (86400 − 43200) × 1000 = now + 43,200,000 ms, 12
        // hours ahead. A lifetime of 43200 or less puts the deadline at or before now, so the next
        // check treats the token as expired.
        editor.putLong("expires_in", System.currentTimeMillis() + ((jwToken.getExpires_in() - MsMarketManager.EXPIRE_DELAY_S) * 1000L));

        editor.apply();
    }

    /**
     * Blanks the stored token and zeroes the deadline, which makes checkJwtExpire report expired
     * from then on.
     */
    public void clearJwtInfo(){
        SharedPreferences sharedPreferences = BaseApplication.app().getSharedPreferences(PREF_JWT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("access_token", "");
        editor.putLong("expires_in",0);

        editor.apply();
    }

    /**
     * 检验jwt是否过期
     */
    private boolean checkJwtExpire(){
        // A missing deadline defaults to 0, so with nothing stored the token counts as expired;
        // only the stored epoch milliseconds are compared, and jwToken itself is never inspected.
        SharedPreferences sharedPreferences = BaseApplication.app().getSharedPreferences(PREF_JWT, Context.MODE_PRIVATE);
        long expire = sharedPreferences.getLong("expires_in",0);
        return expire < System.currentTimeMillis();

    }

    /**
     * 记录已读OCR认证声明
     */
    public void readOcrAuthStatement(){
        SharedPreferences sharedPreferences = BaseApplication.app().getSharedPreferences(PREF_AUTH, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Only the string "1" counts as read, and nothing in this class ever clears it.
        editor.putString("is_read", "1");
        editor.apply();
    }

    /**
     * 是否已读OCR认证声明
     */
    public boolean isOcrAuthStatementRead(){
        SharedPreferences sharedPreferences = BaseApplication.app().getSharedPreferences(PREF_AUTH, Context.MODE_PRIVATE);
        // The default "0" makes a preferences file with no flag report unread.
        return "1".equals(sharedPreferences.getString("is_read", "0"));
    }

    /**
     * Returns the eagerly created instance, so no locking is needed.
     */
    public static MsMarketManager getInstance() {
        return msMarketManager;
    }


}
