/*
 * Shows one transport plan's details, read-only. launch puts the plan id into the Intent under
 * "planid". initView reads that id back, posts a query filtered on plan_id_pri, and onListData
 * copies fields of the first returned row into the TextViews. A missing or zero id sends no
 * request and only shows an error toast. The TextView fields are assigned by
 * PlanDetailActivity_ViewBinding and are written only from the network callback.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.widget.CommonToolbar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 计划详情
 *
 */
public class PlanDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar_plan)
    CommonToolbar toolbarPlan;
    @BindView(R.id.tv_sendaddress_plan)
    TextView mTvSendaddress;
    /**
     * Bound to the contact-type view, but it receives the whole load block on three lines: the
     * region names, then the street address, then the loader's name and phone.
     */
    @BindView(R.id.tv_contacttype_plan)
    TextView mSendAddress;
    @BindView(R.id.tv_endaddress_plan)
    TextView mTvEndaddress;
    /**
     * Receives the unload block in the same three-line layout as mSendAddress.
     */
    @BindView(R.id.tv_endcontacttype_plan)
    TextView mEndAddress;
    @BindView(R.id.tv_plannum_layout)
    TextView mTvPlannum;
    @BindView(R.id.tv_planname_layout)
    TextView mTvPlanname;
    @BindView(R.id.tv_goodsname_layout)
    TextView mTvGoodsname;
    @BindView(R.id.tv_goodsweight_layout)
    TextView mTvGoodsweight;
    @BindView(R.id.tv_driverprice_layout)
    TextView mTvDriverprice;
    /**
     * Shows either a fixed quantity or a percentage; good_gap_type picks which one.
     */
    @BindView(R.id.tv_losedifferamount_layout)
    TextView mTvLoseDifferAmount;
    @BindView(R.id.tv_losegoodsprice_layout)
    TextView mTvLoseGoodPrice;
    /**
     * Same choice as mTvLoseDifferAmount, but good_rise_type picks it.
     */
    @BindView(R.id.tv_risedifferamount_layout)
    TextView mTvRiseDifferAmount;
    @BindView(R.id.tv_risegoodsprice_layout)
    TextView mTvRiseGoodsPrice;
    @BindView(R.id.tv_risetakeweight_layout)
    TextView mTvRiseTakeWeight;
    @BindView(R.id.tv_aheadcardmoney_layout)
    TextView mTvAheadCardMoney;
    @BindView(R.id.tv_appendprice_layout)
    TextView mTvAppendprice;
    @BindView(R.id.tv_creatpeople_layout)
    TextView mTvCreatpeople;
    @BindView(R.id.tv_creattime_layout)
    TextView mTvCreattime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_plan_detail;
    }

    @Override
    public void initData() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.toolbar_plan));
    }

    /**
     * Callers must pass a non-zero id, because initView treats 0 as "no plan" and shows an error
     * toast instead of querying.
     */
    public static void launch(Activity context, int id) {
        Intent intent = new Intent(context, PlanDetailActivity.class);
        intent.putExtra("planid", id);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // 0 is also the default for a missing extra, so an absent id and an explicit 0 both end up
        // in the else branch.
        if (getIntent().getIntExtra("planid", 0) != 0) {

            QueryBuilder m_query;
            int planId = getIntent().getIntExtra("planid", 0);
            int page = 0;
            // Start and length go to the builder unchanged; the plan_id_pri condition is what
            // narrows the result to the wanted plan.
            int length = -1;

            // Each request gets a fresh builder from SessionManager, built with the same arguments
            // as the list and delete requests in PlanListActivity.
            m_query = SessionManager.getInstance().newRequest(415, true);
            try {
                m_query
                        .where("plan_id_pri").equal(planId)
                        .setStart(page)
                        .setLength(length);
            } catch (Exception e) {
                // A failure while adding conditions is only printed; the post below still runs
                // with m_query as it stands.
                e.printStackTrace();
            }
            // The built query is sent as the single form parameter q. StatusCallback inspects the
            // response and decides which of the four overrides runs.
            OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.example/app/query")
                    .params("q", m_query.getQuery(), new boolean[0])
                    .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this, true) {

                        @Override
                        public void onCodeError(int code, String message) {
                            super.onCodeError(code, message);
                            // A server error code is shown to the user as the server's own message
                            // in a toast.
                            showToast(message);
                        }

                        @Override
                        public void onErrorMessage(String message) {
                            super.onErrorMessage(message);
                        }

                        @Override
                        public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String message) {
                            super.onEmptyData(response, message);
                            // On an empty result every field keeps the text it has in the layout.
                            showToast("暂无数据");
                        }

                        @Override
                        public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String message) {

                            List<TypedMap<String, Object>> orders = response.body().getData();
                            // Only row 0 is displayed and any further rows are ignored; a null or
                            // empty list leaves every field unchanged.
                            if (orders != null && orders.size() > 0) {
                                //计划编号
                                mTvPlannum.setText(orders.get(0).getAllString("plan_num"));
                                //计划名称
                                mTvPlanname.setText(orders.get(0).getAllString("plan_name"));
                                //货物信息
                                mTvGoodsname.setText(orders.get(0).getAllString("type_name") + " " + orders.get(0).getAllString("plan_goods_name"));
                                //装货重量
                                mTvGoodsweight.setText(orders.get(0).getDoubleDecimalString("goods_weight") + orders.get(0).getAllString("goods_unit"));
                                //运费单价
                                mTvDriverprice.setText(orders.get(0).getDoubleDecimalString("transport_price") + "元");
                                //吨吨返差-差量
                                if ((orders.get(0).getInteger("good_gap_type") == 1)) {
                                    // Type 1 shows the formatted quantity with goods_unit
                                    // appended. Type 2 shows good_gap_percent followed by a
                                    // percent sign, so "0.5" becomes "0.5%". Any other type leaves
                                    // this field untouched.
                                    mTvLoseDifferAmount.setText(orders.get(0).getDoubleDecimalString("good_gap") + orders.get(0).getAllString("goods_unit"));
                                } else if ((orders.get(0).getInteger("good_gap_type") == 2)) {
                                    mTvLoseDifferAmount.setText(orders.get(0).getAllString("good_gap_percent") + "%");
                                }
                                //吨吨返差-单价
                                mTvLoseGoodPrice.setText(orders.get(0).getDoubleDecimalString("goods_price") + "元");
                                //运单自动升吨-差量
                                if ((orders.get(0).getInteger("good_rise_type") == 1)) {
                                    // Same rule as the gap amount, read from good_rise_type,
                                    // good_rise_weight and good_rise_percent.
                                    mTvRiseDifferAmount.setText(orders.get(0).getDoubleDecimalString("good_rise_weight") + orders.get(0).getAllString("goods_unit"));
                                } else if ((orders.get(0).getInteger("good_rise_type") == 2)) {
                                    mTvRiseDifferAmount.setText(orders.get(0).getAllString("good_rise_percent") + "%");
                                }
                                //运单自动升吨-单价
                                mTvRiseGoodsPrice.setText(orders.get(0).getDoubleDecimalString("good_rise_price") + "元");
                                //升吨取整计费模式
                                mTvRiseTakeWeight.setText(orders.get(0).getDoubleDecimalString("good_rise_pay_weight") + orders.get(0).getAllString("goods_unit"));
                                //预装油卡金额
                                mTvAheadCardMoney.setText(orders.get(0).getDoubleDecimalString("plan_card_money") + "元");
                                //运单补款
                                mTvAppendprice.setText(orders.get(0).getDoubleDecimalString("append_pay_money") + "元");
                                //创建人员
                                mTvCreatpeople.setText(orders.get(0).getAllString("USER_ALIAS") + "(" + orders.get(0).getAllString("ROLE_NAME") + ")");
                                //创建时间
                                mTvCreattime.setText(orders.get(0).getAllString("plan_create_time"));
                                //装货地址
                                mSendAddress.setText(orders.get(0).getAllString("province_name_load") + "  " + orders.get(0).getAllString("city_name_load") + "  " + orders.get(0).getAllString("county_name_load") + "\n"
                                        + orders.get(0).getAllString("load_address") + "\n" + orders.get(0).getAllString("loader_name") + "   " + orders.get(0).getAllString("loader_tel"));
                                // The raw load_address_ref value is stored as the view's tag, next
                                // to the formatted text.
                                mSendAddress.setTag(orders.get(0).get("load_address_ref"));
                                //卸货地址
                                mEndAddress.setText(orders.get(0).getAllString("province_name_unload") + "  " + orders.get(0).getAllString("city_name_unload") + "  " + orders.get(0).getAllString("county_name_unload") + "\n"
                                        + orders.get(0).getAllString("unload_address") + "\n" + orders.get(0).getAllString("unloader_name") + "   " + orders.get(0).getAllString("unloader_tel"));
                                // The unload row's unload_address_id_pri is stored as the tag of
                                // the unload view.
                                mEndAddress.setTag(orders.get(0).get("unload_address_id_pri"));
                            }

                        }
                    });
        } else {
            // Reached whenever launch was called with 0 or without the extra; no request goes out.
            showToast("计划信息查询错误，请稍后重试！");
        }
    }

    /**
     * No listeners are set, since the screen only displays data.
     */
    @Override
    protected void initListener() {

    }

}
