/*
 * Runs the identity-verification screen for three cases: a personal ID card, a personal passport,
 * or an enterprise, which needs the legal representative's ID plus a business license. Camera
 * photos go to server OCR as Base64, and the results prefill the text fields and both shared save
 * forms. On submit the fields are checked, local photos are uploaded one at a time in a callback
 * chain, and the matching form is saved. ID-based saves then open a web face check. EventBus
 * brings in the country choice and the end of the face check, and sends out the save result.
 */
package com.midarel.market.ui.ms;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.midarel.market.admin.databinding.MainActivityBindPersonValidBinding;
import com.midarel.market.constant.ConstantVar;
import com.midarel.market.eqb.H5Activity;
import com.midarel.market.form.AuthCompForm;
import com.midarel.market.form.AuthPersonForm;
import com.midarel.market.form.OCRCompSaveForm;
import com.midarel.market.form.OCRPersonSaveForm;
import com.midarel.market.listener.DataResponseListener;
import com.midarel.market.listener.OnMultiClickListener;
import com.midarel.market.listener.ServerResponseListener;
import com.midarel.market.manager.LoginManager;
import com.midarel.market.manager.MsMarketManager;
import com.midarel.market.model.ESignCompOcrInfo;
import com.midarel.market.model.ESignOcrInfo;
import com.midarel.market.model.FaceInfo;
import com.midarel.market.model.OcrDetailInfo;
import com.midarel.market.model.upload.UploadFile;
import com.midarel.market.model.upload.UploadPic;
import com.midarel.market.ui.base.SimpleTitleViewBindingActivity;
import com.midarel.market.ui.widget.ActionSheetDialog;
import com.midarel.market.upload.JackUploadTask;
import com.midarel.market.util.AuthFileUtil;
import com.midarel.market.util.CommonUtils;
import com.midarel.market.util.ToastUtil;
import com.midarel.market.util.image.ChooseImageHelper;
import com.midarel.market.util.image.ImageLoaderHelper;
import com.midarel.util.common.PackageInfoUtil;
import com.midarel.util.common.StringUtil;
import com.midarel.util.permission.RxPermissionUtil;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OcrAuthValidActivity extends SimpleTitleViewBindingActivity<MainActivityBindPersonValidBinding> {

    /**
     * Request code shared by the front and back ID photos; onActivityResult tells the two apart by
     * the contentType extra that comes back with the camera result.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Request code for the business-license photo, whose result triggers company OCR rather than
     * ID OCR.
     */
    private static final int REQUEST_CODE_GENERAL_BASIC = 103;
    /**
     * Request code for the passport image chosen through ChooseImageHelper; no OCR runs on
     * passport images.
     */
    private static final int REQUEST_CODE_PASSPORT = 104;

    /**
     * Upload currently running. Each upload step assigns a new task here, and its callback reads
     * the uploaded code back through this field, so the chain runs one upload at a time and starts
     * the next only from the previous callback.
     */
    private JackUploadTask uploadTask;
    /**
     * Existing verification record, taken from the launch extras or fetched from the server, used
     * to prefill layout, forms and fields.
     */
    private OcrDetailInfo ocrDetailInfo;
    /**
     * Personal save payload. OCR results, restored detail and typed fields all write into it, and
     * its image-code fields decide whether a photo still needs uploading.
     */
    private OCRPersonSaveForm personSaveForm;
    /**
     * Enterprise save payload; it receives the same ID-card data as personSaveForm, so switching
     * type after OCR keeps the ID values, plus the business-license fields.
     */
    private OCRCompSaveForm compSaveForm;

    /**
     * Local path of the ID front photo. The ID and enterprise submit paths need this or a stored
     * front image code, and recIDCard does nothing without it.
     */
    private String infoImg;
    /**
     * Local path of the business-license photo, sent to company OCR and later uploaded when no
     * license code is stored.
     */
    private String certImg;

    /**
     * Local path of the chosen passport image, uploaded on submit when the form has no passport
     * image code.
     */
    private String passportImg;
    /**
     * Local path of the ID back photo. It is optional: OCR sends it only alongside a front photo,
     * and its upload is skipped when blank.
     */
    private String emblemImg;

    /**
     * Face-auth type passed to goFaceAuth. Both save callbacks overwrite it just before they call
     * goFaceAuth, so the initial value is never the one sent.
     */
    private String faceAuthType = "ZHIMACREDIT";

    /**
     * Posted on EventBus after a successful save, carrying the new auth id and the holder name:
     * the passport name for a passport record, the ID name otherwise.
     */
    public static class SaveAuthSucEvent{
        public String authId;
        public String name;
        public SaveAuthSucEvent(){}
        public SaveAuthSucEvent(String authId, String name){
            this.authId = authId;
            this.name = name;
        }
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "身份认证");
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy; the three @Subscribe handlers below only
        // receive events between those two calls.
        EventBus.getDefault().register(this);
        // Listeners, OCR callbacks and the prefill in initUI all write into these forms, so they
        // must exist before any of those run.
        personSaveForm = new OCRPersonSaveForm();
        compSaveForm = new OCRCompSaveForm();
        // An 'ocrInfo' parcelable lets the caller hand over an existing record; when it is absent,
        // initUI fetches the record from the server instead.
        if(getIntent() != null && getIntent().getExtras() != null){
            ocrDetailInfo = getIntent().getExtras().getParcelable("ocrInfo");
        }
    }

    /**
     * Called only from getAuthToken's success callback, so the ID photos, the license photo and
     * the next button have no listeners until the OCR token has been fetched.
     */
    private void initClickListener() {
        binding.ivPerson.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Camera and storage permission are both required before the camera opens; a
                // denial only shows a toast naming the app.
                RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                    @Override
                    public void onGrant() {
                        Intent intent = new Intent(context, CameraActivity.class);
                        // The output path tells the camera where to save. The 'IDCardFront'
                        // content type comes back in the result, and onActivityResult uses it to
                        // put the photo in the front slot.
                        intent.putExtra("outputFilePath", AuthFileUtil.getSaveFrontFile(getApplication()).getAbsolutePath());
                        intent.putExtra("contentType", "IDCardFront");
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }

                    @Override
                    public void onDeny() {
                        Toast.makeText(context, "请允许" + PackageInfoUtil.getAppName(context) + "获取相机和存储权限",
                                Toast.LENGTH_SHORT).show();
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });

        binding.ivGuohui.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                    @Override
                    public void onGrant() {
                        Intent intent = new Intent(context, CameraActivity.class);
                        // Same flow as the front photo, but saved to the back-image file and
                        // tagged 'IDCardBack', so the result lands in the back slot.
                        intent.putExtra("outputFilePath", AuthFileUtil.getSaveBackFile(getApplication()).getAbsolutePath());
                        intent.putExtra("contentType", "IDCardBack");
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }

                    @Override
                    public void onDeny() {
                        Toast.makeText(context, "请允许" + PackageInfoUtil.getAppName(context) + "获取相机和存储权限",
                                Toast.LENGTH_SHORT).show();
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });

        binding.imgCert.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                    @Override
                    public void onGrant() {
                        Intent intent = new Intent(context, CameraActivity.class);
                        // The license photo uses its own request code and the 'general' content
                        // type; onActivityResult only checks that some contentType came back.
                        intent.putExtra("outputFilePath", AuthFileUtil.getSaveBusinessFile(getApplication()).getAbsolutePath());
                        intent.putExtra("contentType", "general");
                        startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);
                    }

                    @Override
                    public void onDeny() {
                        Toast.makeText(context, "请允许" + PackageInfoUtil.getAppName(context) + "获取相机和存储权限",
                                Toast.LENGTH_SHORT).show();
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        binding.nextBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A type label still showing the placeholder '请选择' means no verification type was
                // picked, so nothing is submitted.
                if("请选择".equals(binding.tvCertType.getText().toString())){
                    Toast.makeText(context, "请选择认证类型～", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The passport flow applies only to a personal type with certificate type '1'.
                // Enterprise always takes the ID-card path, whatever certificate type was last
                // picked.
                boolean isPerson = "个人".equals(binding.tvCertType.getText().toString());
                if(isPerson && "1".equals(personSaveForm.getPersonalCertificateType())){
                    //个人护照
                    uploadPassportImg4Save();
                }else{
                    uploadIdImg4Save(isPerson);
                }
            }
        });
    }

    /**
     * Personal passport layout: shows the paper-type row labelled 护照 and the passport rows, and
     * hides every ID row and company row.
     */
    private void changeTypeToPassPort(){
        binding.rlPaperType.setVisibility(View.VISIBLE);
        binding.tvPaperType.setText("护照");

        binding.rlImgPassport.setVisibility(View.VISIBLE);
        binding.rlPassportName.setVisibility(View.VISIBLE);
        binding.rlNation.setVisibility(View.VISIBLE);
        binding.rlPassportCardNo.setVisibility(View.VISIBLE);
        binding.rlPassportTime.setVisibility(View.VISIBLE);
        binding.rlPassportExpireTime.setVisibility(View.VISIBLE);

        binding.rlPersonImg.setVisibility(View.GONE);
        binding.rlPersonName.setVisibility(View.GONE);
        binding.rlPersonNo.setVisibility(View.GONE);
        binding.rlPersonEffectTime.setVisibility(View.GONE);
        binding.rlPersonExpireTime.setVisibility(View.GONE);
        binding.rlPersonAddress.setVisibility(View.GONE);

        binding.rlCompCert.setVisibility(View.GONE);
        binding.rlCompName.setVisibility(View.GONE);
        binding.rlCompCardNo.setVisibility(View.GONE);
        binding.rlCompEffectTime.setVisibility(View.GONE);
        binding.rlCompExpireTime.setVisibility(View.GONE);
        binding.vSplit.setVisibility(View.GONE);
    }

    /**
     * Personal ID layout: ID rows visible with plain labels such as 姓名 and 身份证号, passport and
     * company rows hidden.
     */
    private void changeTypeToPerson(){
        binding.rlPaperType.setVisibility(View.VISIBLE);
        binding.tvPaperType.setText("身份证");

        binding.rlImgPassport.setVisibility(View.GONE);
        binding.rlPassportName.setVisibility(View.GONE);
        binding.rlNation.setVisibility(View.GONE);
        binding.rlPassportCardNo.setVisibility(View.GONE);
        binding.rlPassportTime.setVisibility(View.GONE);
        binding.rlPassportExpireTime.setVisibility(View.GONE);

        binding.rlPersonImg.setVisibility(View.VISIBLE);
        binding.rlPersonName.setVisibility(View.VISIBLE);
        binding.rlPersonNo.setVisibility(View.VISIBLE);
        binding.rlPersonEffectTime.setVisibility(View.VISIBLE);
        binding.rlPersonExpireTime.setVisibility(View.VISIBLE);
        binding.rlPersonAddress.setVisibility(View.VISIBLE);

        binding.tvTitleIdCard.setText("身份证上传");
        binding.tvTitlePersonName.setText("姓名");
        binding.tvTitlePersonId.setText("身份证号");
        binding.etPersonName.setHint("请输入姓名");
        binding.etPersonId.setHint("请输入身份证号码");

        binding.rlCompCert.setVisibility(View.GONE);
        binding.rlCompName.setVisibility(View.GONE);
        binding.rlCompCardNo.setVisibility(View.GONE);
        binding.rlCompEffectTime.setVisibility(View.GONE);
        binding.rlCompExpireTime.setVisibility(View.GONE);
        binding.vSplit.setVisibility(View.GONE);
    }

    /**
     * Enterprise layout: hides the paper-type selector and passport rows, reuses the ID rows
     * relabelled for the legal representative (法人), and shows the company rows and divider.
     */
    private void changeTypeToComp(){
        binding.rlPaperType.setVisibility(View.GONE);
        binding.rlImgPassport.setVisibility(View.GONE);
        binding.rlPassportName.setVisibility(View.GONE);
        binding.rlNation.setVisibility(View.GONE);
        binding.rlPassportCardNo.setVisibility(View.GONE);
        binding.rlPassportTime.setVisibility(View.GONE);
        binding.rlPassportExpireTime.setVisibility(View.GONE);

        binding.rlPersonImg.setVisibility(View.VISIBLE);
        binding.rlPersonName.setVisibility(View.VISIBLE);
        binding.rlPersonNo.setVisibility(View.VISIBLE);
        binding.rlPersonEffectTime.setVisibility(View.VISIBLE);
        binding.rlPersonExpireTime.setVisibility(View.VISIBLE);
        binding.rlPersonAddress.setVisibility(View.VISIBLE);

        binding.tvTitleIdCard.setText("法人身份证上传");
        binding.tvTitlePersonName.setText("法人姓名");
        binding.tvTitlePersonId.setText("法人身份证号");
        binding.etPersonName.setHint("请输入法人姓名");
        binding.etPersonId.setHint("请输入法人身份证号码");

        binding.rlCompCert.setVisibility(View.VISIBLE);
        binding.rlCompName.setVisibility(View.VISIBLE);
        binding.rlCompCardNo.setVisibility(View.VISIBLE);
        binding.rlCompEffectTime.setVisibility(View.VISIBLE);
        binding.rlCompExpireTime.setVisibility(View.VISIBLE);
        binding.vSplit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful camera results are handled; a cancelled capture leaves the earlier photo
        // and any stored image code untouched.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        String filePath = data.getStringExtra("outputFilePath");
                        ImageLoaderHelper.displayImage(context, filePath, binding.ivPerson);

                        this.infoImg = filePath;
                        //后续登录选择【拍照】，此处置空掉；以上传imgs
                        personSaveForm.setIdCardFrontImageCode("");
                        // OCR reruns after each side is taken. If only the back exists so far,
                        // recIDCard sends nothing, because it needs a front path first.
                        recIDCard();
                    } else if ("IDCardBack".equals(contentType)) {
                        String filePath = data.getStringExtra("outputFilePath");
                        ImageLoaderHelper.displayImage(context, filePath, binding.ivGuohui);

                        this.emblemImg = filePath;
                        //后续登录选择【拍照】，此处置空掉；以上传imgs
                        personSaveForm.setIdCardBackImageCode("");
                        // Retaking the back reruns OCR as well, this time sending both sides when
                        // a front photo exists.
                        recIDCard();
                    }
                }
            }
        }

        if(requestCode == REQUEST_CODE_PASSPORT && resultCode == Activity.RESULT_OK){
            // Passport images come from the picker helper; only the first returned path is used,
            // and the image is shown but not run through OCR.
            ArrayList<String> mSelectPath = ChooseImageHelper.onActivityResult(context, data, requestCode);
            if (mSelectPath != null && !mSelectPath.isEmpty()) {
                ImageLoaderHelper.displayImageFromFile(mSelectPath.get(0), binding.imgPassport);

                passportImg = mSelectPath.get(0);
                //后续登录选择【拍照】，此处置空掉；以上传imgs
                personSaveForm.setPassportImageCode("");
            }
        }

        if (requestCode == REQUEST_CODE_GENERAL_BASIC && resultCode == Activity.RESULT_OK && data != null) {
            String contentType = data.getStringExtra("contentType");
            if (!TextUtils.isEmpty(contentType)) {
                String filePath = data.getStringExtra("outputFilePath");
                ImageLoaderHelper.displayImage(context, filePath, binding.imgCert);

                this.certImg = filePath;
                //后续登录选择【拍照】，此处置空掉；以上传imgs
                compSaveForm.setBusinessLicenseImageCode("");

                // Each new license photo reruns company OCR, which overwrites the company name,
                // number and dates already shown.
                recCertCard();
            }
        }
    }

    /**
     * OCR token from the server, passed to both OCR calls; it stays null until getAuthToken
     * succeeds.
     */
    private String token ;
    private void getAuthToken(){
        // On failure the message is toasted and initClickListener is never called, so the capture
        // views and the submit button stay without listeners for this screen.
        MsMarketManager.getInstance().getOCRAuthToken(context, new ServerResponseListener<String>() {
            @Override public void onSuccess(String data) {
                token = data;
                initClickListener();
            }
            @Override public void onFailed(String code, String message) { ToastUtil.showToast(message); }
            @Override public void onError() { }
        });
    }

    /**
     * Sends the front photo, plus the back when present, as Base64 to ID OCR. Nothing is sent when
     * no front photo has been taken in this session.
     */
    private void recIDCard() {
        AuthPersonForm personForm = new AuthPersonForm();
        if(StringUtil.isNotBlank(infoImg)){
            personForm.setInfoImg(imageToBase64(infoImg));
            if(StringUtil.isNotBlank(emblemImg)){
                personForm.setEmblemImg(imageToBase64(emblemImg));
            }
            // Each result goes into both forms, so the personal and the enterprise save carry the
            // same ID data whichever type the user submits.
            MsMarketManager.getInstance().goOCRAuth(context, personForm, token, new ServerResponseListener<ESignOcrInfo>() {
                @Override public void onSuccess(ESignOcrInfo data) {
                    if(data != null){
                        binding.etPersonName.setText(data.getName());
                        personSaveForm.setIdName(data.getName());
                        compSaveForm.setIdName(data.getName());

                        binding.etPersonId.setText(data.getIdNo());
                        personSaveForm.setIdNo(data.getIdNo());
                        compSaveForm.setIdNo(data.getIdNo());

                        binding.etAddress.setText(data.getIssuedBy());
                        personSaveForm.setIdPsb(data.getIssuedBy());
                        compSaveForm.setIdPsb(data.getIssuedBy());

                        // Validity dates are split by getTimeForPersonValidDate; for example a
                        // period of '2015.06.01-2035.06.01' gives effective '2015-06-01' and
                        // expiration '2035-06-01'.
                        personSaveForm.setIdEffectiveDate(getTimeForPersonValidDate(data.getValidityPeriod(), "start"));
                        personSaveForm.setIdExpirationDate(getTimeForPersonValidDate(data.getValidityPeriod(), "end"));
                        compSaveForm.setIdEffectiveDate(getTimeForPersonValidDate(data.getValidityPeriod(), "start"));
                        compSaveForm.setIdExpirationDate(getTimeForPersonValidDate(data.getValidityPeriod(), "end"));

                        // The whole OCR response is also stored as JSON next to the extracted
                        // fields.
                        personSaveForm.setIdOcrResultJson(JSON.toJSONString(data));
                        compSaveForm.setIdOcrResultJson(JSON.toJSONString(data));

                        // Date fields are filled from the form after conversion, so they show
                        // yyyy-MM-dd or, when parsing failed, the raw text.
                        binding.etEffectTime.setText(personSaveForm.getIdEffectiveDate());
                        binding.etExpireTime.setText(personSaveForm.getIdExpirationDate());
                    }
                }
                @Override public void onFailed(String code, String message) {
                    // Two codes get fixed messages, for the missing front side and failed
                    // recognition. Any other code shows the server's message, and network errors
                    // show nothing.
                    if("30500100".equals(code)){
                        //没传身份证
                        Toast.makeText(context, "身份证信息面未上传～", Toast.LENGTH_SHORT).show();
                    }else if("30503127".equals(code)){
                        //识别失败
                        Toast.makeText(context, "OCR识别失败～", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }
                @Override public void onError() { }
            });
        }
    }

    /**
     * Company OCR sends the license photo as Base64 and fills company name, registration number
     * and validity dates. It is skipped when no license photo exists.
     */
    private void recCertCard() {
        AuthCompForm compForm = new AuthCompForm();
        if(StringUtil.isNotBlank(certImg)){
            compForm.setImg(imageToBase64(certImg));
            MsMarketManager.getInstance().goOCRCompAuth(context, compForm, token, new ServerResponseListener<ESignCompOcrInfo>() {
                @Override public void onSuccess(ESignCompOcrInfo data) {
                    if(data != null){
                        binding.etCompName.setText(data.getName());
                        compSaveForm.setBusinessLicenseName(data.getName());

                        binding.etCompCardNo.setText(data.getCertNo());
                        compSaveForm.setBusinessLicenseNo(data.getCertNo());

                        // ValidTerm is split on '至'; an open-ended end such as '长期' fails to parse
                        // and is stored as written.
                        compSaveForm.setBusinessLicenseEffectiveDate(getTimeForCompValidDate(data.getValidTerm(), "start"));
                        compSaveForm.setBusinessLicenseExpirationDate(getTimeForCompValidDate(data.getValidTerm(), "end"));

                        compSaveForm.setLicenseOcrResultJson(JSON.toJSONString(data));

                        binding.etCompEffectTime.setText(compSaveForm.getBusinessLicenseEffectiveDate());
                        binding.etCompExpireTime.setText(compSaveForm.getBusinessLicenseExpirationDate());
                    }
                }
                @Override public void onFailed(String code, String message) {
                    // Mirrors the ID case: a missing-license code and the recognition-failure code
                    // get fixed toasts, and anything else shows the server message.
                    if("30500101".equals(code)){
                        //没传营业执照
                        Toast.makeText(context, "营业执照未上传～", Toast.LENGTH_SHORT).show();
                    }else if("30503127".equals(code)){
                        //识别失败
                        Toast.makeText(context, "OCR识别失败～", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }
                @Override public void onError() { }
            });
        }
    }


    /**
     * Compresses the image through getCompressedHLPath, then reads the whole file and returns it
     * Base64-encoded with default flags, which wrap lines. Returns null for an empty path, and
     * also when reading fails, in which case the OCR form carries a null image.
     */
    public String imageToBase64(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        filePath = getCompressedHLPath(context, new File(filePath)).getPath();

        FileInputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(filePath);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //写入数组
            is.read(data);
            //用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (Exception ioe) {
            // Read errors are only printed; the method then returns null.
            ioe.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * First step of the ID and enterprise save chain: validate, upload the front photo if needed,
     * then hand on to uploadIdBackImg4Save. isPerson is fixed at click time and passed down the
     * chain.
     */
    private void uploadIdImg4Save(final boolean isPerson){
        // A front image code restored from an existing record counts as already uploaded, so a
        // returning user need not retake the photo.
        if(StringUtil.isBlank(infoImg) && StringUtil.isBlank(personSaveForm.getIdCardFrontImageCode())) {
            Toast.makeText(context, "身份证信息面未上传～", Toast.LENGTH_SHORT).show();
            return;
        }

        // Typed values win over OCR: the fields are read at submit time and copied into the form,
        // replacing whatever OCR wrote earlier.
        String name = binding.etPersonName.getText().toString();
        String idCardNo = binding.etPersonId.getText().toString();
        String address = binding.etAddress.getText().toString();
        String effectTime = binding.etEffectTime.getText().toString();
        String expireTime = binding.etExpireTime.getText().toString();

        String compName;
        String compCardNo;
        String compEffectTime;
        String compExpireTime;
        // Personal needs only a name and an ID number; address and dates are saved as typed, even
        // when blank.
        if(isPerson){
            if(StringUtil.isBlank(name)){
                Toast.makeText(context, "请输入身份证姓名～", Toast.LENGTH_SHORT).show();
                return;
            }
            if(StringUtil.isBlank(idCardNo)){
                Toast.makeText(context, "请输入身份证号码～", Toast.LENGTH_SHORT).show();
                return;
            }
            personSaveForm.setIdName(name);
            personSaveForm.setIdNo(idCardNo);
            personSaveForm.setIdPsb(address);
            personSaveForm.setIdEffectiveDate(effectTime);
            personSaveForm.setIdExpirationDate(expireTime);
        }else{
            // Enterprise needs a license photo or stored code, plus name, ID number, company name,
            // registration number and both license dates, checked in that order with the first gap
            // toasted.
            if(StringUtil.isBlank(certImg) && StringUtil.isBlank(compSaveForm.getBusinessLicenseImageCode())) {
                Toast.makeText(context, "营业执照未上传～", Toast.LENGTH_SHORT).show();
                return;
            }

            compName = binding.etCompName.getText().toString();
            compCardNo = binding.etCompCardNo.getText().toString();
            compEffectTime = binding.etCompEffectTime.getText().toString();
            compExpireTime = binding.etCompExpireTime.getText().toString();

            if(StringUtil.isBlank(name)){
                Toast.makeText(context, "请输入身份证姓名～", Toast.LENGTH_SHORT).show();
                return;
            }
            if(StringUtil.isBlank(idCardNo)){
                Toast.makeText(context, "请输入身份证号码～", Toast.LENGTH_SHORT).show();
                return;
            }
            if(StringUtil.isBlank(compName)){
                Toast.makeText(context, "请输入公司名称～", Toast.LENGTH_SHORT).show();
                return;
            }
            if(StringUtil.isBlank(compCardNo)){
                Toast.makeText(context, "请输入统一社会信用代码～", Toast.LENGTH_SHORT).show();
                return;
            }
            if(StringUtil.isBlank(compEffectTime)){
                Toast.makeText(context, "请输入营业执照生效日期～", Toast.LENGTH_SHORT).show();
                return;
            }
            if(StringUtil.isBlank(compExpireTime)){
                Toast.makeText(context, "请输入营业执照失效日期～", Toast.LENGTH_SHORT).show();
                return;
            }
            compSaveForm.setIdName(name);
            compSaveForm.setIdNo(idCardNo);
            compSaveForm.setIdPsb(address);
            compSaveForm.setIdEffectiveDate(effectTime);
            compSaveForm.setIdExpirationDate(expireTime);

            compSaveForm.setBusinessLicenseName(compName);
            compSaveForm.setBusinessLicenseNo(compCardNo);
            compSaveForm.setBusinessLicenseEffectiveDate(compEffectTime);
            compSaveForm.setBusinessLicenseExpirationDate(compExpireTime);
        }


        // Upload happens only when no front code is stored; otherwise the chain goes straight to
        // the back photo.
        if(StringUtil.isBlank(personSaveForm.getIdCardFrontImageCode())) {
            List<UploadFile> uploadFiles = new ArrayList<>();
            UploadPic uploadPic = new UploadPic(infoImg, "certificate");
            uploadPic.setPrivate(true);
            uploadFiles.add(uploadPic);
            // If the upload reports false, nothing follows: the chain stops here and no save
            // request is sent.
            uploadTask = new JackUploadTask(context, -1, new DataResponseListener<Boolean>() {
                @Override
                public void response(Boolean data) {
                    if (data) {
                        // Read the result before starting the next step. The next step reassigns
                        // uploadTask, and this callback reads the field rather than a captured
                        // task.
                        personSaveForm.setIdCardFrontImageCode(uploadTask.getSuccessPic().get(0));
                        compSaveForm.setIdCardFrontImageCode(uploadTask.getSuccessPic().get(0));

                        uploadIdBackImg4Save(isPerson);
                    }
                }
            }, "正在上传身份证...", true, false);
            uploadTask.execute(uploadFiles.toArray(new UploadFile[0]));
        }else{
            uploadIdBackImg4Save(isPerson);
        }
    }

    /**
     * Uploads the back photo only when one was taken and no back code is stored, then branches to
     * the personal save or on to the license upload.
     */
    private void uploadIdBackImg4Save(final boolean isPerson){
        if(StringUtil.isBlank(personSaveForm.getIdCardBackImageCode()) && StringUtil.isNotBlank(emblemImg)) {
            List<UploadFile> uploadFiles = new ArrayList<>();
            UploadPic uploadPic = new UploadPic(emblemImg, "certificate");
            uploadPic.setPrivate(true);
            uploadFiles.add(uploadPic);
            uploadTask = new JackUploadTask(context, -1, new DataResponseListener<Boolean>() {
                @Override
                public void response(Boolean data) {
                    if (data) {
                        personSaveForm.setIdCardBackImageCode(uploadTask.getSuccessPic().get(0));
                        compSaveForm.setIdCardBackImageCode(uploadTask.getSuccessPic().get(0));
                        if(isPerson){
                            savePersonalOCRAuth();
                        }else {
                            uploadCertImg4Save();
                        }
                    }
                }
            }, "正在上传身份证...", true, false);
            uploadTask.execute(uploadFiles.toArray(new UploadFile[0]));
        }else{
            // This branch decides by the current type label rather than by isPerson.
            if("个人".equals(binding.tvCertType.getText().toString())){
                savePersonalOCRAuth();
            }else{
                uploadCertImg4Save();
            }
        }
    }

    /**
     * Last upload step for enterprise: the license photo when not yet coded, then saveCompOCRAuth.
     * A false upload result ends the chain without saving.
     */
    private void uploadCertImg4Save(){
        if(StringUtil.isBlank(compSaveForm.getBusinessLicenseImageCode()) && StringUtil.isNotBlank(certImg)) {
            List<UploadFile> uploadFiles = new ArrayList<>();
            UploadPic uploadPic = new UploadPic(certImg, "certificate");
            uploadPic.setPrivate(true);
            uploadFiles.add(uploadPic);
            uploadTask = new JackUploadTask(context, -1, new DataResponseListener<Boolean>() {
                @Override
                public void response(Boolean data) {
                    if (data) {
                        compSaveForm.setBusinessLicenseImageCode(uploadTask.getSuccessPic().get(0));
                        saveCompOCRAuth();
                    }
                }
            }, "正在上传营业执照...", true, false);
            uploadTask.execute(uploadFiles.toArray(new UploadFile[0]));
        }else{
            saveCompOCRAuth();
        }
    }

    /**
     * Passport save needs an image or a stored code, a name, a nationality region id and a
     * passport number. The dates are saved as typed without checks.
     */
    private void uploadPassportImg4Save(){
        if(StringUtil.isBlank(personSaveForm.getPassportImageCode()) && StringUtil.isBlank(passportImg)) {
            Toast.makeText(context, "护照图片未上传～", Toast.LENGTH_SHORT).show();
            return;
        }

        String passportName = binding.etPassportName.getText().toString();
        String passportCardNo = binding.etPassportCardNo.getText().toString();
        String passportEffectTime = binding.etPassportTime.getText().toString();
        String passportExpireTime = binding.etPassportExpireTime.getText().toString();
        if(StringUtil.isBlank(passportName)){
            Toast.makeText(context, "请输入护照姓名～", Toast.LENGTH_SHORT).show();
            return;
        }
        // The region id is set only by CountrySelectEvent or by restored detail; the nation row
        // offers no typed input.
        if(StringUtil.isBlank(personSaveForm.getPassportRegionId())){
            Toast.makeText(context, "请选择护照国籍～", Toast.LENGTH_SHORT).show();
            return;
        }
        if(StringUtil.isBlank(passportCardNo)){
            Toast.makeText(context, "请输入护照号码～", Toast.LENGTH_SHORT).show();
            return;
        }
        personSaveForm.setPassportName(passportName);
        personSaveForm.setPassportNo(passportCardNo);
        personSaveForm.setPassportEffectiveDate(passportEffectTime);
        personSaveForm.setPassportExpirationDate(passportExpireTime);

        // A stored passport code skips the upload and saves straight away.
        if(StringUtil.isNotBlank(personSaveForm.getPassportImageCode())){
            savePersonalOCRAuth();
        }else{
            List<UploadFile> uploadFiles = new ArrayList<>();
            UploadPic uploadPic = new UploadPic(passportImg, "certificate");
            uploadPic.setPrivate(true);
            uploadFiles.add(uploadPic);
            uploadTask = new JackUploadTask(context, -1, new DataResponseListener<Boolean>() {
                @Override
                public void response(Boolean data) {
                    if (data) {
                        personSaveForm.setPassportImageCode(uploadTask.getSuccessPic().get(0));
                        savePersonalOCRAuth();
                    }
                }
            }, "正在上传护照...", true, false);
            uploadTask.execute(uploadFiles.toArray(new UploadFile[0]));
        }
    }


    /**
     * On success, posts SaveAuthSucEvent and copies the returned auth id into both forms. A
     * passport record ends here with finish(). An ID record goes on to the face check with order
     * id 'realName_' plus the auth id; for example auth id 57 gives 'realName_57'.
     */
    private void savePersonalOCRAuth() {
        MsMarketManager.getInstance().savePersonOCRAuth(context, personSaveForm, new ServerResponseListener<OcrDetailInfo>() {
            @Override public void onSuccess(OcrDetailInfo data) {
                if(data != null){
                    if("1".equals(personSaveForm.getPersonalCertificateType())){
                        EventBus.getDefault().post(new SaveAuthSucEvent(data.getAuthId(), data.getPassportName()));
                    }else{
                        EventBus.getDefault().post(new SaveAuthSucEvent(data.getAuthId(), data.getIdName()));
                    }
                    personSaveForm.setAuthId(data.getAuthId());
                    compSaveForm.setAuthId(data.getAuthId());
                    //护照不需要认证
                    if("1".equals(personSaveForm.getPersonalCertificateType())){
                        Toast.makeText(context, "认证信息已上传～", Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        faceAuthType = "TENCENT";
                        goFaceAuth("realName_"+ data.getAuthId(), "https://esign.cn?appScheme=esign://mqfc/realBack");
                    }
                }
            }
            // Failures toast the server message and keep the screen open. Image codes from this
            // attempt stay in the forms, so a retry skips those uploads.
            @Override public void onFailed(String code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
            @Override public void onError() { }
        });
    }

    /**
     * Enterprise save always continues to the face check, which uses the legal representative's
     * name and ID number read in goFaceAuth.
     */
    private void saveCompOCRAuth() {
        MsMarketManager.getInstance().saveCompOCRAuth(context, compSaveForm, new ServerResponseListener<OcrDetailInfo>() {
            @Override public void onSuccess(OcrDetailInfo data) {
                if(data != null){
                    EventBus.getDefault().post(new SaveAuthSucEvent(data.getAuthId(), data.getIdName()));
                    personSaveForm.setAuthId(data.getAuthId());
                    compSaveForm.setAuthId(data.getAuthId());
                    faceAuthType = "TENCENT";
                    goFaceAuth("realName_"+ data.getAuthId(), "https://esign.cn?appScheme=esign://mqfc/realBack");
                }
            }
            @Override public void onFailed(String code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
            @Override public void onError() { }
        });
    }

    /**
     * Prefills layout, forms and fields from an existing record; a null record is ignored.
     */
    private void initAuthDetail(OcrDetailInfo info){
        if(info == null){
            return;
        }
        personSaveForm.setAuthId(info.getAuthId());
        compSaveForm.setAuthId(info.getAuthId());

        // Auth type "0" is personal and "1" is enterprise. Any other value, as in an empty record,
        // leaves the type label, the layout and the certificate type unchanged.
        if("0".equals(info.getAuthType())){
            // Reset to ID card first. Only a passport record overrides it.
            personSaveForm.setPersonalCertificateType("0");
            binding.tvCertType.setText("个人");
            if(info.isPassport()){
                changeTypeToPassPort();
                personSaveForm.setPersonalCertificateType(info.getPersonalCertificateType());
            }else{
                changeTypeToPerson();
            }
        }
        if("1".equals(info.getAuthType())){
            binding.tvCertType.setText("企业");
            changeTypeToComp();
        }

        // The ID block runs only when the record has an ID number, and it fills both forms the
        // same way recIDCard does.
        if(StringUtil.isNotBlank(info.getIdNo())){
            personSaveForm.setIdNo(info.getIdNo());
            binding.etPersonId.setText(info.getIdNo());
            personSaveForm.setIdName(info.getIdName());
            binding.etPersonName.setText(info.getIdName());
            personSaveForm.setIdEffectiveDate(info.getIdEffectiveDate());
            personSaveForm.setIdExpirationDate(info.getIdExpirationDate());
            binding.etEffectTime.setText(info.getIdEffectiveDate());
            binding.etExpireTime.setText(info.getIdExpirationDate());
            personSaveForm.setIdPsb(info.getIdPsb());
            binding.etAddress.setText(info.getIdPsb());

            compSaveForm.setIdNo(info.getIdNo());
            compSaveForm.setIdName(info.getIdName());
            compSaveForm.setIdPsb(info.getIdPsb());
            compSaveForm.setIdEffectiveDate(info.getIdEffectiveDate());
            compSaveForm.setIdExpirationDate(info.getIdExpirationDate());

            // An image is restored only when it has a non-blank code. The code marks it as already
            // uploaded, and the display URL gets the sso sign through appendImgSsoSign.
            if(info.getIdCardFrontImageView() != null && StringUtil.isNotBlank(info.getIdCardFrontImageView().getImageCode())){
                String imgUrl = appendImgSsoSign(info.getIdCardFrontImageView().getBig());
                personSaveForm.setIdCardFrontImageCode(info.getIdCardFrontImageView().getImageCode());
                compSaveForm.setIdCardFrontImageCode(info.getIdCardFrontImageView().getImageCode());
                ImageLoaderHelper.displayImage(context, imgUrl, binding.ivPerson);
            }
            if(info.getIdCardBackImageView() != null && StringUtil.isNotBlank(info.getIdCardBackImageView().getImageCode())){
                String imgUrl = appendImgSsoSign(info.getIdCardBackImageView().getBig());
                personSaveForm.setIdCardBackImageCode(info.getIdCardBackImageView().getImageCode());
                compSaveForm.setIdCardBackImageCode(info.getIdCardBackImageView().getImageCode());
                ImageLoaderHelper.displayImage(context, imgUrl, binding.ivGuohui);
            }
        }

        // The passport block depends on the passport number, and it also restores the region id
        // that passport validation requires.
        if(StringUtil.isNotBlank(info.getPassportNo())){
            personSaveForm.setPassportName(info.getPassportName());
            binding.etPassportName.setText(info.getPassportName());
            personSaveForm.setPassportRegionId(info.getPassportRegionId());
            personSaveForm.setPassportRegionName(info.getPassportRegionName());
            binding.tvNationType.setText(info.getPassportRegionName());
            personSaveForm.setPassportNo(info.getPassportNo());
            binding.etPassportCardNo.setText(info.getPassportNo());
            personSaveForm.setPassportEffectiveDate(info.getPassportEffectiveDate());
            binding.etPassportTime.setText(info.getPassportEffectiveDate());
            personSaveForm.setPassportExpirationDate(info.getPassportExpirationDate());
            binding.etPassportExpireTime.setText(info.getPassportExpirationDate());
            if(info.getPassportImageView() != null && StringUtil.isNotBlank(info.getPassportImageView().getImageCode())){
                personSaveForm.setPassportImageCode(info.getPassportImageView().getImageCode());
                String imgUrl = appendImgSsoSign(info.getPassportImageView().getBig());
                ImageLoaderHelper.displayImage(context, imgUrl, binding.imgPassport);
            }
        }

        if(StringUtil.isNotBlank(info.getBusinessLicenseNo())){
            compSaveForm.setBusinessLicenseNo(info.getBusinessLicenseNo());
            binding.etCompCardNo.setText(info.getBusinessLicenseNo());
            compSaveForm.setBusinessLicenseName(info.getBusinessLicenseName());
            binding.etCompName.setText(info.getBusinessLicenseName());
            // The license image needs only a non-null view here; its code is copied as given and
            // its big URL is displayed with the sso sign.
            if(info.getBusinessLicenseImageView() != null){
                String imgUrl = appendImgSsoSign(info.getBusinessLicenseImageView().getBig());
                compSaveForm.setBusinessLicenseImageCode(info.getBusinessLicenseImageView().getImageCode());
                ImageLoaderHelper.displayImage(context, imgUrl, binding.imgCert);
            }
            compSaveForm.setBusinessLicenseEffectiveDate(info.getBusinessLicenseEffectiveDate());
            compSaveForm.setBusinessLicenseExpirationDate(info.getBusinessLicenseExpirationDate());
            binding.etCompEffectTime.setText(info.getBusinessLicenseEffectiveDate());
            binding.etCompExpireTime.setText(info.getBusinessLicenseExpirationDate());
        }
    }

    private void changeEnableState(boolean enable){
        binding.rlPaperType.setEnabled(enable);
        binding.imgPassport.setEnabled(enable);
        binding.etPassportName.setEnabled(enable);
        binding.etPassportExpireTime.setEnabled(enable);
        binding.etPassportTime.setEnabled(enable);
        binding.etPassportCardNo.setEnabled(enable);
        binding.rlNation.setEnabled(enable);

        binding.etPersonId.setEnabled(enable);
        binding.etPersonName.setEnabled(enable);
        binding.etEffectTime.setEnabled(enable);
        binding.etExpireTime.setEnabled(enable);
        binding.etAddress.setEnabled(enable);

        binding.etCompName.setEnabled(enable);
        binding.etCompCardNo.setEnabled(enable);
        binding.etCompExpireTime.setEnabled(enable);
        binding.etCompEffectTime.setEnabled(enable);

        binding.ivGuohui.setEnabled(enable);
        binding.ivPerson.setEnabled(enable);
        binding.imgCert.setEnabled(enable);

        binding.rlCertType.setEnabled(enable);
        if(enable){
            binding.rlBtn.setVisibility(View.VISIBLE);
        }else{
            binding.rlBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Reads ID number and name from the text fields at call time, asks the server for a face-check
     * URL, and opens it in H5Activity. The finish comes back through the two end events. A reply
     * without a URL shows its message instead.
     */
    private void goFaceAuth(String orderId, String returnUrl){
        String personId = binding.etPersonId.getText().toString();
        String personName = binding.etPersonName.getText().toString();
        MsMarketManager.getInstance().goFaceAuth(context, returnUrl, orderId, faceAuthType, personId, personName, new ServerResponseListener<FaceInfo>() {
            @Override
            public void onSuccess(FaceInfo datas) {
                if(datas != null){
                    if(TextUtils.isEmpty(datas.getAuthUrl())){
                        ToastUtil.showToast(datas.getMsg());
                    }else{
                        Intent intent = new Intent(context, H5Activity.class);
                        intent.putExtra("url", datas.getAuthUrl());
                        startActivity(intent);
                    }
                }else{
                    // A null reply is only logged; the user sees nothing.
                    Log.e("AAAA", "================data null");
                }
            }

            @Override
            public void onFailed(String code, String message) {
                ToastUtil.showToast(message);
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * Returns the file unchanged when its path already contains the upload temp photo folder, so
     * compressed output is not compressed again. Otherwise it scales to at most 2000x2000 at
     * quality 100 into that folder on public external storage. On any exception the original file
     * is returned.
     */
    public File getCompressedHLPath(Context context, File file) {
        String filePath = ConstantVar.PATH_UPLOAD_TEMP_PATH_PHOTO + "/";
        if(file != null && file.getPath() != null && file.getPath().contains(filePath)){
            return file;
        }
        File compressedFile;
        try {
            compressedFile = new Compressor(context)
                    .setMaxWidth(2000)
                    .setMaxHeight(2000)
                    .setQuality(100)
                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(ConstantVar.PATH_UPLOAD_TEMP_PATH_PHOTO).getAbsolutePath())
                    .compressToFile(file);
        } catch (Exception e) {
            compressedFile = file;
            e.printStackTrace();
        }
        return compressedFile;
    }

    /**
     * Converts one side of a dotted ID validity range to yyyy-MM-dd. 'start' takes the part before
     * the first '-', 'end' the part after it. A part that does not parse is returned as is; null
     * input, an unknown desc or a missing part give ''. Example: '2012.07.15-2022.07.15' with
     * 'end' gives '2022-07-15'.
     */
    private String getTimeForPersonValidDate(String oldTime, String desc){
        if(oldTime == null){
            return "";
        }

        String[] times = oldTime.split("-");//2010.03.09-2030.03.09
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
        if("start".equals(desc) && times.length > 0){
            try {
                return sdf.format(sdf2.parse(times[0]));
            } catch (ParseException e) {
                return times[0];
            }
        }else if("end".equals(desc) && times.length > 1){
            try {
                return sdf.format(sdf2.parse(times[1]));
            } catch (ParseException e) {
                return times[1];
            }
        }
        return "";
    }

    /**
     * Same idea for license terms written with 年月日 and split on '至'. '2019年3月5日至2039年3月4日' gives
     * '2019-03-05' for start and '2039-03-04' for end; an end that fails to parse is returned
     * unchanged.
     */
    private String getTimeForCompValidDate(String oldTime, String desc){
        if(oldTime == null){
            return "";
        }
        String[] times = oldTime.split("至");//2016年8月28日至长期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
        if("start".equals(desc) && times.length > 0){
            try {
                return sdf.format(sdf2.parse(times[0]));
            } catch (ParseException e) {
                return times[0];
            }
        }else if("end".equals(desc) && times.length > 1){
            try {
                return sdf.format(sdf2.parse(times[1]));
            } catch (ParseException e) {
                return times[1];
            }
        }
        return "";
    }

    /** 拉取已授信信息～ */
    private void getAuthDetail(){
        // The fetched record replaces ocrDetailInfo and prefills the screen; failures and errors
        // leave the fields empty without a message.
        MsMarketManager.getInstance().getOCRAuthDetail(context, new ServerResponseListener<OcrDetailInfo>() {
            @Override public void onSuccess(OcrDetailInfo data) {
                ocrDetailInfo = data;
                initAuthDetail(data);
            }
            @Override public void onFailed(String code, String message) {
            }
            @Override public void onError() {
            }
        });
    }

    /**
     * Adds the login sso sign to image URLs before display. A blank URL gives '' and a missing
     * sign leaves the URL as is. The sign is appended only to URLs that already have a query
     * string and lack ssoSign; for example 'img?size=big' becomes 'img?size=big&ssoSign=' followed
     * by the sign.
     */
    private String appendImgSsoSign(String url) {
        if(StringUtil.isBlank(url)){
            return "";
        }
        if (StringUtil.isBlank(LoginManager.getInstance().getSsoSign())) {
            return url;
        }
        if (url.contains("?")){
            if(!url.contains("ssoSign=")){
                url += "&ssoSign=" + LoginManager.getInstance().getSsoSign();
            }
            return url;
        } else {
            return url;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the destroyed screen stops receiving
        // country and face-check events.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void initUI() {
        // Html.fromHtml renders the last phrase of the hint, 并加盖公章, in orange.
        binding.tvTitleHintCert.setText(Html.fromHtml("(请上传清晰可辩的营业执照副本<font color =\"#ff6a13\">并加盖公章</font>照片)"));

        // Picking 个人 resets the certificate type to ID card and shows the ID layout. Picking 企业
        // leaves the certificate type as it was, and the next button ignores it for enterprise.
        binding.rlCertType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 new ActionSheetDialog(context).builder()
                         .addSheetItem("个人", new ActionSheetDialog.OnSheetItemClickListener() {
                             @Override
                             public void onClick(int which) {
                                 binding.tvCertType.setText("个人");
                                 personSaveForm.setPersonalCertificateType("0");
                                 changeTypeToPerson();
                             }
                         })
                         .addSheetItem("企业", new ActionSheetDialog.OnSheetItemClickListener() {
                             @Override
                             public void onClick(int which) {
                                 binding.tvCertType.setText("企业");
                                 changeTypeToComp();
                             }
                         }).show();
            }
        });

        binding.rlPaperType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A paper type can only be picked after a verification type, the same guard the
                // next button uses.
                if("请选择".equals(binding.tvCertType.getText().toString())){
                    Toast.makeText(context, "请选择认证类型～", Toast.LENGTH_SHORT).show();
                    return;
                }

                new ActionSheetDialog(context).builder()
                        .addSheetItem("身份证", new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                personSaveForm.setPersonalCertificateType("0");
                                changeTypeToPerson();
                            }
                        })
                        .addSheetItem("护照", new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                personSaveForm.setPersonalCertificateType("1");
                                changeTypeToPassPort();
                            }
                        }).show();
            }
        });


        binding.imgPassport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The passport picker asks for the same camera and storage permissions as the
                // photo slots, then opens ChooseImageHelper under REQUEST_CODE_PASSPORT.
                RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                    @Override
                    public void onGrant() {
                        ChooseImageHelper.displayImage(context, 1, REQUEST_CODE_PASSPORT);
                    }

                    @Override
                    public void onDeny() {
                        Toast.makeText(context, "请允许" + PackageInfoUtil.getAppName(context) + "获取相机和存储权限",
                                Toast.LENGTH_SHORT).show();
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });

        binding.rlNation.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The current region id is passed to the country list; the choice comes back
                // through CountrySelectEvent, not an activity result.
                Bundle bundle = new Bundle();
                bundle.putString("regionId", personSaveForm.getPassportRegionId());
                CommonUtils.jumpTo(context, CountryListActivity.class, bundle);
            }
        });

        // Starts the token fetch; the capture and submit listeners attach only when it succeeds.
        getAuthToken();

        // A record passed in the intent is used directly; otherwise it is fetched from the server.
        if(ocrDetailInfo != null){
            initAuthDetail(ocrDetailInfo);
        }else {
            getAuthDetail();
        }
    }

    /**
     * Face check finished: opens the status screen and closes this one. The other end event below
     * is handled the same way.
     */
    @Subscribe
    public void onEventMainThread(final H5Activity.ApliyOcrAuthEndEvent event) {
        Bundle bundle = new Bundle();
        CommonUtils.jumpTo(context, OcrAuthStatusActivity.class, bundle);
        finish();
    }

    @Subscribe
    public void onEventMainThread(final H5Activity.WxOcrAuthEndEvent event) {
        Bundle bundle = new Bundle();
        CommonUtils.jumpTo(context, OcrAuthStatusActivity.class, bundle);
        finish();
    }

    @Subscribe
    public void onEventMainThread(final CountryListActivity.CountrySelectEvent event) {
        // Stores the region id and name in the personal form and shows the name; an event without
        // country info is ignored.
        if(event != null && event.countryInfo != null){
            personSaveForm.setPassportRegionId(event.countryInfo.getRegionId());
            personSaveForm.setPassportRegionName(event.countryInfo.getRegionName());
            binding.tvNationType.setText(event.countryInfo.getRegionName());
        }
    }

}
