/*
 * Binds the main_activity_ocr_agreement layout: a nested toolbar binding, an agree text and a
 * WebView. After inflation, bind finds my_toolbar and wraps it with ToolbarBinding.bind before
 * checking the remaining ids. Any failure there stops the whole bind. The root is a LinearLayout,
 * and its binding is built only when every lookup succeeds.
 */
package com.midarel.market.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cn.elvilix.bt.databinding.ToolbarBinding;
import com.midarel.market.admin.R;

public final class MainActivityOcrAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view; its own fields give access to the views inside the
   * included toolbar layout.
   */
  @NonNull
  public final ToolbarBinding myToolbar;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final WebView webview;

  private MainActivityOcrAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding myToolbar, @NonNull TextView tvAgree, @NonNull WebView webview) {
    this.rootView = rootView;
    this.myToolbar = myToolbar;
    this.tvAgree = tvAgree;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityOcrAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityOcrAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only by the separate addView below, and that call requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.main_activity_ocr_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityOcrAgreementBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.my_toolbar;
      // Looked up as a plain View because it is only handed to ToolbarBinding.bind, not stored
      // directly.
      View myToolbar = rootView.findViewById(id);
      if (myToolbar == null) {
        break missingId;
      }
      // Runs before tv_agree and webview are checked, so any exception thrown by
      // ToolbarBinding.bind propagates ahead of them, and the missing-id message below is not
      // produced.
      ToolbarBinding binding_myToolbar = ToolbarBinding.bind(myToolbar);

      id = R.id.tv_agree;
      TextView tvAgree = rootView.findViewById(id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new MainActivityOcrAgreementBinding((LinearLayout) rootView, binding_myToolbar, tvAgree,
          webview);
    }
    // id names the first lookup that returned null, reported by its package:type/entry resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
