/*
 * Binds the crop-image screen layout: a RelativeLayout root containing an included toolbar, a
 * HackyViewPager and a crop TextView. Inflation always goes through bind, which looks up each
 * required child by id and fails fast if any of them is missing.
 */
package com.midarel.market.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cn.elvilix.bt.databinding.ToolbarBinding;
import com.midarel.market.admin.R;
import com.midarel.market.ui.photo.HackyViewPager;

public final class BaseActivityBindCropImgViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToolbarBinding myToolbar;

  @NonNull
  public final HackyViewPager pager;

  @NonNull
  public final TextView tvCrop;

  private BaseActivityBindCropImgViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ToolbarBinding myToolbar, @NonNull HackyViewPager pager, @NonNull TextView tvCrop) {
    this.rootView = rootView;
    this.myToolbar = myToolbar;
    this.pager = pager;
    this.tvCrop = tvCrop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActivityBindCropImgViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityBindCropImgViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root gets the right layout params; attaching is done
    // by hand below, so passing true with a null parent throws.
    View root = inflater.inflate(R.layout.base_activity_bind_crop_img_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivityBindCropImgViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so after a break the exception names the first view
    // that was missing.
    missingId: {
      id = R.id.my_toolbar;
      View myToolbar = rootView.findViewById(id);
      if (myToolbar == null) {
        break missingId;
      }
      // The toolbar is an included layout, so its views are wrapped in their own binding rather
      // than kept as a bare View.
      ToolbarBinding binding_myToolbar = ToolbarBinding.bind(myToolbar);

      id = R.id.pager;
      HackyViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tv_crop;
      TextView tvCrop = rootView.findViewById(id);
      if (tvCrop == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; a different root type throws
      // ClassCastException.
      return new BaseActivityBindCropImgViewBinding((RelativeLayout) rootView, binding_myToolbar,
          pager, tvCrop);
    }
    // Converts the numeric id to its resource name, so a missing pager, for example, is reported
    // by its name rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
