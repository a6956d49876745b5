/*
 * Collects a plate number, a frame number and a plate colour, and posts them as one encrypted
 * parameter to the car-location endpoint. On a successful reply it opens CarLocationMapActivity
 * with the returned data turned into JSON. initView sets up the window, the toolbar, EventBus
 * registration and the input filter. onViewClicked does the checks and the request. onDestroy
 * undoes the registration, and the back key cancels all OkGo requests before finishing.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.filter.AlphaNumFilter;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.platekeyview.PlateEditText;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarLocationActivity extends BaseActivity {
  @BindView(R.id.et_carcood_transportreal)
  PlateEditText mEtCarCood;
  @BindView(R.id.et_carrealnum_transportreal)
  EditText mCarRealNum;
  @BindView(R.id.rg_carcolor)
  RadioGroup mRgCarColor;

  @Override
  public int getLayoutId() {
    return R.layout.activity_car_location;
  }

  @Override
  public void initView() {
    // Pan mode keeps the focused field visible above the soft keyboard without resizing the
    // layout.
    getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    ToolbarUtils.setupToolbar(this, findViewById(R.id.toolbar_plan));
    // Registered here and unregistered in onDestroy. The empty Event subscriber below gives
    // EventBus a @Subscribe method, which registration requires.
    EventBus.getDefault().register(this);
    // Replaces any existing filters on the frame number field with an AlphaNumFilter built with a
    // limit of 20.
    mCarRealNum.setFilters(new InputFilter[]{new AlphaNumFilter(this, 20)});
  }

  @Override
  public void initData() {
  }

  @OnClick({R.id.query_button})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.query_button:
        // Fields are checked in order. Only the first empty one is reported, and no request is
        // sent.
        if (ViewTextExtractor.getText2(mEtCarCood).isEmpty()) {
          showToast("请输入车牌号！");
        } else if (ViewTextExtractor.getText2(mCarRealNum).isEmpty()) {
          showToast("请输入车架号！");
        } else {
          // A raw map lets values of mixed types go into the JSON, numbers as numbers and text as
          // strings.
          HashMap par = new HashMap<>();
          par.put("method", 3);
          par.put("user", UserSession.getUserId());
          par.put("userType", 1);
          par.put("client", 11);
          par.put("code", ViewTextExtractor.getText2(mEtCarCood));
          par.put("vin", ViewTextExtractor.getText2(mCarRealNum));
          // Only the yellow button gives plateColor 2. Any other choice, including no choice,
          // sends 1.
          if (mRgCarColor.getCheckedRadioButtonId() == R.id.rb_coodyellow) {
            par.put("plateColor", 2);
          } else {
            par.put("plateColor", 1);
          }
          // The whole map is turned into JSON, encrypted with ParamEncryptor, and sent as the
          // single form field par.
          OkGo.<ApiResponse2<TypedMap<String, Object>>>post("https://app.logistics.example/app/location/getCarLocation")
              .params("par", ParamEncryptor.encrypt(new Gson().toJson(par)))
              .execute(new StatusCallback<ApiResponse2<TypedMap<String, Object>>>(this,
                  true) {
                // When the reply carries no data, the server's message is shown.
                @Override
                public void onEmptyData(Response<ApiResponse2<TypedMap<String, Object>>> response,
                    String msg) {
                  showToast(msg);
                }

                @Override
                public void onCodeError(int code, String msg) {
                  // The base handling runs first, then the message is toasted.
                  super.onCodeError(code, msg);
                  showToast(msg);
                }

                // The data map is turned back into JSON and passed to the map screen. Nothing
                // opens when data is null.
                @Override
                public void onListData(Response<ApiResponse2<TypedMap<String, Object>>> response,
                    String msg) {
                  showToast("成功！");
                  TypedMap<String, Object> mapData = response.body().data;
                  if (mapData != null) {
                  String json = new Gson().toJson(mapData);
                  CarLocationMapActivity.start(CarLocationActivity.this, json);
                }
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
    // The back key cancels every OkGo request, not just this screen's, finishes, and returns false
    // so the key is not reported as handled. Other keys go to the base class.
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
    Intent intent = new Intent(activity, CarLocationActivity.class);
    activity.startActivity(intent);
  }

  /**
   * Binds the annotated fields and the query click once the base onCreate has returned.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }
}
