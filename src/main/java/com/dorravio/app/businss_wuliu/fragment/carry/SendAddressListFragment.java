/*
 * Shows the session group's sender addresses as a paged, searchable list and lets the user pick,
 * edit or delete one. Every load goes through onPriceSelected, which posts a query for ten rows at
 * the offset the refresh layout supplies. Pull-to-refresh, load-more and a search string from
 * onMessage all call it, while EventBus code 115 and a finished delete ask the refresh layout to
 * refresh. The refresh layout's refresh flag decides whether a result replaces addressList or is
 * appended to it, and the adapter shows that same list. Deleting sets an address's load_use_flag
 * to 0, which the list query's load_use_flag = 1 filter then excludes.
 */
package com.dorravio.app.businss_wuliu.fragment.carry;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.carry.CreatAddressActivity;
import com.dorravio.app.businss_wuliu.callback.StringCallback;
import com.dorravio.app.businss_wuliu.adapter2.AddressListAdapter;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*发货人地址*/

public class SendAddressListFragment extends BaseFragment implements StringCallback {

    @BindView(R.id.rev_addresslist)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_attention)
    MySmartRefreshLayout mRefreshLayout;
    /**
     * Host's selection callback; it stays null until setOnMessClick is called, and while it is
     * null, item taps do nothing.
     */
    OnMessClickListener listener;
    AddressListAdapter adapter;
    /**
     * Handed to the adapter in initView; the code only clears and refills this one instance and
     * then calls notifyDataSetChanged.
     */
    List<TypedMap<String, Object>> addressList;
    LinearLayoutManager layoutManager;
    /**
     * Search filter: set by a search and kept for its load-more pages; a pull-to-refresh resets it
     * to empty, so the refresh lists every address again.
     */
    String keyword = "";

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_addresslist;
    }

    @Override
    public final void initView() {
        // Registered here and unregistered in onDestroy, so Event only gets ValueParam posts
        // between those two calls.
        EventBus.getDefault().register(this);
        // Wraps the recycler view so that later loads can switch among the success, empty and
        // error layouts.
        setStatusLayout(StatusType.DEFAULT_STATUS, mRecyclerView);
        addressList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new AddressListAdapter(getActivity(), addressList);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected final void initData() {
        // The first load uses the offset the refresh layout holds at this point and the initial
        // empty keyword, so no search filter applies.
        onPriceSelected(mRefreshLayout.getStart());
    }

    @Override
    public final void initListener() {
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(int start) {
                keyword = "";
                onPriceSelected(start);
            }

            @Override
            public void onLoadMore(int start) {
                onPriceSelected(start);
            }
        });
        adapter.setOnItemClickListener(new AddressListAdapter.AddressListener() {
            @Override
            public void onItemClick(TypedMap<String, Object> addressBean) {
                // The tapped row's map is passed to the host unchanged.
                if (listener != null) {
                    listener.onAddressSelected(addressBean);
                }
            }

            // Opens CreatAddressActivity for the tapped address id with false as its flag; nothing
            // here reloads the list.
            @Override
            public void onEditClick(int id) {
                //修改地址
                CreatAddressActivity.startWithAddressId(getActivity(), false, id);
            }

            // Asks for confirmation first, and only a confirmed answer sends the update request.
            @Override
            public void onDeleteClick(final Object id) {
                //删除地址
                final ConfirmDialog dialog = new ConfirmDialog(getActivity(), R.style.dialog, "是否删除该地址？", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog, boolean isConfirm) {
                        if (isConfirm) {
                            // Uses the same request type 418 as the list query. It matches the row
                            // by pk and writes load_use_flag = 0, so the record is hidden from the
                            // list but not removed.
                            QueryBuilder queryBuilder = SessionManager.getInstance().newRequest(418, true);
                            try {
                                queryBuilder
                                        .where("pk")
                                        .equal(id)
                                        .upSert("load_use_flag")
                                        .setValue(0);
                            } catch (Exception e) {
                                // A failure while building the query is only printed; the request
                                // below is still posted with whatever query was built.
                                e.printStackTrace();
                            }
                            OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://server.example/app/upsert")
                                    .params("q", queryBuilder.getQuery())
                                    .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(getActivity(), true) {

                                        @Override
                                        public void onCodeError(int code, String msg) {
                                            super.onCodeError(code, msg);
                                            // A server error code shows the server's message and
                                            // leaves the list as it is.
                                            showToast(msg);
                                        }

                                        @Override
                                        public void onErrorMessage(String msg) {
                                            super.onErrorMessage(msg);
                                        }

                                        @Override
                                        public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
                                            super.onEmptyData(response, msg);
                                            showToast("暂无数据");
                                        }

                                        @Override
                                        public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String toast) {
                                            List<TypedMap<String, Object>> data = response.body().getData();
                                            // On success a notice dialog is shown, and its
                                            // listener refreshes without checking isConfirm, so
                                            // either button reloads the list without the deleted
                                            // row.
                                            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), R.style.dialog, "地址删除成功", new ConfirmDialog.OnConfirmListener() {
                                                @Override
                                                public void onConfirm(Dialog dialog, boolean isConfirm) {
                                                    mRefreshLayout.autoRefresh();
                                                }
                                            });
                                            confirmDialog.title = "提示";
                                            confirmDialog.show();

                                        }
                                    });
                        }
                    }
                });
                // The title is set before show so that it appears when the dialog opens.
                dialog.title = "提示";dialog.show();




            }
        });
    }

    /**
     * Lets a host learn which address row the user tapped.
     */
    public interface OnMessClickListener {
        void onAddressSelected(TypedMap<String, Object> addressBean);
    }

    /**
     * Replaces any earlier listener; passing null makes item taps do nothing.
     */
    public void setOnMessClick(OnMessClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds and posts the list query for one page, then updates addressList and the status layout
     * from the response.
     */
    private void onPriceSelected(int start) {
        QueryBuilder queryBuilder = SessionManager.getInstance().newRequest(418, true);
        try {
            // Restricts the query to active rows (load_use_flag 1) of the current session's group
            // that also have load_always_flag 1.
            queryBuilder
                    .where("load_use_flag").equal(1)
                    .and("load_group_id").equal(UserSession.getGroupId())
                    .and("load_always_flag").equal(1)
                    .and("load_address_id_pri").setSort(-1);
            // With a keyword the filter gains a grouped part, (loader_name like keyword OR
            // loader_tel like keyword), so a match on either field is enough.
            if (!keyword.isEmpty()) {
                queryBuilder.andPart("loader_name").like(keyword)
                        .or("loader_tel").like(keyword).endPart();
            }
            // The page length is fixed at 10. For example, start 0 asks for the first ten matching
            // rows.
            queryBuilder.setStart(start).setLength(10);
        } catch (Exception e) {
            // A build failure is only printed, and the request is still posted.
            e.printStackTrace();
        }
        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://server.example/app/query")
                .params("q", queryBuilder.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(getActivity(), true) {
                    @Override
                    public void onCodeError(int code, String msg) {
                        super.onCodeError(code, msg);
                        showToast(msg);
                        // A server error code ends the refresh and shows the empty layout, on
                        // refresh and on load-more alike.
                        mRefreshLayout.finishRefresh();
                        statusLayoutManager.showEmptyLayout();
                    }

                    @Override
                    public void onErrorMessage(String msg) {
                        super.onErrorMessage(msg);
                        mRefreshLayout.finishRefresh();
                        // A network or parse failure shows the error layout rather than the empty
                        // one.
                        statusLayoutManager.showErrorLayout();
                    }

                    @Override
                    public void onEmptyData (Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg){
                        super.onEmptyData(response, msg);
                        // An empty load-more page keeps the rows already listed.
                        if (!mRefreshLayout.getIsRefresh()) {
                            mRefreshLayout.finishRefresh();
                            return;
                        }
                        // On a refresh with no rows the empty layout replaces the list view.
                        statusLayoutManager.showEmptyLayout();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onListData (Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String toast){
                        List<TypedMap<String, Object>> data = response.body().getData();
                        // A refresh replaces the rows and load-more appends to them. For example,
                        // with 10 rows listed, a three-row refresh leaves 3 rows, while a
                        // three-row load-more leaves 13.
                        if (mRefreshLayout.getIsRefresh()) {
                            addressList.clear();
                        }
                        // Null or empty data adds nothing. On a refresh the list is already
                        // cleared, so the success layout then shows no rows.
                        if (data != null && data.size() > 0) {
                            addressList.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                        mRefreshLayout.finishRefresh();
                        statusLayoutManager.showSuccessLayout();
                    }
                });
    }

    @Override
    public final void onMessage(String str) {
        // Sets the search filter; an empty string removes it.
        keyword = str;
        // Forces refresh mode and offset 0 so that search results replace the list, starting from
        // its first row.
        mRefreshLayout.setIsRefresh(true);
        mRefreshLayout.setStart(0);
        onPriceSelected(mRefreshLayout.getStart());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so the bus holds no reference to the fragment
        // after destroy.
        EventBus.getDefault().unregister(this);
    }

    //EventBus回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam valueParam) {
        // Only code 115 is handled, by asking the refresh layout to refresh; any other code does
        // nothing.
        switch (valueParam.code) {
            case 115:
                //刷新
                mRefreshLayout.autoRefresh();
                break;
        }
    }
}
