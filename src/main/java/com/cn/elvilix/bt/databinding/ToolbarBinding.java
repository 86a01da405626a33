/*
 * Binds a layout whose root is itself a Toolbar, exposing that toolbar and its toolbar_mid_tv text
 * view; bind checks only the text view, since the root is passed in already.
 */
package com.cn.elvilix.bt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.cn.elvilix.bt.R;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final TextView toolbarMidTv;

  private ToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar myToolbar,
      @NonNull TextView toolbarMidTv) {
    this.rootView = rootView;
    this.myToolbar = myToolbar;
    this.toolbarMidTv = toolbarMidTv;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Same object as rootView, cast up front, so a root that is not a Toolbar throws
    // ClassCastException here before any lookup.
    Toolbar myToolbar = (Toolbar) rootView;

    // The single required child; with only one view there is no labeled block, and the check
    // throws directly.
    int id = R.id.toolbar_mid_tv;
    TextView toolbarMidTv = rootView.findViewById(id);
    if (toolbarMidTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and myToolbar end up as the same Toolbar reference.
    return new ToolbarBinding((Toolbar) rootView, myToolbar, toolbarMidTv);
  }
}
