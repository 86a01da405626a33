/*
 * Supplies the three concrete state layouts to LoadView and lets callers set the empty-state text
 * and a retry click handler on views inside those layouts.
 */
package com.midarel.market.ui.load;

import android.view.View;
import android.widget.TextView;

import com.midarel.market.admin.R;
import com.midarel.market.listener.OnMultiClickListener;

/**
 * 顶层布局切换
 * 初始化View
 * 重试的点击
 */
public class QfcLoadView extends LoadView {

    public QfcLoadView(View successView) {
        super(successView);
    }

    /**
     * Uses the views inflated during super construction, so calling this right after the
     * constructor is enough.
     */
    public void setEmptyHint(String emptyHint) {
        if (emptyView != null) {
            TextView tv = emptyView.findViewById(R.id.empty_tv);
            tv.setText(emptyHint);
        }
    }

    /**
     * Binds the handler to refresh_tv inside the error layout.
     */
    public void setRefreshListener(OnMultiClickListener refreshlistener) {
        if (errorView != null) {
            errorView.findViewById(R.id.refresh_tv).setOnClickListener(refreshlistener);
        }
    }

    @Override
    public int getLoadingLayout() {
        return R.layout.fragment_loading;
    }

    @Override
    public int getEmptyLayout() {
        return R.layout.view_load_empty;
    }

    @Override
    public int getErrorLayout() {
        return R.layout.view_load_error;
    }
}
