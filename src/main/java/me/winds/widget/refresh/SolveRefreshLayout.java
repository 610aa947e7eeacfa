package me.winds.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Refresh layout whose refreshing state can also be switched from code.
 */
public class SolveRefreshLayout extends NestedRefreshLayout {

    public SolveRefreshLayout(Context context) {
        super(context);
    }

    public SolveRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolveRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * true shows the refreshing header and calls the listener's onRefresh, as a pull would
     * (nothing happens when a refresh is already running); false ends it like refreshFinish.
     */
    public void froceRefreshToState(boolean refreshing) {
        if (!refreshing) {
            refreshFinish();
        } else if (!isRefreshing()) {
            startRefreshing();
        }
    }
}
