/*
 * Binds the view_load_empty layout, whose LinearLayout root doubles as emptyLinear, plus the
 * empty_tv text view, which bind requires to exist.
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

public final class ViewLoadEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyLinear;

  @NonNull
  public final TextView emptyTv;

  private ViewLoadEmptyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyLinear,
      @NonNull TextView emptyTv) {
    this.rootView = rootView;
    this.emptyLinear = emptyLinear;
    this.emptyTv = emptyTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to the parent only when asked, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_load_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadEmptyBinding bind(@NonNull View rootView) {
    // emptyLinear is the root itself rather than a found child, so getRoot and emptyLinear return
    // the same view.
    LinearLayout emptyLinear = (LinearLayout) rootView;

    int id = R.id.empty_tv;
    TextView emptyTv = rootView.findViewById(id);
    // A missing empty_tv throws with its resource name instead of leaving the field null, keeping
    // the @NonNull promise.
    if (emptyTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewLoadEmptyBinding((LinearLayout) rootView, emptyLinear, emptyTv);
  }
}
