/*
 * Looks up a vehicle's road transport permit from a plate number and a plate colour. query builds
 * the item map and a wrapper map around it, turns the wrapper into JSON, encrypts it with
 * ParamEncryptor and posts it as the single par field. The answer reaches onEmptyData. showResult
 * then either opens the result screen with the data as JSON or shows a message. Back cancels
 * pending requests, so no result opens after the screen has closed.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.widget.CommonToolbar;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

/**
 * 道路运输证查询: plate number and colour go to the ext/getData service ("vQueryTransport"); the
 * answer opens TransportRealResultActivity. Same form as CarRealActivity, whose layout it uses.
 */
public class TransportRealActivity extends BaseActivity {

    EditText mEtCarCood;
    RadioGroup mRgCarColor;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_real;
    }

    @Override
    public void initView() {
        // Pan mode shifts the window to keep the focused plate field visible when the keyboard
        // opens, instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar_plan);
        ToolbarUtils.setupToolbar(this, toolbar);
        toolbar.setTitle("道路运输证查询");
        mEtCarCood = (EditText) findViewById(R.id.et_carcood_transportreal);
        mRgCarColor = (RadioGroup) findViewById(R.id.rg_carcolor);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.query_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query();
            }
        });
    }

    private void query() {
        final String carCode = ViewTextExtractor.getText2(mEtCarCood);
        // An empty plate stops here with a prompt, before any map is built or any request is sent.
        if (carCode.isEmpty()) {
            showToast("请输入车牌号！");
            return;
        }
        HashMap<String, Object> item = new HashMap<>();
        item.put("vclN", carCode);
        // yellow plate 2, any other 1, as in the licence query
        item.put("vco", mRgCarColor.getCheckedRadioButtonId() == R.id.rb_coodyellow ? 2 : 1);
        // Apart from userId and the item, every value in this wrapper is fixed: userType 1,
        // clientType 11, method 1, and the name that picks the service.
        HashMap<String, Object> par = new HashMap<>();
        par.put("userId", UserSession.getUserId());
        par.put("userType", 1);
        par.put("clientType", 11);
        par.put("name", "vQueryTransport");
        par.put("method", 1);
        par.put("item", item);
        // The whole wrapper travels as one encrypted JSON string in par, so none of its keys
        // appear as plain request parameters.
        OkGo.<ApiResponse2<TypedMap<String, Object>>>post("https://app.logistics.example/ext/getData")
                .params("par", ParamEncryptor.encrypt(new Gson().toJson(par)))
                .execute(new StatusCallback<ApiResponse2<TypedMap<String, Object>>>(this, true) {
                    // The service answers one object with total 0, so it arrives here.
                    @Override
                    public void onEmptyData(Response<ApiResponse2<TypedMap<String, Object>>> response, String msg) {
                        showResult(response.body().data, carCode, msg);
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        // super runs first so the base callback's own handling is kept, and then
                        // the message is shown.
                        super.onCodeError(code, msg);
                        showToast(msg);
                    }
                });
    }

    private void showResult(TypedMap<String, Object> data, String carCode, String msg) {
        if (data == null) {
            // An empty server message falls back to the built-in not-found text.
            showToast(msg.isEmpty() ? "未查询到该车辆的道路运输证信息" : msg);
            return;
        }
        // the entered plate goes along, as CarRealActivity does
        data.put("carcood", carCode);
        TransportRealResultActivity.start(this, new Gson().toJson(data));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // cancelAll stops every request still pending on the shared OkGo client, not only this
        // query.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // a late answer must not open the result after the screen is gone
            OkGo.getInstance().cancelAll();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TransportRealActivity.class);
        activity.startActivity(intent);
    }
}
