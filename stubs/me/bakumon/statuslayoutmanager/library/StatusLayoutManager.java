// Stand-in for StatusLayoutManager 1.0.x: swaps the content view in its parent for a loading, empty or error view.
package me.bakumon.statuslayoutmanager.library;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StatusLayoutManager {

    private final View contentLayout;
    private View loadingLayout;
    private View emptyLayout;
    private final int errorLayoutId;
    private View errorLayout;
    private final int errorClickViewId;
    private final int backgroundColor;
    private final OnStatusChildClickListener listener;

    private boolean emptyClickSet;
    private boolean errorClickSet;

    /** The view that now stands where the content was. */
    private View currentLayout;

    private StatusLayoutManager(Builder builder) {
        contentLayout = builder.contentLayout;
        emptyLayout = builder.emptyLayout;
        errorLayoutId = builder.errorLayoutId;
        errorClickViewId = builder.errorClickViewId;
        backgroundColor = builder.backgroundColor;
        listener = builder.listener;
        currentLayout = contentLayout;
    }

    public void showSuccessLayout() {
        replaceWith(contentLayout);
    }

    public void showLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = defaultLoadingLayout();
        }
        replaceWith(loadingLayout);
    }

    public void showEmptyLayout() {
        if (emptyLayout == null) {
            emptyLayout = defaultTextLayout("暂无数据");
        }
        if (!emptyClickSet) {
            emptyClickSet = true;
            // The empty layout gets no click-view id here, so the whole empty layout takes the
            // click; the library's builder lets callers name one view in it by id.
            setClick(emptyLayout, 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEmptyChildClick(v);
                    }
                }
            });
        }
        replaceWith(emptyLayout);
    }

    public void showErrorLayout() {
        if (errorLayout == null) {
            errorLayout = errorLayoutId != 0 ? inflate(errorLayoutId) : defaultTextLayout("加载失败，点击重试");
        }
        if (!errorClickSet) {
            errorClickSet = true;
            setClick(errorLayout, errorClickViewId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onErrorChildClick(v);
                    }
                }
            });
        }
        replaceWith(errorLayout);
    }

    private void replaceWith(View layout) {
        if (layout == currentLayout) {
            return;
        }
        ViewGroup parent = (ViewGroup) currentLayout.getParent();
        if (parent == null) {
            // Content not attached to a parent yet: nothing to swap.
            return;
        }
        int index = parent.indexOfChild(currentLayout);
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        parent.removeViewAt(index);
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        if (params != null) {
            parent.addView(layout, index, params);
        } else {
            parent.addView(layout, index);
        }
        currentLayout = layout;
    }

    private View inflate(int layoutId) {
        return LayoutInflater.from(contentLayout.getContext()).inflate(layoutId, null);
    }

    /** The view with clickViewId, or the whole layout when the id is unset or not found, gets the click. */
    private static void setClick(View layout, int clickViewId, View.OnClickListener click) {
        View target = clickViewId != 0 ? layout.findViewById(clickViewId) : null;
        (target != null ? target : layout).setOnClickListener(click);
    }

    private View defaultLoadingLayout() {
        FrameLayout layout = new FrameLayout(contentLayout.getContext());
        ProgressBar progressBar = new ProgressBar(contentLayout.getContext());
        layout.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        layout.setBackgroundColor(backgroundColor);
        return layout;
    }

    private View defaultTextLayout(String text) {
        TextView textView = new TextView(contentLayout.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setBackgroundColor(backgroundColor);
        return textView;
    }

    public static final class Builder {
        private final View contentLayout;
        private View emptyLayout;
        private int errorLayoutId;
        private int errorClickViewId;
        private int backgroundColor = Color.WHITE;
        private OnStatusChildClickListener listener;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        public Builder setEmptyLayout(View emptyLayout) {
            this.emptyLayout = emptyLayout;
            return this;
        }

        public Builder setErrorLayout(int errorLayoutId) {
            this.errorLayoutId = errorLayoutId;
            return this;
        }

        public Builder setErrorClickViewID(int errorClickViewId) {
            this.errorClickViewId = errorClickViewId;
            return this;
        }

        public Builder setDefaultLayoutsBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.listener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
