package com.dorravio.app.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * SmartRefreshLayout that pages by itself: a refresh starts again at row 0, a load-more asks for
 * the next page of PAGE_SIZE rows. The listener gets the start row; the screen reads
 * getIsRefresh() to know whether to replace or extend its list, and calls finishRefresh() when
 * the answer is in, which ends whichever of refresh or load-more was running.
 */
public class MySmartRefreshLayout extends SmartRefreshLayout {

    public static final int PAGE_SIZE = 10;

    private int start;
    private boolean isRefresh = true;
    private OnRefreshLoadMoreListener listener;

    public MySmartRefreshLayout(Context context) {
        this(context, null);
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                start = 0;
                isRefresh = true;
                if (listener != null) {
                    listener.onRefresh(start);
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                start += PAGE_SIZE;
                isRefresh = false;
                if (listener != null) {
                    listener.onLoadMore(start);
                }
            }
        });
    }

    public void setOnMyRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    /** Ends the running refresh and the running load-more. */
    @Override
    public RefreshLayout finishRefresh() {
        super.finishRefresh();
        return super.finishLoadMore();
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public boolean getIsRefresh() {
        return isRefresh;
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    /** Asked for rows from the given start row on. */
    public interface OnRefreshLoadMoreListener {
        void onRefresh(int start);

        void onLoadMore(int start);
    }
}
