/*
 * Shows the signed-in user's profile page and routes taps on it to other screens. initData fills
 * the operator, company and role labels from UserSession, sets up the WeChat SDK handle and
 * registers with EventBus, while onResume reloads the avatar. Every bound row and icon reaches
 * click, which switches on the view id to open the matching activity. A WxLoginEvent titled "WX"
 * sends a GET that binds the WeChat account using the appid, unionid, phone and token held in
 * UserSession. The fragment receives events only between the register call in initData and the
 * unregister in onDestroy.
 */
package com.dorravio.app.businss_wuliu.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.QRCoodActivity;
import com.dorravio.app.businss_wuliu.activity.carry.AddressListActivity;
import com.dorravio.app.businss_wuliu.activity.carry.UnusualOrderListActivity;
import com.dorravio.app.businss_wuliu.activity.person.BusinessMessageActivity;
import com.dorravio.app.businss_wuliu.activity.person.CarLocationActivity;
import com.dorravio.app.businss_wuliu.activity.person.CarRealActivity;
import com.dorravio.app.businss_wuliu.activity.person.ForgerPayPwdActivity;
import com.dorravio.app.businss_wuliu.activity.person.InfoActivity;
import com.dorravio.app.businss_wuliu.activity.person.OpenCardActivity;
import com.dorravio.app.businss_wuliu.activity.person.SettingActivity;
import com.dorravio.app.businss_wuliu.activity.person.TransportRealActivity;
import com.dorravio.app.businss_wuliu.activity.person.UserManageActivity;
import com.dorravio.app.businss_wuliu.activity.traffic_query.CarViolateListActivity;
import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.businss_wuliu.wxapi.WxLoginEvent;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.util.GlideImageLoader;
import com.dorravio.app.common.util.ToastUtils;
import com.dorravio.app.common.view.CircleImage;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view fields below are assigned by PersonFragment_ViewBinding, so initData and resetState
 * need that binding in place before they touch them.
 */
public class PersonFragment extends BaseFragment {
    /**
     * The avatar is also a click target; tapping it only reloads the image.
     */
    @BindView(R.id.iv_userpic_image)
    CircleImage imageUser;

    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_operationname_control)
    TextView tvControl;
    @BindView(R.id.tv_role_person)
    TextView tvReal;

    /**
     * Created and registered anew on each initData call.
     */
    IWXAPI wxApi;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_person_layout;
    }

    @Override
    public final void initData() {
        // The id passed to createWXAPI and to registerApp is the same string, and the true flag
        // turns on the SDK's signature check.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Registers this fragment for WxLoginEvent delivery. EventBus keeps the reference until it
        // is unregistered in onDestroy, and a later initData call skips an existing registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The labels are read from UserSession only here, so session changes made later show up
        // only when initData runs again, unlike the avatar, which onResume refreshes.
        tvControl.setText(UserSession.getOperatorName());
        tvCompany.setText(UserSession.getCompanyName());
        tvReal.setText(UserSession.getRoleName());

        TextUtils.isEmpty(UserSession.getAppId());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means an avatar URL changed while another screen was on top
        // appears as soon as this fragment is visible again.
        resetState();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initData so EventBus no longer holds this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Loads the current UserSession avatar URL into imageUser through the Glide wrapper; both
     * onResume and an avatar tap call it.
     */
    private void resetState() {
        GlideImageLoader.getInstance(getActivity()).load2(UserSession.getAvatarUrl(), imageUser);
    }

    @OnClick({R.id.ll_person_info, R.id.ll_usermanage_info, R.id.ll_business_info,
            R.id.ll_abnormal_info, R.id.iv_qr_person, R.id.iv_userpic_image,
            R.id.rl_editpaypwd_person, R.id.rl_addressmange_person, R.id.rl_opencard_person,
            R.id.rl_caraddress_person, R.id.rl_carreal_person, R.id.rl_transportreal_person,
            R.id.rl_weizhangquery_person, R.id.rl_setting_person})
    public void click(View v) {
        // Any id not listed below falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.ll_person_info:
                startActivity(new Intent(getActivity(), InfoActivity.class));
                break;
            case R.id.ll_usermanage_info:
                // Only role types "2" and "11" may open user management; any other role gets the
                // role_noadmin message as a toast.
                if (UserSession.getRoleType().equals("2") || UserSession.getRoleType().equals("11")) {
                    UserManageActivity.start(getActivity());
                } else {
                    showToast(getResources().getString(R.string.role_noadmin));
                }
                break;
            case R.id.ll_business_info:
                BusinessMessageActivity.start(getActivity());
                break;
            case R.id.ll_abnormal_info:
                UnusualOrderListActivity.start(getActivity());
                break;
            case R.id.iv_qr_person:
                QRCoodActivity.open(getActivity());
                break;
            case R.id.iv_userpic_image:
                resetState();
                break;
            case R.id.rl_editpaypwd_person:
                ForgerPayPwdActivity.start(getActivity());
                break;
            case R.id.rl_addressmange_person:
                // Unlike the other rows, this one asks for a result, passing the hosting activity
                // together with the values 1 and 0.
                AddressListActivity.startForResult(getActivity(), 1, 0);
                break;
            case R.id.rl_opencard_person:
                OpenCardActivity.launch(getActivity());
                break;
            case R.id.rl_caraddress_person:
                CarLocationActivity.start(getActivity());
                break;
            case R.id.rl_carreal_person:
                CarRealActivity.start(getActivity());
                break;
            case R.id.rl_transportreal_person:
                TransportRealActivity.start(getActivity());
                break;
            case R.id.rl_weizhangquery_person:
                CarViolateListActivity.start(getActivity());
                break;
            case R.id.rl_setting_person:
                SettingActivity.start(getActivity());
                break;
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the callback can show toasts
     * directly; events with any other title are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WxLoginEvent event) {
        //微信登录回调回来的数据
        if (event.title.equals("WX")) {
            // appid, unionid, tel and token are read from UserSession at the moment the event
            // arrives, and clientType and type are fixed values sent with every binding request.
            OkGo.<ApiResponse>get("https://api.logistics.example/AppWechatLoginDriver/appWechatBinding")
                    .params("appid", UserSession.getAppId())
                    .params("unionid", UserSession.getUnionId())
                    .params("clientType", "3")
                    .params("type", "2")
                    .params("tel", UserSession.getTel())
                    .params("token", UserSession.getToken())
                    .execute(new LoadingCallback<ApiResponse>(getActivity()) {
                        // Every handler in this callback reports to the user only through a toast,
                        // and none of them updates the views or UserSession.
                        @Override
                        public void onLocalError(String error) {
                            ToastUtils.showToast(getActivity(), error);
                        }

                        @Override
                        public void onErrorMessage(String code) {
                            ToastUtils.showToast(getActivity(), code);
                        }

                        @Override
                        public void onCodeError(Response<ApiResponse> response, String code) {
                            ToastUtils.showToast(getActivity(), "微信绑定成功");
                        }
                    });
        }

    }


}
