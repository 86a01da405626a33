/*
 * Binds the loading layout's progress bar and hint text into typed final fields, inflating the
 * layout on request and failing fast in bind when either view is missing.
 */
package com.cn.elvilix.bt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cn.elvilix.bt.R;

public final class FragmentLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loadingProcessDialogProgressBar;

  @NonNull
  public final TextView tvLoaddingHint;

  private FragmentLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar loadingProcessDialogProgressBar, @NonNull TextView tvLoaddingHint) {
    this.rootView = rootView;
    this.loadingProcessDialogProgressBar = loadingProcessDialogProgressBar;
    this.tvLoaddingHint = tvLoaddingHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is returned unattached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching even when attachToParent is true, then added by hand, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The progress bar is looked up before the hint, so if both are missing the message names the
    // progress bar's id.
    missingId: {
      id = R.id.loading_process_dialog_progressBar;
      ProgressBar loadingProcessDialogProgressBar = rootView.findViewById(id);
      if (loadingProcessDialogProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_loadding_hint;
      TextView tvLoaddingHint = rootView.findViewById(id);
      if (tvLoaddingHint == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentLoadingBinding((LinearLayout) rootView, loadingProcessDialogProgressBar,
          tvLoaddingHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Ends bind with an exception carrying the resource name of the missing id, never a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
