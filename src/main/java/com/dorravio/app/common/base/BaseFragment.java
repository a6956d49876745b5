/*
 * Base fragment that inflates the subclass's layout, binds it with ButterKnife, then calls
 * initView, initData and initListener in that order. A set of visibility flags (cachedView,
 * needsLoad, resumed, useFirstView) is reset in onCreate and onDestroy and updated by the
 * visibility and view callbacks. setStatusLayout wraps a view in a StatusLayoutManager with empty,
 * error and loading states. A click on the error layout reaches onErrorRetry only when the network
 * is available; otherwise a toast is shown.
 */
package com.dorravio.app.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorravio.app.common.R;
import com.dorravio.app.common.util.NetworkUtil;
import com.dorravio.app.common.util.ToastUtils;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * Fragment通用父类
 */
public abstract class BaseFragment extends Fragment implements OnStatusChildClickListener {
    private static final String TAG = BaseFragment.class.getSimpleName();
    /**
     * Called from onCreateView after initView and before initListener, once rootView is inflated
     * and bound.
     */
    protected abstract void initData();

    /**
     * Layout resource that onCreateView inflates as rootView.
     */
    protected abstract int getLayoutId();
    public View rootView;
    private Unbinder unbinder;
    /**
     * First view passed to onViewCreated since the last reset; until it is set, setUserVisibleHint
     * changes no flags.
     */
    private View cachedView;
    /**
     * resetState sets this to true and no shown code changes it, so onViewCreated hands the cached
     * view to super.
     */
    private boolean useFirstView;
    /**
     * True after a reset; cleared the first time the fragment is visible while it has a cached
     * view.
     */
    private boolean needsLoad;
    private boolean resumed;
    private LayoutInflater inflater;
    // 用于控制加载不同的状态(页面数据加载、空数据、网络错误)
    public StatusLayoutManager statusLayoutManager;

    public String title;

    /**
     * Int constants that setStatusLayout uses to choose which empty layout to inflate.
     */
    public static final class StatusType {
        /** 默认状态(列表加载状态) */
        public final static int DEFAULT_STATUS= 0x01;
        /** 订单页面需要的状态布局 */
        public final static int ORDER_STATUS = 0x02;

        private final static int[] ALL_STATUSES= new int[]{DEFAULT_STATUS,ORDER_STATUS};

        /**
         * Returns a copy, so callers cannot alter the shared array.
         */
        public static int[] values() {
            return ALL_STATUSES.clone();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes that arrive before onViewCreated has cached a view are ignored.
        if (cachedView != null) {
            // 标记更新状态,是否更新过
            if (needsLoad && isVisibleToUser) {
                needsLoad = false;
            }
            if (isVisibleToUser) {
                resumed = true;
            } else {
                if (resumed) {
                    resumed = false;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flags start fresh before any view is created for this instance.
        resetState();
    }

    /**
     * Creates the inflater from getActivity on first use and reuses it after that. Inflating with
     * a null parent ignores the layout_* attributes of the layout's root.
     */
    private View inflateLayout(int layoutId) {
        if (inflater == null) {
            inflater = LayoutInflater.from(getActivity());
        }
        return inflater.inflate(layoutId, null);
    }

    /**
     * Call this with a view that already exists. A statusType other than the two StatusType
     * constants leaves emptyRoot null when it is passed to setEmptyLayout. The background colour
     * -1 is the int 0xFFFFFFFF, which is opaque white.
     */
    public final void setStatusLayout(int statusType, View view) {
        // 初始化加载状态布局
        View emptyRoot = null;
        if (statusType == StatusType.DEFAULT_STATUS) {
            emptyRoot = inflateLayout(R.layout.status_layout_empty_layout);
        } else if (statusType == StatusType.ORDER_STATUS) {
            emptyRoot = inflateLayout(R.layout.status_order_empty_layout);
        }
        StatusLayoutManager.Builder builder = new StatusLayoutManager.Builder(view);
        builder.setEmptyLayout(emptyRoot);
        builder.setErrorLayout(R.layout.status_error_layout);
        builder.setErrorClickViewID(R.id.img_status_refresh);
        builder.setDefaultLayoutsBackgroundColor(-1);
        // Registering this fragment routes empty, error and custom child clicks to the overrides
        // below.
        builder.setOnStatusChildClickListener(this);
        statusLayoutManager = builder.build();
    }

    /**
     * 空布局子控件点击回调
     * @param view 空布局子控件
     */
    @Override
    public void onEmptyChildClick(View view) {

    }

    /**
     * 错误布局子控件点击回调
     * @param view 错误布局子控件
     */
    @Override
    public void onErrorChildClick(View view) {
        // A retry starts only when a network is available, so a tap while offline gives feedback
        // instead.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            onErrorRetry(view);
        } else {
            ToastUtils.showToast(getActivity(), "网络不可用");
        }
    }

    @Override
    public void onCustomerChildClick(View view) {
    }
    /**
     * Empty by default; subclasses override it to reload after a tap on the error layout.
     */
    public void onErrorRetry(View view) {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the activity's inflater and no parent, rather than with the container that
        // is passed in.
        rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null, false);
        // The Unbinder is kept so that onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, rootView);
        // Views are set up before data is loaded and listeners are attached.
        initView();
        initData();
        initListener();
        return rootView;
    }

    public void initView(){}
    public void initListener(){}
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the first view after a reset is cached; later calls keep that earlier view.
        if (cachedView == null) {
            cachedView = view;
            if (getUserVisibleHint()) {
                // 标记加载过一次
                if (needsLoad) {
                    needsLoad = false;
                }
                resumed = true;
            }
        }
        // Because useFirstView is true, super receives the cached view, not necessarily the
        // current one.
        super.onViewCreated(useFirstView ? cachedView : view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting here means an instance that is reused starts again with fresh flags.
        resetState();
    }

    private void resetState() {
        needsLoad = true;
        resumed = false;
        cachedView = null;
        useFirstView = true;
    }

    public final void showToast(String msg) {
        ToastUtils.showToast(getActivity(), msg);
    }

}
