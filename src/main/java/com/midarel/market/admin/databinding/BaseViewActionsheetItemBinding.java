/*
 * Binds the single action-sheet item layout, whose root view is itself the item TextView. It has
 * no child lookups, so binding fails only on a null root or on a root that is not a TextView.
 */
package com.midarel.market.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.midarel.market.admin.R;

public final class BaseViewActionsheetItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvItem;

  private BaseViewActionsheetItemBinding(@NonNull TextView rootView, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewActionsheetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseViewActionsheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is done explicitly below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.base_view_actionsheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseViewActionsheetItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The item text view is the root itself, so rootView and tvItem refer to one and the same
    // object.
    TextView tvItem = (TextView) rootView;

    return new BaseViewActionsheetItemBinding((TextView) rootView, tvItem);
  }
}
