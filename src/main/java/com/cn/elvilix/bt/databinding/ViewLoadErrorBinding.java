/*
 * Binds the view_load_error layout: its LinearLayout root is exposed both as the root and as
 * emptyLinear, and refresh_tv is the one child bind must find.
 */
package com.cn.elvilix.bt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cn.elvilix.bt.R;

public final class ViewLoadErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyLinear;

  @NonNull
  public final TextView refreshTv;

  private ViewLoadErrorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyLinear,
      @NonNull TextView refreshTv) {
    this.rootView = rootView;
    this.emptyLinear = emptyLinear;
    this.refreshTv = refreshTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_load_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadErrorBinding bind(@NonNull View rootView) {
    // Casting the root also gives emptyLinear, so no lookup is made for it and a non-LinearLayout
    // root fails here.
    LinearLayout emptyLinear = (LinearLayout) rootView;

    int id = R.id.refresh_tv;
    TextView refreshTv = rootView.findViewById(id);
    // A missing refresh_tv stops bind with an exception naming it, so refreshTv is never null on a
    // returned binding.
    if (refreshTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewLoadErrorBinding((LinearLayout) rootView, emptyLinear, refreshTv);
  }
}
