/*
 * Binds the toolbar-plus-list screen layout: a LinearLayout root holding a pull-to-refresh list
 * and an included toolbar. Inflation always passes through bind, which checks the list first and
 * then the toolbar, so a failure names the first child that is absent.
 */
package com.midarel.market.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cn.elvilix.bt.databinding.ToolbarBinding;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.market.admin.R;

public final class BaseActivityBindOnlyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PullToRefreshListView list;

  @NonNull
  public final ToolbarBinding myToolbar;

  private BaseActivityBindOnlyListBinding(@NonNull LinearLayout rootView,
      @NonNull PullToRefreshListView list, @NonNull ToolbarBinding myToolbar) {
    this.rootView = rootView;
    this.list = list;
    this.myToolbar = myToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActivityBindOnlyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityBindOnlyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only; a true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.base_activity_bind_only_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivityBindOnlyListBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id set to the view that was not found, which the exception
    // below reports by name.
    missingId: {
      id = R.id.list;
      PullToRefreshListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      View myToolbar = rootView.findViewById(id);
      if (myToolbar == null) {
        break missingId;
      }
      // The toolbar is an included layout, so its views are exposed through a nested
      // ToolbarBinding.
      ToolbarBinding binding_myToolbar = ToolbarBinding.bind(myToolbar);

      // The root must really be a LinearLayout, or this cast throws ClassCastException.
      return new BaseActivityBindOnlyListBinding((LinearLayout) rootView, list, binding_myToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
