/*
 * Activity base that installs the layout's toolbar as the support action bar, with its navigation
 * button finishing the activity. It then runs initBaseTitle before initUI.
 */
package com.midarel.market.ui.base;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.cn.elvilix.bt.R;

public abstract class BaseTitleViewBindingActivity<VB extends ViewBinding> extends BaseViewBindingActivity<VB> {
    protected Toolbar toolbar;

    @Override
    public void initBaseUI() {
        // The bound layout must contain a view with id my_toolbar, or the calls below throw
        // NullPointerException.
        toolbar = binding.getRoot().findViewById(R.id.my_toolbar);
        toolbar.setTitle("");
        context.setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initBaseTitle();
        initUI();
    }

    public abstract void initBaseTitle();

    /**
     * 主体UI设置
     */
    public abstract void initUI();

}
