/*
 * Reads an order passed as JSON, shows its number, vehicle, driver, goods and sent weight, and
 * takes the unloaded weight from the user. The button first checks that the order parsed and that
 * a weight was typed, then asks for confirmation. Only a confirmed dialog leads to submit(), which
 * posts one upsert keyed by the order's pk. On success an event is posted and a message dialog is
 * shown, and dismissing it closes the screen. On a code error the server message is toasted and
 * the screen stays open.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.filter.DecimalFilter;
import com.dorravio.app.common.net.callback.StatusDialogCallback;
import com.dorravio.app.common.util.DateUtils;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.widget.CommonToolbar;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.dorravio.app.common.widget.MessageDialog;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 完成运送: the company confirms that an order in transit has been unloaded. The unloaded weight
 * is written to the order, which then waits for settlement (status 3, 待结算), where
 * OrderAccoundAffirmActivity takes over.
 */
public class OrderVerifyActivity extends BaseActivity {

    TextView mTvOrderNum;
    TextView mTvCarCood;
    TextView mTvDriverName;
    TextView mTvGoodsName;
    TextView mTvSendWeight;
    EditText mEtEndWeight;
    TextView mTvEndUnit;

    /**
     * Both initData and confirm return early with a toast when this is null, so no field of a
     * missing order is read.
     */
    TypedMap<String, Object> order;

    /**
     * orderJson is the order row as JSON, as the order lists and the detail screen hold it.
     */
    public static void start(Activity activity, String orderJson) {
        // The key "orderHashMap" must match the one initView reads back.
        Intent intent = new Intent(activity, OrderVerifyActivity.class);
        intent.putExtra("orderHashMap", orderJson);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_verify;
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.common_toolbar);
        ToolbarUtils.setupToolbar(this, toolbar);
        toolbar.setTitle("完成运送");
        mTvOrderNum = (TextView) findViewById(R.id.tv_ordernum_layout);
        mTvCarCood = (TextView) findViewById(R.id.tv_carcood_layout);
        mTvDriverName = (TextView) findViewById(R.id.tv_drivername_layout);
        mTvGoodsName = (TextView) findViewById(R.id.tv_goodsname_layout);
        mTvSendWeight = (TextView) findViewById(R.id.tv_sendamount_layout);
        mEtEndWeight = (EditText) findViewById(R.id.et_endweight);
        mTvEndUnit = (TextView) findViewById(R.id.unit_endweight);
        // same cap as the weights of the settlement screen
        mEtEndWeight.setFilters(new InputFilter[]{new DecimalFilter(99999.99, 1)});

        // Parsed into a TypedMap so the views below can read it with getAllString and
        // getDoubleDecimalString.
        order = JsonUtil.fromJson(getIntent().getStringExtra("orderHashMap"),
                new TypeToken<TypedMap<String, Object>>() {
                }.getType());
    }

    @Override
    public void initData() {
        // With no order the text views stay empty, and the button later refuses through confirm().
        if (order == null) {
            showToast("运单信息错误，请稍后重试");
            return;
        }
        mTvOrderNum.setText(order.getAllString("plan_order_num"));
        mTvCarCood.setText(order.getAllString("CAR_CODE"));
        mTvDriverName.setText(order.getAllString("name"));
        mTvGoodsName.setText(order.getAllString("goods_type_name") + " " + order.getAllString("order_goods_name"));
        // Weight and unit are joined with no separator; the same unit also labels the
        // unloaded-weight field.
        mTvSendWeight.setText(order.getDoubleDecimalString("goods_weight") + order.getAllString("goods_unit"));
        mTvEndUnit.setText(order.getAllString("goods_unit"));
        // the driver may have reported the unloaded weight already
        if (!order.getAllString("goods_unload_weight").isEmpty()) {
            // A weight already stored on the order is pre-filled, so confirming without edits
            // resubmits that value.
            mEtEndWeight.setText(order.getDoubleDecimalString("goods_unload_weight"));
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * Called from the button. The guards run in order (null order first, then empty weight), and
     * only then is the dialog built.
     */
    private void confirm() {
        if (order == null) {
            showToast("运单信息错误，请退出重试");
            return;
        }
        // The text is only checked for emptiness here; its numeric range is left to the input
        // filter set in initView.
        if (ViewTextExtractor.getText2(mEtEndWeight).isEmpty()) {
            showToast("请输入卸货量");
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.cancelText = "取消";
        dialog.confirmText = "确定";
        dialog.message = "确认该运单已完成运送吗？";
        dialog.listener = new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, boolean confirmed) {
                // A cancelled dialog does nothing, so the order stays unchanged and the screen
                // stays open.
                if (confirmed) {
                    submit();
                }
            }
        };
        dialog.show();
    }

    /**
     * Sets the order (by pk) to 待结算 with the unloaded weight, the unload time and the company user
     * who confirmed it (unload user type 1, 收货业务员).
     */
    private void submit() {
        QueryBuilder queryBuilder = SessionManager.getInstance().newRequest(420, true);
        try {
            // The weight is sent as the text typed, not as a parsed number, and each upSert is
            // followed by its own setValue.
            queryBuilder.where("pk")
                    .equal(order.get("pk"))
                    .upSert("order_status_ref")
                    .setValue(3)
                    .upSert("goods_unload_weight")
                    .setValue(ViewTextExtractor.getText2(mEtEndWeight))
                    .upSert("unload_time")
                    .setValue(DateUtils.currentDateTime())
                    .upSert("unload_user_type_ref")
                    .setValue(1)
                    .upSert("unload_user_ref")
                    .setValue(UserSession.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The built query travels as the single "par" form parameter; the overrides below add a
        // toast on a code error and the success flow.
        OkGo.<ApiResponse2<Object>>post("https://app.logistics.example/app/upsertnd")
                .params("par", queryBuilder.getQuery())
                .execute(new StatusDialogCallback<ApiResponse2<Object>>(this, true) {
                    @Override
                    public void onCodeError(int code, String message) {
                        // The base handling runs first; then the server's message is toasted and
                        // the screen stays open so the user can retry.
                        super.onCodeError(code, message);
                        showToast(message);
                    }

                    @Override
                    public void onDataSuccess(Response<ApiResponse2<Object>> response, String message) {
                        // order lists refresh, the detail screen closes
                        EventBus.getDefault().post(new ValueParam(120));
                        // The activity finishes only when this dialog is dismissed, not when the
                        // request succeeds, so the user sees the result first.
                        MessageDialog dialog = new MessageDialog(OrderVerifyActivity.this);
                        dialog.buttonText = "我知道了";
                        dialog.title = "温馨提示";
                        dialog.message = "运单已完成运送，等待结算";
                        dialog.listener = new MessageDialog.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                finish();
                            }
                        };
                        dialog.show();
                    }
                });
    }
}
