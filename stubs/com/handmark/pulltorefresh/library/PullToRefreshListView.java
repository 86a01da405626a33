// Stand-in for the pull-to-refresh library's (com.handmark.pulltorefresh.library) PullToRefreshListView;
// no registry serves it. A plain ListView with no pull gesture; like the real one it has one header row
// (the refresh header), so the first item is at click position 1.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends ListView {
    private PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.PULL_FROM_START;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addHeaderView(new View(context), null, false);
    }

    public void setMode(PullToRefreshBase.Mode mode) {
        this.mode = mode;
    }
}
