/*
 * Activity base that adds a centred title text and a theme-coloured background to the parent's
 * toolbar, plus helpers to show or hide the title and back icon. initTitle runs after the theme
 * colour is applied.
 */
package com.midarel.market.ui.base;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cn.elvilix.bt.R;
import com.midarel.base.application.BaseApplication;

public abstract class SimpleTitleViewBindingActivity<VB extends ViewBinding> extends BaseTitleViewBindingActivity<VB> implements View.OnClickListener{
    private TextView middleText;
    /**
     * Kept so that setLeftBackView(true) reuses whichever icon was last passed to
     * setLeftBackViewSrc.
     */
    private int backViewSrc = R.drawable.main_ic_back_white;

    @Override
    public void initBaseTitle() {

        middleText = toolbar.findViewById(R.id.toolbar_mid_tv);
        setTitleBg(BaseApplication.app().getThemeColor());
        initTitle();
    }

    /**
     * Empty default; subclasses that register this activity as a click listener override it.
     */
    @Override
    public void onClick(View v) {
    }

    public void setTitleBg(String color) {
        toolbar.setBackgroundColor(Color.parseColor(color));
    }

    public void setTitleBg(int color) {
        toolbar.setBackgroundColor(color);
    }

    public void setMiddleView(boolean isShow, String title) {
        if (isShow) {
            middleText.setVisibility(View.VISIBLE);
            middleText.setText(title);
        } else {
            middleText.setVisibility(View.GONE);
        }
    }

    public void setMiddleViewColor(int color) {
        middleText.setTextColor(color);
    }

    /**
     * Passing null removes the navigation icon, which also removes the button that finishes the
     * activity.
     */
    public void setLeftBackView(boolean isShow) {
        if (isShow) {
            toolbar.setNavigationIcon(backViewSrc);
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

    public void setLeftBackViewSrc(int resId) {
        backViewSrc = resId;
        toolbar.setNavigationIcon(backViewSrc);
    }


    public abstract void initTitle();
}
