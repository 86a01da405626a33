/*
 * Builds multipart form uploads with OkHttp and sends them through a Retrofit service interface
 * obtained from UploadRetrofitServiceManager. Each entry point first adds every string parameter
 * as a text part, then adds file parts whose MIME type is looked up from the file path with
 * MediaFileUtil, and then posts the body to one of two endpoints. postByOK and uploadFiles post to
 * the upload path and bind the subscription to the activity so it ends on DESTROY, while picSearch
 * posts to the search path with no such binding. Results reach the caller through a
 * DataResponseListener, where an empty string means failure, or through a caller-supplied RxJava
 * Observer.
 */
package com.midarel.market.retrofit;

import android.content.Context;

import com.midarel.market.listener.DataResponseListener;
import com.midarel.market.model.upload.FormFile;
import com.midarel.market.util.MediaFileUtil;
import com.midarel.util.common.StringUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class HttpUploadUtil {


    /**
     * Retrofit turns each annotated method into a POST to the given path relative to its base URL;
     * both take a fully built multipart body and emit the response as a String.
     */
    public interface UploadServer {
        @POST("result.htm")
        Observable<String> uploadImg(@Body MultipartBody body);

        @POST("picserach.htm")
        Observable<String> picSearch(@Body MultipartBody body);

    }


    /**
     * Wraps the single file in a one-element list and delegates, so it behaves exactly like the
     * list overload.
     */
    public static void postByOK(final Context c, Map<String, String> params, FormFile file, final DataResponseListener<String> l) {
        ArrayList<FormFile> files = new ArrayList<>();
        files.add(file);
        postByOK(c, params, files, l);
    }

    /**
     * c is cast to LifecycleProvider for bindUntilEvent, so the caller must pass an activity or
     * component implementing it or the cast throws ClassCastException.
     */
    public static void postByOK(final Context c, Map<String, String> params, ArrayList<FormFile> files, final DataResponseListener<String> l) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Each map entry becomes a text part, in the map's own iteration order.
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }

        for (FormFile f : files) {
            // A file whose type cannot be resolved stops the whole upload before any network call,
            // and the listener gets the same empty string used for request errors.
            if (MediaFileUtil.getFileType(f.getFile().getPath()) == null) {
                l.response("");
                return;
            }

            // The resolved MIME type becomes the Content-Type of this file part.
            String fileType = MediaFileUtil.getFileType(f.getFile().getPath()).mimeType;

            if (StringUtil.isBlank(fileType)) {
                return;
            }

            RequestBody fileBody = RequestBody.create(MediaType.parse(fileType), f.getFile());
            // Each part carries the form field name and the filename reported to the server; the
            // contents are read from the file when the body is written.
            builder.addFormDataPart(f.getParameterName(), f.getFilname(), fileBody);
        }


        // FORM makes the body multipart/form-data instead of the builder's default
        // multipart/mixed.
        builder.setType(MultipartBody.FORM);

        MultipartBody multipartBody = builder.build();

        // The Observable is cold, so nothing is sent until the subscribe call below.
        Observable<String> uploadResult = UploadRetrofitServiceManager.getInstance().create(UploadServer.class).uploadImg(multipartBody);

        // bindUntilEvent completes the stream when the activity reaches DESTROY, so the listener
        // is not called after that point.
        uploadResult.compose(((LifecycleProvider) c).<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {
                l.response(value);
            }

            @Override
            public void onError(Throwable e) {
                // Network, HTTP and conversion failures all become an empty string, so the caller
                // cannot tell them apart from an unknown file type.
                l.response("");
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Builds the same request as postByOK, but hands onNext, onError and onComplete straight to
     * the caller's observer; the activity type supplies bindUntilEvent without a cast.
     */
    public static void uploadFiles(RxAppCompatActivity c, Map<String, String> params, ArrayList<FormFile> files, Observer<String> observer) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }

        for (FormFile f : files) {
            if (MediaFileUtil.getFileType(f.getFile().getPath()) == null) {
                // An unknown file type reaches the observer as onError with an
                // IllegalArgumentException, so the caller handles it like any other failure.
                Observable.<String>error(new IllegalArgumentException("unknown file type: " + f.getFile())).subscribe(observer);
                return;
            }
            String fileType = MediaFileUtil.getFileType(f.getFile().getPath()).mimeType;
            if (StringUtil.isBlank(fileType)) {
                return;
            }

            RequestBody fileBody = RequestBody.create(MediaType.parse(fileType), f.getFile());
            builder.addFormDataPart(f.getParameterName(), f.getFilname(), fileBody);
        }

        builder.setType(MultipartBody.FORM);

        MultipartBody multipartBody = builder.build();

        Observable<String> uploadResult = UploadRetrofitServiceManager.getInstance().create(UploadServer.class).uploadImg(multipartBody);

        // The stream ends on activity DESTROY; until then the observer receives the response
        // String or the error.
        uploadResult.compose(c.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(observer);
    }


    /**
     * file may be null, in which case only the text parameters are posted to the search endpoint.
     */
    public static void picSearch(Map<String, String> params, FormFile file, final DataResponseListener<String> l) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }

        if (file != null) {
            if (MediaFileUtil.getFileType(file.getFile().getPath()) == null) {
                l.response("");
                return;
            }
            String fileType = MediaFileUtil.getFileType(file.getFile().getPath()).mimeType;
            if (StringUtil.isBlank(fileType)) {
                return;
            }

            RequestBody fileBody = RequestBody.create(MediaType.parse(fileType), file.getFile());
            builder.addFormDataPart(file.getParameterName(), file.getFilname(), fileBody);
        }


        builder.setType(MultipartBody.FORM);

        MultipartBody multipartBody = builder.build();

        // No lifecycle binding is applied here, so the listener runs whenever the response or
        // error arrives.
        Observable<String> searchResult = UploadRetrofitServiceManager.getInstance().create(UploadServer.class).picSearch(multipartBody);

        searchResult.subscribe(new Observer<String>() {


            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {
                l.response(value);
            }

            @Override
            public void onError(Throwable e) {
                l.response("");
            }

            @Override
            public void onComplete() {

            }
        });

    }

}
