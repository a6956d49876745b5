/*
 * Looks up a vehicle by plate number and plate colour. The plate and a colour code go into an item
 * map, which is wrapped with user, client, name and method fields, turned into JSON, encrypted,
 * and posted as par to a shared data endpoint. The onEmptyData callback reads the reply's data
 * and, when it is present, adds the typed plate under carcood and opens CarRealResultActivity with
 * the map as JSON. onListData only shows a toast. EventBus registration is paired between initView
 * and onDestroy.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarRealActivity extends BaseActivity {

  @BindView(R.id.et_carcood_transportreal)
  EditText mEtCarCood;
  @BindView(R.id.rg_carcolor)
  RadioGroup mRgCarColor;

  @Override
  public int getLayoutId() {
    return R.layout.activity_car_real;
  }

  @Override
  public void initView() {
    // Pan mode keeps the plate field visible above the soft keyboard.
    getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    ToolbarUtils.setupToolbar(this, findViewById(R.id.toolbar_plan));
    // Unregistered in onDestroy. The empty Event subscriber lets the registration succeed.
    EventBus.getDefault().register(this);
  }

  @Override
  public void initData() {
  }

  @OnClick({R.id.query_button})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.query_button:
        // Only the plate is required. The colour falls back to 1 when the yellow button is not
        // checked.
        if (ViewTextExtractor.getText2(mEtCarCood).isEmpty()) {
          showToast("请输入车牌号！");
        } else {
          // Inner item map: vclN holds the plate, and vco holds the colour code, for example 2 for
          // a yellow plate.
          HashMap par = new HashMap<>();
          par.put("vclN", ViewTextExtractor.getText2(mEtCarCood));
          if (mRgCarColor.getCheckedRadioButtonId() == R.id.rb_coodyellow) {
            par.put("vco", 2);
          } else {
            par.put("vco", 1);
          }
          // The outer map nests par under item, so the request JSON carries it as a nested object.
          HashMap reqraa = new HashMap<>();
          reqraa.put("userId", UserSession.getUserId());
          reqraa.put("userType", 1);
          reqraa.put("clientType", 11);
          reqraa.put("name", "vQueryLicense");
          reqraa.put("method", 1);
          reqraa.put("item", par);
          // The whole outer map is turned into JSON, encrypted with ParamEncryptor, and sent as
          // the form field par.
          OkGo.<ApiResponse2<TypedMap<String, Object>>>post("https://app.logistics.example/ext/getData")
              .params("par", ParamEncryptor.encrypt(new Gson().toJson(reqraa)))
              .execute(new StatusCallback<ApiResponse2<TypedMap<String, Object>>>(this,
                  true) {
                @Override
                public void onEmptyData(Response<ApiResponse2<TypedMap<String, Object>>> response,
                    String msg) {
                  // The plate is read again at reply time, so the text in the field at that moment
                  // goes under carcood. Nothing opens when data is null.
                  TypedMap<String, Object> mapData = response.body().data;
                  if (mapData != null) {
                    mapData.put("carcood", ViewTextExtractor.getText2(mEtCarCood));
                    CarRealResultActivity.start(CarRealActivity.this, new Gson().toJson(mapData));
                  }
                }

                @Override
                public void onCodeError(int code, String msg) {
                  // The base handling runs first, then the message is toasted.
                  super.onCodeError(code, msg);
                  showToast(msg);
                }

                @Override
                public void onListData(Response<ApiResponse2<TypedMap<String, Object>>> response,
                    String msg) {
                  // This path shows a toast and opens nothing.
                  showToast("成功！");
                }
              });
        }
        break;
    }
  }

  @Override
  protected void initListener() {

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key cancels every OkGo request, finishes, and returns false. Other keys go to the
    // base class.
    boolean handled = true;
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        OkGo.getInstance().cancelAll();
        this.finish();
        handled = false;
        break;
      default:
        handled = super.onKeyDown(keyCode, event);
        break;
    }
    return handled;
  }

  /**
   * The method body is empty, so received events are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(ValueParam event) {
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Opens this screen from the given activity with no extras.
   */
  public static void start(Activity activity) {
    Intent intent = new Intent(activity, CarRealActivity.class);
    activity.startActivity(intent);
  }
}
