/*
 * Exposes the three views of the main_activity_ms_scan layout as typed fields. inflate creates the
 * view tree and always passes its root to bind. bind resolves cross, light and v_top in that order
 * and throws as soon as one is missing.
 */
package com.midarel.market.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.midarel.market.admin.R;

public final class MainActivityMsScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cross;

  @NonNull
  public final ImageView light;

  /**
   * Typed as plain View, so any kind of view carrying the v_top id satisfies this lookup.
   */
  @NonNull
  public final View vTop;

  private MainActivityMsScanBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cross,
      @NonNull ImageView light, @NonNull View vTop) {
    this.rootView = rootView;
    this.cross = cross;
    this.light = light;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityMsScanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are resolved for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityMsScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind gets this layout's root; when attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.main_activity_ms_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityMsScanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.cross;
      ImageView cross = rootView.findViewById(id);
      if (cross == null) {
        break missingId;
      }

      id = R.id.light;
      ImageView light = rootView.findViewById(id);
      if (light == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = rootView.findViewById(id);
      if (vTop == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException even after all
      // three lookups succeed.
      return new MainActivityMsScanBinding((RelativeLayout) rootView, cross, light, vTop);
    }
    // Only reached through a break; id holds the failing id, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
