/*
 * Binds the views of the main_activity_login_by_mobile layout to typed final fields. The inflate
 * overloads always end in bind, which checks nine ids in declaration order and builds the binding
 * only when all of them resolve. Several ids, such as btn_login, et_name and tv_title, are the
 * same R.id constants used by the password login binding. Because the lookups search only the
 * given root's tree, each binding still finds its own copies.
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

public final class MainActivityLoginByMobileBinding implements ViewBinding {
  /**
   * The layout root; getRoot returns it unchanged, so it is the same object that inflate produced
   * or that the caller passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etValidCode;

  @NonNull
  public final ImageView imgNameDel;

  @NonNull
  public final RelativeLayout rlName;

  @NonNull
  public final RelativeLayout rlPsd;

  @NonNull
  public final TextView tvGetValidCode;

  @NonNull
  public final TextView tvGoLoginByPsd;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after all ten references are known to be non-null.
   */
  private MainActivityLoginByMobileBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnLogin, @NonNull EditText etName, @NonNull EditText etValidCode,
      @NonNull ImageView imgNameDel, @NonNull RelativeLayout rlName, @NonNull RelativeLayout rlPsd,
      @NonNull TextView tvGetValidCode, @NonNull TextView tvGoLoginByPsd, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etName = etName;
    this.etValidCode = etValidCode;
    this.imgNameDel = imgNameDel;
    this.rlName = rlName;
    this.rlPsd = rlPsd;
    this.tvGetValidCode = tvGetValidCode;
    this.tvGoLoginByPsd = tvGoLoginByPsd;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityLoginByMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the result is not attached anywhere and its root layout params
    // are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityLoginByMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false here; the optional attachment happens on the next lines, so bind
    // always receives this layout's own root.
    View root = inflater.inflate(R.layout.main_activity_login_by_mobile, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityLoginByMobileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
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

      // Each lookup is typed by its assignment, so a view with this id that is not an EditText
      // throws ClassCastException instead of breaking out.
      id = R.id.et_valid_code;
      EditText etValidCode = rootView.findViewById(id);
      if (etValidCode == null) {
        break missingId;
      }

      id = R.id.img_name_del;
      ImageView imgNameDel = rootView.findViewById(id);
      if (imgNameDel == null) {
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

      // If tv_get_valid_code and every later id are missing, only tv_get_valid_code appears in the
      // message, because the first null ends the block.
      id = R.id.tv_get_valid_code;
      TextView tvGetValidCode = rootView.findViewById(id);
      if (tvGetValidCode == null) {
        break missingId;
      }

      id = R.id.tv_go_login_by_psd;
      TextView tvGoLoginByPsd = rootView.findViewById(id);
      if (tvGoLoginByPsd == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MainActivityLoginByMobileBinding((RelativeLayout) rootView, btnLogin, etName,
          etValidCode, imgNameDel, rlName, rlPsd, tvGetValidCode, tvGoLoginByPsd, tvTitle);
    }
    // id still holds the last id tried, which is the missing one; getResourceName gives its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
