/*
 * Uploads pictures to the server off the main thread and reports the outcome once. onPreExecute
 * optionally shows a progress dialog. doInBackground passes each UploadPic through uploadPic,
 * which compresses it when needed, posts it with its parameters and reports a failed path back
 * through a callback. onPostExecute then closes the dialog, shows a toast and sends true or false
 * to the listener. Accepted uploads fill successPic and successPicUrl, and the last server
 * rejection is kept in errorMessage for the final toast.
 */
package com.midarel.market.upload;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.midarel.market.constant.ConstantVar;
import com.midarel.market.listener.DataResponseListener;
import com.midarel.market.model.upload.FormFile;
import com.midarel.market.model.upload.UploadFile;
import com.midarel.market.model.upload.UploadPic;
import com.midarel.market.retrofit.HttpUploadUtil;
import com.midarel.util.common.StringUtil;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class JackUploadTask extends AsyncTask<UploadFile, Integer, String[]> {

    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name.
     */
    final String TAG = getClass().getSimpleName();

    private Context mContext;

    private boolean showProgress = true;      // 是否在task的过程中展示等待框
    private boolean showToast = true;          // 是否在task结束时展示toast

    private ProgressDialog loadingDialog;

    /**
     * Stamped onto every picture in uploadPic before its parameter map is built.
     */
    private int albumId;

    /**
     * Server message from the latest rejected upload; a later rejection overwrites an earlier one,
     * and onPostExecute reads it to pick the failure toast.
     */
    private String errorMessage;


    private DataResponseListener<Boolean> listener;
    private String hintString = "";

    /**
     * Image codes of accepted uploads; the copy-on-write list lets other threads iterate it while
     * callbacks append.
     */
    private CopyOnWriteArrayList<String> successPic;


    /**
     * File URLs of accepted uploads, appended together with successPic so index i in both lists
     * refers to the same picture.
     */
    private CopyOnWriteArrayList<String> successPicUrl;


    public JackUploadTask(Context mContext, int albumId, DataResponseListener<Boolean> listener, String hintString, boolean showProgress, boolean showToast){
        this.showToast = showToast;
        this.hintString = hintString;
        this.showProgress = showProgress;
        this.albumId = albumId;
        this.mContext = mContext;
        successPic = new CopyOnWriteArrayList();
        successPicUrl = new CopyOnWriteArrayList();
        this.listener = listener;

    }

    public void setListener(DataResponseListener<Boolean> listener) {
        this.listener = listener;
    }

    /**
     * Leaves listener null, so setListener must be called before the task finishes, because
     * onPostExecute calls the listener in both branches.
     */
    public JackUploadTask(Context mContext, int albumId, String hintString, boolean showProgress, boolean showToast){
        this.mContext = mContext;
        this.showToast = showToast;
        this.hintString = hintString;
        this.showProgress = showProgress;
        this.albumId = albumId;
        successPic = new CopyOnWriteArrayList();
        successPicUrl = new CopyOnWriteArrayList();
    }

    private ProgressDialog showLoadingDialog(){
        // Null title, with hintString as the message; the dialog is shown on mContext.
        ProgressDialog dialog = ProgressDialog.show(mContext,null,hintString);
        return dialog;
    }

    /**
     * Does nothing if no dialog was shown (showProgress false) or it is already closed.
     */
    public void tryDismissLoadingDialog(){
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        // 显示等待框
        if(showProgress){
            loadingDialog = showLoadingDialog();
        }
        super.onPreExecute();
    }

    @Override
    protected String[] doInBackground(UploadFile... params) {
        // Filled by the callback below with the path of each picture that failed; a blank callback
        // value means success and adds nothing.
        final List<String> failStrs = new LinkedList<String>();

        for(UploadFile file : params){
            try {
                // Entries that are not UploadPic are skipped and count as neither success nor
                // failure.
                if(file instanceof UploadPic){
                    this.uploadPic(mContext, (UploadPic)file, new DataResponseListener<String>() {
                        @Override
                        public void response(String response) {
                            if(StringUtil.isNotBlank(response)){
                                failStrs.add(response);
                            }
                        }
                    });
                }
            }catch(OutOfMemoryError e){
                failStrs.add(file.uri);
            }
        }
        // Null when nothing failed; onPostExecute treats null and an empty array alike.
        return failStrs.size() == 0 ? null : failStrs.toArray(new String[0]);
    }



    @Override
    protected void onPostExecute(String[] result) {
        tryDismissLoadingDialog();
        // Example: two pictures with one rejected gives a one-element array, so the else branch
        // runs and the listener gets false.
        if( result == null || result.length == 0){
            if(showToast){
                Toast.makeText(mContext, "上传成功", Toast.LENGTH_SHORT).show();
            }
            listener.response(true);
        }else{
            // Failure toasts are shown even when showToast is false; only the success toast
            // honours it.
            if(TextUtils.isEmpty(errorMessage)){
                Toast.makeText(mContext, "部分图片或语音没有上传成功!" , Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(mContext, "上传异常：" + errorMessage , Toast.LENGTH_SHORT).show();
            }
            listener.response(false);
        }

        super.onPostExecute(result);
    }
    /**
     *
     * @param listener:response返回null时表示上传成功，否则为失败的图片路径
     * @throws OutOfMemoryError
     */
    protected void uploadPic(Context context, UploadPic pic, DataResponseListener<String> listener) throws OutOfMemoryError {
        // Once cancelled, each remaining picture is reported as failed by its uri without any
        // upload.
        if(isCancelled()){
            listener.response(pic.uri);
            return;
        }
        String finalTempPath = pic.uri.replace("file://", "");
        File file = getCompressedHLPath(context, new File(finalTempPath));

        pic.setAlbumId(albumId);
        // Adds the description and a fixed platform code on top of the picture's own parameters.
        Map<String, String> paramMap = pic.getUploadParamMap();
        paramMap.put("picDesc",pic.desc);
        paramMap.put("platCode", "Managerandroid_v1.0.2");


        // The form file name keeps the last slash: "/sdcard/a.jpg" gives "/a.jpg"; the part is
        // sent under the field name "Filedata".
        HttpUploadUtil.postByOK(context, paramMap, new FormFile(finalTempPath.substring(finalTempPath.lastIndexOf("/")), file, "Filedata", null), new DataResponseListener<String>() {
            @Override
            public void response(String response) {
                if(StringUtil.isNotBlank(response)){
                    Log.i(TAG,"zyl upload" + response);
                    boolean isJsonReturn = response.contains("{")&& response.contains("}");
                    // Keeps the first "{" through the first "}", e.g. "ok{"code":0}" becomes
                    // "{"code":0}"; text without both braces is parsed as is.
                    response = isJsonReturn ? response.substring(response.indexOf("{"), response.indexOf("}") + 1) : response;
                    JSONObject jsonResult;
                    try {
                        jsonResult = JSON.parseObject(response);
                    } catch (JSONException e) {
                        // not JSON, e.g. an error page: the picture failed
                        listener.response(finalTempPath);
                        return;
                    }
                    // fastjson's getIntValue yields 0 for a missing key, so a body without "code"
                    // takes the success branch.
                    int code = jsonResult.getIntValue("code");
                    String  imageCode= jsonResult.getString("imageCode");
                    String imageUrl = jsonResult.getString("file");

                    if(code == 0){
                        // Only accepted uploads enter the lists.
                        successPic.add(imageCode);
                        successPicUrl.add(imageUrl);
                        listener.response(null);
                    }
                    else {
                        errorMessage = jsonResult.getString("message");
                        listener.response(finalTempPath);
                    }
                }else{
                    // A blank server response counts as a failure of this picture.
                    listener.response(finalTempPath);
                }
            }
        });
    }

    /**
     * Returns the file unchanged when its path already contains the upload temp folder followed by
     * "/", so an already compressed picture is not compressed again. Otherwise it writes a copy
     * scaled to at most 1200 by 1200 at quality 95 into that public folder, and falls back to the
     * original file if compression throws.
     */
    public File getCompressedHLPath(Context context, File file) {
        boolean inTempFolder = false;
        String startsWithPath = ConstantVar.PATH_UPLOAD_TEMP_PATH_PHOTO + "/";
        if (file != null) {
            if (file.getPath() != null) {
                String path = file.getPath();
                if (path.contains(startsWithPath)) {
                    inTempFolder = true;
                }
            }
        }
        if(inTempFolder){
            return file;
        }
        try{
            return new Compressor(context)
                    .setMaxWidth(1200)
                    .setMaxHeight(1200)
                    .setQuality(95)
                    .setDestinationDirectoryPath(
                            Environment.getExternalStoragePublicDirectory(ConstantVar.PATH_UPLOAD_TEMP_PATH_PHOTO)
                                    .getAbsolutePath())
                    .compressToFile(file);
        }catch (Exception e){
            e.printStackTrace();
        }
        return file;

    }



    /**
     * Swaps in another list for later image codes; successPicUrl keeps its own list, so the two
     * can drift apart in index.
     */
    public void setSuccessPic(CopyOnWriteArrayList<String> successPic) {
        this.successPic = successPic;
    }

    /**
     * Returns the live list the task writes to, not a copy.
     */
    public CopyOnWriteArrayList<String> getSuccessPicUrl(){
        return successPicUrl;
    };

    public CopyOnWriteArrayList<String> getSuccessPic(){
        return successPic;
    };



}
