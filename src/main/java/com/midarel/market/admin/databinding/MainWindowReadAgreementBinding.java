/*
 * Binds the main_window_read_agreement layout: a title, a protocol text, agree and disagree texts
 * and a split line, under a LinearLayout root. inflate passes the inflated root to bind. bind
 * checks five ids in declaration order and either builds the binding or throws naming the first
 * missing one. The fields are final, so a binding always refers to the one view tree it was bound
 * from.
 */
package com.midarel.market.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.midarel.market.admin.R;

public final class MainWindowReadAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvAgreementTitle;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvProtocol;

  /**
   * Typed as plain View, so any view carrying v_line_split satisfies the lookup.
   */
  @NonNull
  public final View vLineSplit;

  /**
   * Private, so instances come only from bind, after all five lookups returned views.
   */
  private MainWindowReadAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAgree, @NonNull TextView tvAgreementTitle, @NonNull TextView tvDisagree,
      @NonNull TextView tvProtocol, @NonNull View vLineSplit) {
    this.rootView = rootView;
    this.tvAgree = tvAgree;
    this.tvAgreementTitle = tvAgreementTitle;
    this.tvDisagree = tvDisagree;
    this.tvProtocol = tvProtocol;
    this.vLineSplit = vLineSplit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainWindowReadAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the result is detached and its root layout params are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainWindowReadAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false; the following addView performs the attachment and throws
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.main_window_read_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainWindowReadAgreementBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The order of these checks fixes which id is reported: with tv_agree and tv_protocol both
      // missing, the message names tv_agree.
      id = R.id.tv_agree;
      TextView tvAgree = rootView.findViewById(id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_agreement_title;
      TextView tvAgreementTitle = rootView.findViewById(id);
      if (tvAgreementTitle == null) {
        break missingId;
      }

      id = R.id.tv_disagree;
      TextView tvDisagree = rootView.findViewById(id);
      if (tvDisagree == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = rootView.findViewById(id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.v_line_split;
      View vLineSplit = rootView.findViewById(id);
      if (vLineSplit == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when every child was
      // found.
      return new MainWindowReadAgreementBinding((LinearLayout) rootView, tvAgree, tvAgreementTitle,
          tvDisagree, tvProtocol, vLineSplit);
    }
    // Reached only after a break; getResourceName converts the failing int id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
