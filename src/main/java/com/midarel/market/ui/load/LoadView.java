/*
 * Switches a page between its content and a loading, empty or error view. Subclasses supply the
 * layout ids, the show methods pass the matching view to a ViewGroupHelper built around the
 * content view, and restore returns to the content.
 */
package com.midarel.market.ui.load;

import android.view.View;

/**
 * 顶层
 */
public abstract class LoadView {

    protected View.OnClickListener listener;

    protected View loadingView;

    protected View emptyView;

    protected View errorView;

    private ViewGroupHelper helper;

    public LoadView(View successView) {
        helper = new ViewGroupHelper(successView);
        // These getters run inside the constructor, so they are called before any subclass fields
        // exist. An id of 0 leaves that view null, and the matching show method then passes that
        // null to the helper.
        if (getLoadingLayout() != 0) {
            loadingView = helper.inflate(getLoadingLayout());
        }
        if (getEmptyLayout() != 0) {
            emptyView = helper.inflate(getEmptyLayout());
        }
        if (getErrorLayout() != 0) {
            errorView = helper.inflate(getErrorLayout());
        }
    }

    public abstract int getLoadingLayout();

    public abstract int getEmptyLayout();

    public abstract int getErrorLayout();

    public void showLoading() {
        helper.showLayout(loadingView);
    }

    public void showEmpty() {
        helper.showLayout(emptyView);
    }

    public void showError() {
        helper.showLayout(errorView);
    }

    public void restore() {
        helper.resetView();
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
