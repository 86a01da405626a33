/*
 * Holds typed references to the views of the main_activity_login layout, so callers can reach them
 * without their own lookups. Both inflate overloads produce the layout's root view and pass it to
 * bind. bind looks up each required id in a fixed order and then either builds an instance or
 * throws. Every field is set once in the private constructor, so an instance stays tied to the one
 * view tree it was bound from.
 */
package com.midarel.market.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.midarel.market.admin.R;

public final class MainActivityLoginBinding implements ViewBinding {
  /**
   * The layout root as cast in bind; callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPsd;

  @NonNull
  public final ImageView imgEye;

  @NonNull
  public final ImageView imgNameDel;

  @NonNull
  public final ImageView imgPsdDel;

  @NonNull
  public final RelativeLayout rlName;

  @NonNull
  public final RelativeLayout rlPsd;

  @NonNull
  public final TextView tvGoLoginBySms;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so an instance can only come from bind after every lookup returned non-null, which is
   * what backs the NonNull marks on the fields.
   */
  private MainActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLogin,
      @NonNull EditText etName, @NonNull EditText etPsd, @NonNull ImageView imgEye,
      @NonNull ImageView imgNameDel, @NonNull ImageView imgPsdDel, @NonNull RelativeLayout rlName,
      @NonNull RelativeLayout rlPsd, @NonNull TextView tvGoLoginBySms, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etName = etName;
    this.etPsd = etPsd;
    this.imgEye = imgEye;
    this.imgNameDel = imgNameDel;
    this.imgPsdDel = imgPsdDel;
    this.rlName = rlName;
    this.rlPsd = rlPsd;
    this.tvGoLoginBySms = tvGoLoginBySms;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false gives a detached tree whose root layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view separately, so root is the layout's own
    // top view and never the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.main_activity_login, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it names exactly the view that
      // failed; if both et_name and et_psd are absent, only et_name is reported because it is
      // checked first.
      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_psd;
      EditText etPsd = rootView.findViewById(id);
      if (etPsd == null) {
        break missingId;
      }

      id = R.id.img_eye;
      ImageView imgEye = rootView.findViewById(id);
      if (imgEye == null) {
        break missingId;
      }

      id = R.id.img_name_del;
      ImageView imgNameDel = rootView.findViewById(id);
      if (imgNameDel == null) {
        break missingId;
      }

      id = R.id.img_psd_del;
      ImageView imgPsdDel = rootView.findViewById(id);
      if (imgPsdDel == null) {
        break missingId;
      }

      id = R.id.rl_name;
      RelativeLayout rlName = rootView.findViewById(id);
      if (rlName == null) {
        break missingId;
      }

      id = R.id.rl_psd;
      RelativeLayout rlPsd = rootView.findViewById(id);
      if (rlPsd == null) {
        break missingId;
      }

      id = R.id.tv_go_login_by_sms;
      TextView tvGoLoginBySms = rootView.findViewById(id);
      if (tvGoLoginBySms == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, for example when
      // bind is handed the root of a different layout.
      return new MainActivityLoginBinding((RelativeLayout) rootView, btnLogin, etName, etPsd,
          imgEye, imgNameDel, imgPsdDel, rlName, rlPsd, tvGoLoginBySms, tvTitle);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name, so the message ends in a form such as id/img_eye.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
