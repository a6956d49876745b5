/*
 * Shows the saved unload addresses of the user's address group in a paged, pull-to-refresh list of
 * ten rows per request, with an optional name-or-phone search. onPriceSelected builds and posts
 * the list query. Its callbacks either replace or extend addressList, depending on the refresh
 * layout's getIsRefresh flag, and then switch the status layout. Search text arrives through
 * onMessage and stays in searchKeyword for later load-more pages. Deleting an address sets its
 * unload_use_flag to 0 and reloads through autoRefresh, which a ValueParam event with code 116
 * also triggers, while a tapped row goes to the MessageClickListener.
 */
package com.dorravio.app.businss_wuliu.fragment.carry;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.carry.CreatAddressActivity;
import com.dorravio.app.businss_wuliu.adapter2.AddressListAdapter;
import com.dorravio.app.businss_wuliu.callback.StringCallback;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EndAddressListFragment extends BaseFragment implements StringCallback {
    @BindView(R.id.rev_addresslist)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_attention)
    MySmartRefreshLayout mRefreshLayout;

    /**
     * Rows shown by addressAdapter, which receives this list in initView; the callbacks change it
     * only through clear and addAll followed by notifyDataSetChanged, and never reassign it.
     */
    List<TypedMap<String, Object>> addressList;
    AddressListAdapter addressAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Receives tapped rows; while it is null, row taps are ignored.
     */
    EndAddressListFragment.MessageClickListener messageClickListener;

    public void setOnMessClick(EndAddressListFragment.MessageClickListener messageClickListener) {
        this.messageClickListener = messageClickListener;
    }

    /**
     * Set by a search and kept for its load-more pages; a pull-to-refresh resets it to empty.
     */
    String searchKeyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_addresslist;
    }

    @Override
    public void initView() {
        // Registering here is what lets Event receive ValueParam posts.
        EventBus.getDefault().register(this);
        // Sets up statusLayoutManager over the recycler view, which the request callbacks later
        // switch between the empty, error and success views.
        setStatusLayout(StatusType.DEFAULT_STATUS, mRecyclerView);
        addressList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        addressAdapter = new AddressListAdapter(getActivity(), addressList);
        mRecyclerView.setAdapter(addressAdapter);
    }

    @Override
    protected void initData() {
        // The first load uses whatever start the refresh layout reports and the empty initial
        // keyword, so it fetches unfiltered rows.
        onPriceSelected(mRefreshLayout.getStart());
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(int start) {
                // Refresh and load-more send the same query. Whether the response replaces the
                // list or is appended to it is decided in onListData through getIsRefresh.
                searchKeyword = "";
                onPriceSelected(start);
            }

            @Override
            public void onLoadMore(int start) {
                onPriceSelected(start);
            }
        });

        addressAdapter.setOnItemClickListener(new AddressListAdapter.AddressListener() {
            @Override
            public void onDeleteClick(Object value) {
                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), R.style.dialog, "是否删除该地址？", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog, boolean confirmed) {
                        // Only a confirmed choice sends the delete request; cancelling does
                        // nothing.
                        if (confirmed) {
                            // Uses the same request arguments as the list query, matches the row
                            // by pk and sets unload_use_flag to 0; since onPriceSelected only asks
                            // for rows with that flag at 1, the address drops out of the next
                            // reload.
                            QueryBuilder query = SessionManager.getInstance().newRequest(419, true);
                            try {
                                query.where("pk").equal(value).upSert("unload_use_flag").setValue(0);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.freight.example/app/upsert")
                                    .params("q", query.getQuery())
                                    .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(getActivity(), true) {
                                        @Override
                                        public void onCodeError(int errorCode, String message) {
                                            super.onCodeError(errorCode, message);
                                            showToast(message);
                                        }

                                        @Override
                                        public void onErrorMessage(String s) {
                                            super.onErrorMessage(s);
                                        }

                                        @Override
                                        public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String s) {
                                            super.onEmptyData(response, s);
                                            showToast("暂无数据");
                                        }

                                        @Override
                                        public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String s) {
                                            List<TypedMap<String, Object>> data = response.body().getData();

                                            // 对话框
                                            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), R.style.dialog, "地址删除成功", new ConfirmDialog.OnConfirmListener() {
                                                @Override
                                                public void onConfirm(Dialog dialog, boolean confirmed) {
                                                    mRefreshLayout.autoRefresh();
                                                }
                                            });
                                            confirmDialog.title = "提示";
                                            // 显示
                                            confirmDialog.show();
                                        }
                                    });
                        }
                    }
                });

                confirmDialog.title = "提示";
                // 显示
                confirmDialog.show();
            }

            @Override
            public void onEditClick(int addressId) {
                // Opens the address editor for this address id; nothing in this handler reloads
                // the list afterwards.
                CreatAddressActivity.startWithAddressId(getActivity(), true, addressId);
            }

            @Override
            public void onItemClick(TypedMap<String, Object> item) {
                if (messageClickListener != null) {
                    messageClickListener.onAddressSelected(item);
                }
            }
        });
    }


    /**
     * Builds the query for one page and posts it. The first load, refresh, load-more and search
     * all go through here, and the callbacks decide how the result is applied. The fixed filters
     * keep rows with unload_use_flag 1, unload_always_flag 1 and the current user's address group,
     * ordered on unload_address_id_pri with sort value -1.
     */
    private void onPriceSelected(int start) {
        QueryBuilder query = SessionManager.getInstance().newRequest(419, true);
        try {
            query.where("unload_use_flag").equal(1)
                    .and("unload_group_id").equal(UserSession.getAddressGroupId())
                    .and("unload_always_flag").equal(1)
                    .and("unload_address_id_pri").setSort(-1);
            // The keyword clause sits between andPart and endPart, so the name-or-phone match is
            // ANDed with the fixed filters; for keyword 138, a row passes if its unloader_name or
            // its unloader_tel is like 138 and it still meets every fixed filter.
            if (!searchKeyword.isEmpty()) {
                query.andPart("unloader_name").like(searchKeyword).
                        or("unloader_tel").like(searchKeyword)
                        .endPart();
            }
            // Each request asks for ten rows from start, so start 0 covers rows 0 to 9; the next
            // offset comes from the refresh layout through onLoadMore.
            query.setStart(start)
                    .setLength(10);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.freight.example/app/query")
                .params("q", query.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(getActivity(), true) {
                    @Override
                    public void onCodeError(int errorCode, String message) {
                        // A server error code ends the refresh animation and shows the empty view,
                        // whether the request was a refresh or a load-more.
                        super.onCodeError(errorCode, message);
                        showToast(message);
                        mRefreshLayout.finishRefresh();
                        statusLayoutManager.showEmptyLayout();
                    }

                    @Override
                    public void onErrorMessage(String s) {
                        super.onErrorMessage(s);
                        // A transport failure ends the refresh and shows the error view instead.
                        mRefreshLayout.finishRefresh();
                        statusLayoutManager.showErrorLayout();
                    }

                    @Override
                    public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String s) {
                        super.onEmptyData(response, s);
                        // An empty load-more page keeps the rows already listed.
                        if (!mRefreshLayout.getIsRefresh()) {
                            mRefreshLayout.finishRefresh();
                            return;
                        }
                        statusLayoutManager.showEmptyLayout();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String s) {
                        List<TypedMap<String, Object>> data = response.body().getData();

                        // A refresh clears the rows first and a load-more keeps them, so a ten-row
                        // refresh followed by a four-row page leaves fourteen rows.
                        if (mRefreshLayout.getIsRefresh()) {
                            addressList.clear();
                        }
                        // A null or empty page adds nothing, but the success view is still shown.
                        if (data != null && data.size() > 0) {
                            addressList.addAll(data);
                        }

                        addressAdapter.notifyDataSetChanged();

                        mRefreshLayout.finishRefresh();
                        statusLayoutManager.showSuccessLayout();
                    }
                });
    }

    @Override
    public void onMessage(String addressKey) {
        searchKeyword = addressKey;

        // Forces refresh mode from the first row, so the filtered results replace the current rows
        // instead of being appended after them.
        mRefreshLayout.setIsRefresh(true);
        mRefreshLayout.setStart(0);
        onPriceSelected(mRefreshLayout.getStart());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam valueParam) {
        // Only code 116 reloads the list; any other ValueParam code is ignored.
        if (valueParam.code == 116) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Implemented by the host to receive the tapped row, which is the field map taken from the
     * query response.
     */
    public interface MessageClickListener {
        void onAddressSelected(TypedMap<String, Object> selectedAddress);
    }
}
