/*
 * Shows a group's finance summary (balance, etc amount, card total, and finished and unfinished
 * order counts) and opens the finance screens from its rows. resetState is the single loader: it
 * posts the encrypted group and user ids and writes the returned figures into the bound TextViews.
 * It is started from initData, from a pull-to-refresh, and from an EventBus event, so all three
 * paths show the same data. EventBus registration in initView is paired with the unregister in
 * onDestroy.
 */
package com.dorravio.app.businss_wuliu.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.bank.BankCardListActivity;
import com.dorravio.app.businss_wuliu.activity.carry.AllOrderListActivity;
import com.dorravio.app.businss_wuliu.activity.finance.FinanceRechargeActivity2;
import com.dorravio.app.businss_wuliu.activity.finance.bill.BillCardActivity;
import com.dorravio.app.businss_wuliu.activity.finance.bill.BillComPanyActivity;
import com.dorravio.app.businss_wuliu.activity.home.GroupCardActivity2;
import com.dorravio.app.businss_wuliu.activity.home.GroupEtcCardListActivity;
import com.dorravio.app.businss_wuliu.activity.person.ForgerPayPwdActivity;
import com.dorravio.app.businss_wuliu.activity.receipt.ReceiptManagerActivity;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinanceFragment extends BaseFragment {

    /**
     * Each bound field is filled by FinanceFragment_ViewBinding from the layout and set back to
     * null by its unbind, so it is only usable between the two.
     */
    @BindView(R.id.tv_balancenum_finance)
    TextView mBalanceNum;
    @BindView(R.id.tv_etcmoney_finance)
    TextView mEtcMoney;
    @BindView(R.id.tv_allcard_finance)
    TextView mCardBalanceNum;
    @BindView(R.id.tv_alreadyordernum)
    TextView mFinshNum;
    @BindView(R.id.tv_waitordernum)
    TextView mUnFinshNum;
    @BindView(R.id.refresh_layout)
    MySmartRefreshLayout mRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_finance;
    }

    @Override
    public void initView() {
        super.initView();
        // Needed for Event to receive ValueParam posts; EventBus throws if the same object
        // registers twice, so initView must run once per instance before onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        resetState();
    }

    @Override
    public void initListener() {
        // The refresh callback ignores its page argument and reloads the whole summary; load-more
        // has no body, since resetState sends no page parameter.
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(int pageIndex) {
            }

            @Override
            public void onRefresh(int pageTotal) {
                resetState();
            }
        });
        // The refresh state started here is ended by finishRefresh in each of resetState's three
        // callbacks.
        mRefreshLayout.autoRefresh();
    }

    @OnClick({R.id.tv_orderaccount_finance,R.id.ll_oilcard_finance,R.id.ll_etccard_finance,R.id.tv_cardrecharge_info,R.id.ll_cardrecord_finance,R.id.ll_accountbill_finance,R.id.ll_paypassword_finance,R.id.ll_bankcard_finance,
            R.id.rl_wait_finance,R.id.rl_already_finance,R.id.rl_invoice_finance})
    public void onViewClicked(View view) {
        // The switch has no default, so an id listed in @OnClick without a case here is clicked
        // with no effect.
        switch (view.getId()) {
            case R.id.tv_orderaccount_finance://全部订单
                AllOrderListActivity.startAtPage(getActivity(),2);
                break;
            case R.id.ll_oilcard_finance://石油卡
                GroupCardActivity2.launch(getActivity());
                break;
            case R.id.ll_etccard_finance://etc卡
                GroupEtcCardListActivity.start(getActivity());
                break;
            case R.id.tv_cardrecharge_info://充值
                FinanceRechargeActivity2.start(getActivity());
                break;
            case R.id.ll_cardrecord_finance://卡账单
                BillCardActivity.start(getActivity());
                break;
            case R.id.ll_accountbill_finance://账单
                BillComPanyActivity.start(getActivity());
                break;
            case R.id.ll_paypassword_finance://支付账户
                ForgerPayPwdActivity.start(getActivity());
                break;
            case R.id.ll_bankcard_finance://银行卡
                BankCardListActivity.launch(getActivity());
                break;
            case R.id.rl_wait_finance://待处理订单
                AllOrderListActivity.startAtPage(getActivity(),2);
                break;
            case R.id.rl_already_finance://已处理订单
                AllOrderListActivity.startAtPage(getActivity(),3);
                break;
            case R.id.rl_invoice_finance://发票管理
                ReceiptManagerActivity.start(getActivity());
                break;
        }
    }

    private void resetState() {
        // Only the group and user ids are sent; they are serialized to JSON with Gson, encrypted
        // by ParamEncryptor, and posted as the single form field "par".
        Map<String, Object> params = new HashMap<>();
        params.put("group", UserSession.getGroupId());
        params.put("user", UserSession.getUserId());

        // The empty boolean array fills OkGo's varargs replace flag, leaving it at its default.
        OkGo.<ApiResponse2<TypedMap<String, Object>>>post("https://app.logistics.example/logistics/finance/getIndexData")
                .params("par", ParamEncryptor.encrypt(new Gson().toJson(params)), new boolean[0])
                .execute(new StatusCallback<ApiResponse2<TypedMap<String, Object>>>(getActivity(), true) {

                    @Override
                    public void onEmptyData(Response<ApiResponse2<TypedMap<String, Object>>> response, String msg) {
                        showToast("成功！");
                        // Every callback in this request calls finishRefresh, so the spinner stops
                        // whether the reply is empty, an error code, or data.
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onCodeError(int statusCode, String message) {
                        // super runs first so StatusCallback's own error handling happens before
                        // the message is shown.
                        super.onCodeError(statusCode, message);
                        showToast(message);
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<TypedMap<String, Object>>> response, String message) {
                        TypedMap<String, Object> data = response.body().data;
                        // finishRefresh comes before the null check, so a reply with null data
                        // still ends the refresh and leaves the previous figures on screen.
                        mRefreshLayout.finishRefresh();

                        if (data != null) {
                            mBalanceNum.setText(data.getDoubleDecimalString("balance"));//账户余额
                            mEtcMoney.setText(data.getDoubleDecimalString("etc"));//etc
                            mCardBalanceNum.setText(data.getAllString("card"));//充值卡
                            // Concatenating with "" passes a String; an int handed to
                            // TextView.setText would be treated as a string resource id.
                            mFinshNum.setText(data.getInteger("finish") + "");//已处理
                            mUnFinshNum.setText(data.getInteger("unfinish") + "");//未处理
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam valueParam) {
        // Only code 117 reloads; every other ValueParam post is ignored here.
        if (valueParam.code == 117) {
            resetState();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering drops EventBus's reference to this fragment, so no event reaches it after
        // destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
