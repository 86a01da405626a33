/*
 * Wraps the screen layout for a status page, giving typed, non-null references to its buttons,
 * status image and text, hint rows and nested toolbar. Callers either call inflate, which creates
 * the view tree and hands it to bind, or call bind directly on a tree they already have. bind
 * looks up every required child once, fails fast if any is absent, and passes them all to the
 * private constructor. getRoot then exposes the top view for placing into an activity or
 * container.
 */
package com.midarel.market.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cn.elvilix.bt.databinding.ToolbarBinding;
import com.midarel.market.admin.R;

public final class MainActivityBindOcrAuthStatusBinding implements ViewBinding {
    /**
     * Holds the tree's top view, cast to RelativeLayout in bind, and is what getRoot returns.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnLeft;

    @NonNull
    public final TextView btnMiddle;

    @NonNull
    public final TextView btnRight;

    @NonNull
    public final ImageView imgStatus;

    @NonNull
    public final LinearLayout llHint1;

    @NonNull
    public final LinearLayout llHint2;

    @NonNull
    public final LinearLayout llHint4;

    @NonNull
    public final LinearLayout llHint5;

    /**
     * Nested binding over the included toolbar layout, so its children are reached through this
     * object rather than by further lookups.
     */
    @NonNull
    public final ToolbarBinding myToolbar;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTitleHint;

    private MainActivityBindOcrAuthStatusBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnLeft,
            @NonNull TextView btnMiddle, @NonNull TextView btnRight, @NonNull ImageView imgStatus,
            @NonNull LinearLayout llHint1, @NonNull LinearLayout llHint2, @NonNull LinearLayout llHint4,
            @NonNull LinearLayout llHint5, @NonNull ToolbarBinding myToolbar, @NonNull TextView tvStatus,
            @NonNull TextView tvTitleHint) {
        this.rootView = rootView;
        this.btnLeft = btnLeft;
        this.btnMiddle = btnMiddle;
        this.btnRight = btnRight;
        this.imgStatus = imgStatus;
        this.llHint1 = llHint1;
        this.llHint2 = llHint2;
        this.llHint4 = llHint4;
        this.llHint5 = llHint5;
        this.myToolbar = myToolbar;
        this.tvStatus = tvStatus;
        this.tvTitleHint = tvTitleHint;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainActivityBindOcrAuthStatusBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the view is inflated standalone, and the caller must attach getRoot
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityBindOcrAuthStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as the layout's own root
        // rather than the parent. Attaching is done by hand below, so a true flag with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.main_activity_bind_ocr_auth_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityBindOcrAuthStatusBinding bind(@NonNull View rootView) {
        // Always holds the id of the latest lookup, so the failure path can name exactly which
        // view was missing.
        int id;
        // Any null lookup breaks out of this block to the throw below. The return is reached only
        // when all eleven lookups succeed.
        missingId: {
            id = R.id.btn_left;
            TextView btnLeft = rootView.findViewById(id);
            if (btnLeft == null) {
                break missingId;
            }

            id = R.id.btn_middle;
            TextView btnMiddle = rootView.findViewById(id);
            if (btnMiddle == null) {
                break missingId;
            }

            id = R.id.btn_right;
            TextView btnRight = rootView.findViewById(id);
            if (btnRight == null) {
                break missingId;
            }

            id = R.id.img_status;
            ImageView imgStatus = rootView.findViewById(id);
            if (imgStatus == null) {
                break missingId;
            }

            id = R.id.ll_hint_1;
            LinearLayout llHint1 = rootView.findViewById(id);
            if (llHint1 == null) {
                break missingId;
            }

            id = R.id.ll_hint_2;
            LinearLayout llHint2 = rootView.findViewById(id);
            if (llHint2 == null) {
                break missingId;
            }

            id = R.id.ll_hint_4;
            LinearLayout llHint4 = rootView.findViewById(id);
            if (llHint4 == null) {
                break missingId;
            }

            id = R.id.ll_hint_5;
            LinearLayout llHint5 = rootView.findViewById(id);
            if (llHint5 == null) {
                break missingId;
            }

            id = R.id.my_toolbar;
            // Fetched as a plain View because it is the root of the included toolbar layout.
            // ToolbarBinding.bind then resolves that layout's own children.
            View myToolbar = rootView.findViewById(id);
            if (myToolbar == null) {
                break missingId;
            }
            // The toolbar is bound before tv_status is checked, so a missing toolbar child
            // surfaces here even if later views are also absent.
            ToolbarBinding binding_myToolbar = ToolbarBinding.bind(myToolbar);

            id = R.id.tv_status;
            TextView tvStatus = rootView.findViewById(id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_title_hint;
            TextView tvTitleHint = rootView.findViewById(id);
            if (tvTitleHint == null) {
                break missingId;
            }

            // The cast requires the passed root to be a RelativeLayout, otherwise a
            // ClassCastException is thrown here.
            return new MainActivityBindOcrAuthStatusBinding((RelativeLayout) rootView, btnLeft, btnMiddle, btnRight,
                    imgStatus, llHint1, llHint2, llHint4, llHint5, binding_myToolbar, tvStatus, tvTitleHint);
        }
        // Turns the numeric id into its "package:type/name" form. For example, a missing tv_status
        // gives a message ending in ":id/tv_status".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
