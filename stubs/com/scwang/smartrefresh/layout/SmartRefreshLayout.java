// Stand-in for SmartRefreshLayout 1.x: a vertical layout around one content view; a pull down at its top refreshes,
// a pull up at its end loads more, and the header/footer rows show while either runs, until finishRefresh/finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Keeps the refreshing, loading and no-more-data states and only switches the header and footer
 * rows between visible and gone; unlike SmartRefreshLayout, nothing is animated and the content
 * never follows the finger during a pull.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int triggerDistance;

    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;
    private OnRefreshLoadMoreListener listener;

    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;

    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (48 * getResources().getDisplayMetrics().density);
    }

    /** The content fills the space the header and footer leave. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!isHeaderOrFooter(child)) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
        }
        super.addView(child, index, params);
    }

    private boolean isHeaderOrFooter(View child) {
        return (refreshHeader != null && child == refreshHeader.getView())
                || (refreshFooter != null && child == refreshFooter.getView());
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isHeaderOrFooter(child)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (refreshHeader != null) {
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        View view = header.getView();
        view.setVisibility(refreshing ? VISIBLE : GONE);
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (refreshFooter != null) {
            removeView(refreshFooter.getView());
        }
        refreshFooter = footer;
        footer.setNoMoreData(noMoreData);
        View view = footer.getView();
        view.setVisibility(loading || noMoreData ? VISIBLE : GONE);
        addView(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts a refresh as if pulled; the listener is called from the main looper right after. */
    @Override
    public boolean autoRefresh() {
        if (!beginRefresh()) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyRefresh();
            }
        });
        return true;
    }

    /** Starts a load-more as if pulled up; the listener is called from the main looper right after. */
    @Override
    public boolean autoLoadMore() {
        if (!beginLoadMore()) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyLoadMore();
            }
        });
        return true;
    }

    private boolean beginRefresh() {
        if (refreshing || loading) {
            return false;
        }
        refreshing = true;
        // A refresh starts the list over, so load-more is possible again.
        setNoMoreData(false);
        if (refreshHeader == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        refreshHeader.getView().setVisibility(VISIBLE);
        return true;
    }

    private void notifyRefresh() {
        if (refreshing && listener != null) {
            listener.onRefresh(this);
        }
    }

    private boolean beginLoadMore() {
        if (noMoreData || refreshing || loading) {
            return false;
        }
        loading = true;
        if (refreshFooter == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
        refreshFooter.getView().setVisibility(VISIBLE);
        return true;
    }

    private void notifyLoadMore() {
        if (loading && listener != null) {
            listener.onLoadMore(this);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Hides the header at once, without the closing animation and delay that
        // SmartRefreshLayout's finishRefresh plays.
        refreshing = false;
        if (refreshHeader != null) {
            refreshHeader.getView().setVisibility(GONE);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        if (refreshFooter != null && !noMoreData) {
            refreshFooter.getView().setVisibility(GONE);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        return setNoMoreData(true);
    }

    /** With no more data, load-more stops firing and the footer says so. */
    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData && refreshFooter == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
        if (refreshFooter != null) {
            refreshFooter.setNoMoreData(noMoreData);
            refreshFooter.getView().setVisibility(noMoreData || loading ? VISIBLE : GONE);
        }
        return this;
    }

    private boolean canPullDown() {
        View content = getContentView();
        return !refreshing && !loading && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View content = getContentView();
        return !noMoreData && !refreshing && !loading
                && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                dragging = false;
                // Only the distance from the down event to the up event counts here, against a
                // fixed 48dp, rather than how far a header was dragged open.
                if (dy > triggerDistance && canPullDown()) {
                    if (beginRefresh()) {
                        notifyRefresh();
                    }
                } else if (dy < -triggerDistance && canPullUp()) {
                    if (beginLoadMore()) {
                        notifyLoadMore();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
