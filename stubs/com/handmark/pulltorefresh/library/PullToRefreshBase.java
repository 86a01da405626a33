// Stand-in for the pull-to-refresh library's (com.handmark.pulltorefresh.library) PullToRefreshBase;
// no registry serves it. Only its Mode enum is used.
package com.handmark.pulltorefresh.library;

public class PullToRefreshBase {
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }
}
