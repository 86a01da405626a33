/*
 * Fragment counterpart of the simple title base. It finds the centred title text in the toolbar,
 * applies the application's theme colour, then calls initTitle. It offers helpers to show or hide
 * that title and the fixed white back icon.
 */
package com.midarel.market.ui.base;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.midarel.base.application.BaseApplication;
import com.midarel.market.admin.R;

public abstract class SimpleTitleViewBindingFragment<VB extends ViewBinding> extends BaseTitleViewBindingFragment<VB>{
    private TextView middleText;


    @Override
    public void initBaseTitle() {

        // The toolbar must contain toolbar_mid_tv, or setMiddleView later throws
        // NullPointerException.
        middleText = toolbar.findViewById(R.id.toolbar_mid_tv);
        setTitleBg(BaseApplication.app().getThemeColor());
        initTitle();
    }

    public void setMiddleView(boolean isShow, String title) {
        if (isShow) {
            middleText.setVisibility(View.VISIBLE);
            middleText.setText(title);
        } else {
            middleText.setVisibility(View.GONE);
        }
    }

    public void setLeftBackView(boolean isShow) {
        if (isShow) {
            toolbar.setNavigationIcon(R.drawable.main_ic_back_white);
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    public abstract void initTitle();
}
