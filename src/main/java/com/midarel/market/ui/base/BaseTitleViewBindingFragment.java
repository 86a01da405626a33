/*
 * Fragment base that installs the layout's toolbar as the host activity's action bar and turns on
 * options menus. Its navigation button goes back one fragment or closes the activity, and
 * initBaseTitle runs before initUI.
 */
package com.midarel.market.ui.base;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.midarel.market.admin.R;

public abstract class BaseTitleViewBindingFragment<VB extends ViewBinding> extends BaseViewBindingFragment<VB> {
    protected Toolbar toolbar;

    @Override
    public void initBaseUI() {
        toolbar = binding.getRoot().findViewById(R.id.my_toolbar);
        toolbar.setTitle("");
        setHasOptionsMenu(true);
        context.setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty back stack there is nothing to pop, so the whole activity is
                // finished instead; otherwise the top entry is popped.
                if (fm.getBackStackEntryCount() == 0) {
                    getActivity().finish();
                } else {
                    fm.popBackStack();
                }
            }
        });
        initBaseTitle();
        initUI();
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public void setTitleBg(String color) {
        toolbar.setBackgroundColor(Color.parseColor(color));
    }

    public void setTitleBg(int color) {
        toolbar.setBackgroundColor(color);
    }

    public abstract void initBaseTitle();

    /**
     * 主体UI设置
     */
    public abstract void initUI();

}
