/*
 * Shows a confirmation screen for a logistics plan order and submits it. start packs two JSON
 * strings into the launching Intent. initView parses both into maps, and initData copies fields of
 * the display map into the bound text views. The submit button serializes the second map, passes
 * it through ParamEncryptor and posts it as one request parameter. On success it posts a
 * ValueParam event and opens the dialog with the car code and the returned data; the edit button
 * only closes the screen.
 */
package com.dorravio.app.businss_wuliu.activity.finance.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.ShareDialog;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.widget.CommonToolbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.HashMap;

public class AffirmMessageActivity extends BaseActivity {


    @BindView(R.id.common_toolbar)
    CommonToolbar toolbarOrder;
    @BindView(R.id.tv_sendaddress_layout)
    TextView mSendAddress;
    @BindView(R.id.tv_sendpeoplename_layout)
    TextView mSendPeopleName;
    @BindView(R.id.tv_sendphonenum_layout)
    TextView mSendPhoneNum;
    @BindView(R.id.tv_endaddress_layout)
    TextView mEndAddress;
    @BindView(R.id.tv_endpeople_layout)
    TextView mEndPeopleName;
    @BindView(R.id.tv_endphonenum_layout)
    TextView mEndPhoneNum;
    @BindView(R.id.tv_planname_layout)
    TextView mPlanName;
    @BindView(R.id.tv_goodsname_layout)
    TextView mGoodsName;
    @BindView(R.id.tv_goodsweight_layout)
    TextView mGoodsWeight;
    @BindView(R.id.tv_carcood_layout)
    TextView mCarCood;
    @BindView(R.id.tv_planpeoplename_layout)
    TextView mPlanPeopleName;
    @BindView(R.id.tv_phonenum_layout)
    TextView mPhoneNum;
    @BindView(R.id.tv_cartype_layout)
    TextView mCarType;
    @BindView(R.id.but_edit_button)
    Button mButEdit;
    @BindView(R.id.but_submit_button)
    Button mButSubmit;
    /**
     * Holds the display values read by initData; when it is null, initData leaves every view
     * untouched.
     */
    TypedMap<String, Object> showMap;
    /**
     * Source of the submit request body; while it is null, tapping submit does nothing.
     */
    HashMap payMap;
    /**
     * Built once in initView and shown only after a successful submit, so its settings are fixed
     * before any use.
     */
    ShareDialog dialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_affirm_message;
    }

    @Override
    public void initView() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));
        Type type = new TypeToken<TypedMap<String, Object>>() {
        }.getType();
        // These keys must match the ones written in start, or the maps cannot be found in the
        // Intent.
        showMap = JsonUtil.fromJson(getIntent().getStringExtra("showhashmap"), type);
        payMap = JsonUtil.fromJson(getIntent().getStringExtra("payhashmap"), type);
        // Outside taps cannot cancel the dialog, and finishOnClose is set here rather than at the
        // moment of showing it.
        dialog = new ShareDialog(this).disableOutsideCancel();
        dialog.finishOnClose = true;
    }

    @Override
    public void initData() {
        // Without a show map, each view keeps whatever text the layout gives it.
        if (showMap != null) {
            // Each key feeds exactly one view, so a value added to the map appears on screen only
            // if a line here reads it.
            mSendAddress.setText(showMap.getAllString("load"));
            mSendPeopleName.setText(showMap.getAllString("loader_name"));
            mSendPhoneNum.setText(showMap.getAllString("loader_tel"));
            mEndAddress.setText(showMap.getAllString("unload"));
            mEndPeopleName.setText(showMap.getAllString("unloader_name"));
            mEndPhoneNum.setText(showMap.getAllString("unloader_tel"));
            mPlanName.setText(showMap.getAllString("plan_name"));
            mGoodsName.setText(showMap.getAllString("goods"));
            mGoodsWeight.setText(showMap.getAllString("weight"));
            mCarCood.setText(showMap.getAllString("code"));
            mPlanPeopleName.setText(showMap.getAllString("driver"));
            mPhoneNum.setText(showMap.getAllString("phone"));
            mCarType.setText(showMap.getAllString("cartype"));
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Callers pass two JSON strings: the first fills the screen, the second becomes the submit
     * request.
     */
    public static void start(Activity activity, String showhashmap, String payhashmap) {
        Intent intent = new Intent(activity, AffirmMessageActivity.class);
        intent.putExtra("showhashmap", showhashmap);
        intent.putExtra("payhashmap", payhashmap);
        activity.startActivity(intent);
    }


    @OnClick({R.id.but_edit_button, R.id.but_submit_button})
    public void onViewClicked(View view) {
        // Both buttons share this handler, and the clicked view's id selects the action.
        switch (view.getId()) {
            case R.id.but_edit_button:
                // Going back to edit sends nothing; this screen is simply dropped.
                finish();
                break;
            case R.id.but_submit_button:
                // A missing pay map makes the tap a silent no-op, with no request and no toast.
                if (payMap != null) {
                    // The StatusCallback is built with this activity and true, and it routes the
                    // reply to exactly one of the three handlers below.
                    String url = "https://api.example/logistics/plan/order/add";
                    // the pay map is sent as encrypted JSON in the "par" parameter
                    ((com.lzy.okgo.request.PostRequest) OkGo.<ApiResponse2<Object>>post(url)
                            .params("par", ParamEncryptor.encrypt(new Gson().toJson(payMap)), new boolean[0]))
                            .execute(new StatusCallback<ApiResponse2<Object>>(this, true) {
                                @Override
                                public void onCodeError(int code, String message) {
                                    // The base error handling runs first, then the server's
                                    // message is shown to the user.
                                    super.onCodeError(code, message);
                                    showToast(message);
                                }

                                @Override
                                public void onListData(Response<ApiResponse2<Object>> response, String message) {
                                    showToast(message);
                                    // Any subscriber registered on the default bus for ValueParam
                                    // receives this event after each successful submit.
                                    EventBus.getDefault().post(new ValueParam(120));
                                    // The car code is read back from its text view, so it is
                                    // whatever initData displayed. The data is turned into text by
                                    // concatenation, so a null value becomes the string "null".
                                    dialog.showOrder(ViewTextExtractor.getText2(mCarCood), "" + response.body().data);
                                }

                                @Override
                                public void onEmptyData(Response<ApiResponse2<Object>> response, String message) {
                                    // An empty result only shows the message: no event is posted
                                    // and the dialog stays hidden.
                                    showToast(message);
                                }
                            });
                }
                break;
        }
    }

}
