/*
 * Binds the printer row layout's views into typed final fields; PrinterAdapter's Holder calls bind
 * on each row view and then sets the connect button and device labels through tvConnect,
 * tvDeviceMac and tvDeviceName. inflate and bind share the same check that every view is present
 * before any binding is built.
 */
package com.cn.elvilix.bt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cn.elvilix.bt.R;

public final class ItemPrinterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView13;

  /**
   * Used by the adapter as the connect or disconnect button, with its text, color, background and
   * click listener set again on every bind.
   */
  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvDeviceMac;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final View view2;

  private ItemPrinterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView13,
      @NonNull TextView tvConnect, @NonNull TextView tvDeviceMac, @NonNull TextView tvDeviceName,
      @NonNull View view2) {
    this.rootView = rootView;
    this.textView13 = textView13;
    this.tvConnect = tvConnect;
    this.tvDeviceMac = tvDeviceMac;
    this.tvDeviceName = tvDeviceName;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToParent is false lets the root take layout params from the
    // parent without being added yet.
    View root = inflater.inflate(R.layout.item_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrinterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The five views are checked in declaration order; the first absent one stops the search and
    // its id reaches the exception.
    missingId: {
      id = R.id.textView13;
      TextView textView13 = rootView.findViewById(id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.tv_connect;
      TextView tvConnect = rootView.findViewById(id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_device_mac;
      TextView tvDeviceMac = rootView.findViewById(id);
      if (tvDeviceMac == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // The row root must be a ConstraintLayout for this cast.
      return new ItemPrinterBinding((ConstraintLayout) rootView, textView13, tvConnect, tvDeviceMac,
          tvDeviceName, view2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
