/*
 * Describes one image to upload. It is built either from a uri and model code or from an in-memory
 * Bitmap, and getUploadParamMap turns its settings into form parameters. Equality and hashing
 * follow the uri, so two instances with the same uri count as one file in sets and maps.
 */
package com.midarel.market.model.upload;

import android.graphics.Bitmap;

import com.midarel.util.common.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传图片
 *
 */
public class UploadPic extends UploadFile {
	private Bitmap bitmap; // 照相、图库后的图片
	private String modelCode;
	private String imgCode;
	private String uid;
	private boolean isPrivate;
	private int albumId; // 相册ID
	/**
	 * 图片附加标识
	 */
	private String attachFlag;

	public UploadPic(String uri, String modelCode) {
		this.uri = uri;
		this.modelCode = modelCode;
		this.isPrivate = false;
	}

	public UploadPic(String uri, String modelCode, String imgCode) {
		this.uri = uri;
		this.modelCode = modelCode;
		this.imgCode = imgCode;
		this.isPrivate = false;
	}

	public UploadPic(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.isPrivate = false;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public boolean isPrivate() {
		return isPrivate;
	}

	public void setPrivate(boolean isPrivate) {
		this.isPrivate = isPrivate;
	}

	public String getImgCode() {
		return imgCode;
	}

	public String getAttachFlag() {
		return attachFlag;
	}

	public void setAttachFlag(String attachFlag) {
		this.attachFlag = attachFlag;
	}

	public int getAlbumId() {
		return this.albumId;
	}
	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}

	/**
	 * Agrees with equals: when uri is set it alone supplies the hash, otherwise the superclass
	 * hash is used.
	 */
	@Override
	public int hashCode() { // uri为标识
		return uri == null ? super.hashCode() : uri.hashCode();
	}

	@Override
	public boolean equals(Object o) { // uri相同为同一文件
		// Because && binds tighter than ?:, the uris are compared only when this uri is set and o
		// is an UploadPic. A picture with a uri compared with one without gives false.
		return uri != null && o instanceof UploadPic ? uri.equals(((UploadPic) o).uri) : super.equals(o);
	}

	@Override
	public Map<String, String> getUploadParamMap() {
		Map<String, String> params = new HashMap<String, String>();
		if(StringUtil.isNotBlank(uid)) {
			params.put("uid", uid);
		}
		// albumId is always sent, as "0" when never set. uid is sent only when not blank, and
		// attachFlag only when not null.
		params.put("albumId", albumId + "");
		params.put("src", "app");
		params.put("modelCode", modelCode);
		params.put("userAuth", getUserAuth(modelCode));
		if(attachFlag != null) {
			params.put("attachFlag", attachFlag);
		}
		// Only private pictures carry the storeCode entry; public ones omit it.
		if(isPrivate) {
			params.put("storeCode", "110");
		}
		return params;
	}
}
