/*
 * Binds the main_activity_webview_base layout: a FrameLayout for video, a nested toolbar binding
 * and a ProgressWebView. inflate builds the tree and hands its root to bind. bind checks fl_video,
 * then my_toolbar, then webview, and wraps the toolbar view with ToolbarBinding.bind as soon as it
 * is found. The root is a LinearLayout, and the finished binding holds every reference for its
 * lifetime.
 */
package com.midarel.market.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cn.elvilix.bt.databinding.ToolbarBinding;
import com.midarel.market.admin.R;
import com.midarel.market.ui.widget.webview.ProgressWebView;

public final class MainActivityWebviewBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container typed as FrameLayout; the lookup fails with ClassCastException if the view with this
   * id is a different type.
   */
  @NonNull
  public final FrameLayout flVideo;

  /**
   * A nested binding for the included toolbar, created during bind rather than looked up from this
   * layout's fields.
   */
  @NonNull
  public final ToolbarBinding myToolbar;

  @NonNull
  public final ProgressWebView webview;

  private MainActivityWebviewBaseBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flVideo, @NonNull ToolbarBinding myToolbar,
      @NonNull ProgressWebView webview) {
    this.rootView = rootView;
    this.flVideo = flVideo;
    this.myToolbar = myToolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityWebviewBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityWebviewBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; the following addView attaches it and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.main_activity_webview_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityWebviewBaseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.fl_video;
      FrameLayout flVideo = rootView.findViewById(id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      View myToolbar = rootView.findViewById(id);
      if (myToolbar == null) {
        break missingId;
      }
      // Called before webview is checked, so an exception from ToolbarBinding.bind surfaces ahead
      // of any missing-webview message.
      ToolbarBinding binding_myToolbar = ToolbarBinding.bind(myToolbar);

      id = R.id.webview;
      // The assignment casts to ProgressWebView, so a plain WebView with this id throws
      // ClassCastException.
      ProgressWebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      return new MainActivityWebviewBaseBinding((LinearLayout) rootView, flVideo,
          binding_myToolbar, webview);
    }
    // id still holds the id that returned null, for example webview when the first two lookups
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
