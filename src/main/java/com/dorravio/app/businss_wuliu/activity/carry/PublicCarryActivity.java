/*
 * Runs a four-step form for publishing a freight listing. A ViewPager holds the goods, sender,
 * receiver and settlement fragments, and four radio buttons in the same order act as step tabs.
 * Each fragment reports back through onValue under its title. The first three steps store a map of
 * their inputs and tick the step buttons up to the next step, which also pages forward through
 * onCheckedChanged. When the settlement step reports a Double price, the three stored maps and the
 * price are packed into one upsert query and posted, and a success dialog then closes the screen.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.callback.KeyValueCallback;
import com.dorravio.app.businss_wuliu.fragment.carry.PubEndMessageFragment;
import com.dorravio.app.businss_wuliu.fragment.carry.PubGoodsMessageFragment;
import com.dorravio.app.businss_wuliu.fragment.carry.PubIncomMessageFragment;
import com.dorravio.app.businss_wuliu.fragment.carry.PubSendMessageFragment;
import com.dorravio.app.businss_wuliu.adapter2.TitledFragmentAdapter;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.DateUtils;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.widget.CommonToolbar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublicCarryActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,KeyValueCallback{


    @BindView(R.id.toobar_publiccarry)
    CommonToolbar toobarPubliccarry;
    @BindView(R.id.rb_goodsmessage_public)
    RadioButton rbGoodsmessagePublic;
    @BindView(R.id.rb_sendmessage_public)
    RadioButton rbSendmessagePublic;
    @BindView(R.id.rb_incommessage_public)
    RadioButton rbIncommessagePublic;
    @BindView(R.id.rb_endmessage_public)
    RadioButton rbEndmessagePublic;
    @BindView(R.id.ll_step_puclic)
    LinearLayout llStepPuclic;
    @BindView(R.id.vp_publiccarry)
    ViewPager vpPubliccarry;
    /**
     * Step pages, kept in the same order as radioButtons, so index i in one list and index i in
     * the other refer to the same step.
     */
    List<BaseFragment> fragments;
    List<RadioButton> radioButtons;
    /**
     * Holds the last map reported by each of the first three steps. Each stays null until its step
     * calls onValue, and the settlement case reads all three.
     */
    HashMap<String, Object> goodsMessage,sendMessage,incomeMessage;
    /**
     * Price from the settlement step, set just before the query is built.
     */
    Double totalPrice;


    @Override
    public final int getLayoutId() {
        return R.layout.activity_public_carry;
    }


    @Override
    public final void initData() {
        // Button order must follow the page order set in initViews, because checkStepsUpTo walks
        // this list by index and onCheckedChanged sends each button to a fixed page index.
        radioButtons = new ArrayList<>();
        radioButtons.add(rbGoodsmessagePublic);
        radioButtons.add(rbSendmessagePublic);
        radioButtons.add(rbIncommessagePublic);
        radioButtons.add(rbEndmessagePublic);
    }

    @Override
    public final void initViews() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.toobar_publiccarry));
        // The titles set here are the same strings that onValue switches on.
        PubGoodsMessageFragment goodsMessageFragment = new PubGoodsMessageFragment();
        goodsMessageFragment.title = "货品信息";
        // Registers this activity as the step's KeyValueCallback, the route by which the step's
        // input reaches onValue.
        goodsMessageFragment.setNextClick(this);

        PubSendMessageFragment sendMessageFragment = new PubSendMessageFragment();
        sendMessageFragment.title = "发货信息";
        sendMessageFragment.setNextClick(this);

        PubIncomMessageFragment incomMessageFragment = new PubIncomMessageFragment();
        incomMessageFragment.title = "收货信息";
        incomMessageFragment.setNextClick(this);

        PubEndMessageFragment endMessageFragment = new PubEndMessageFragment();
        endMessageFragment.title = "结算方式";
        endMessageFragment.setNextClick(this);

        fragments = new ArrayList<>();
        fragments.add(goodsMessageFragment);
        fragments.add(sendMessageFragment);
        fragments.add(incomMessageFragment);
        fragments.add(endMessageFragment);
        // The adapter receives this same list, so page positions follow the add order above.
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getSupportFragmentManager(), fragments);
        vpPubliccarry.setAdapter(adapter);
    }

    @Override
    protected final void bindListeners() {
        // All four buttons share one listener; onCheckedChanged turns each state change into a
        // page switch.
        rbGoodsmessagePublic.setOnCheckedChangeListener(this);
        rbSendmessagePublic.setOnCheckedChangeListener(this);
        rbIncommessagePublic.setOnCheckedChangeListener(this);
        rbEndmessagePublic.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onValue(String key, final Object value) {
        switch (key){
            case "货品信息":
                // Ticks buttons 0 and 1. If button 1 was unchecked, its listener moves the pager
                // to page 1, the sender step.
                checkStepsUpTo(2);
                // 直接拿到货品信息
                goodsMessage = (HashMap<String, Object>) value;
                break;
            case "发货信息":
                checkStepsUpTo(3);
                // 直接拿到发货信息
                sendMessage = (HashMap<String, Object>) value;
                break;
            case "收货信息":
                checkStepsUpTo(4);
                // 直接拿到收货信息
                incomeMessage = (HashMap<String, Object>) value;
                break;
            case "结算方式":
                if(value instanceof Double){
                    totalPrice = (Double) value;
                    // An exception while building returns before the post, so the request is only
                    // sent with a finished query string.
                    String qm = "";
                    // Goods fields come from goodsMessage, loading fields from sendMessage and
                    // unloading fields from incomeMessage. The remaining values are fixed or taken
                    // from UserSession and the clock, and getQuery yields the string posted as par
                    // below.
                    try {
                        // The map lookups throw NullPointerException if an earlier step never
                        // reported, for example when the user jumps ahead with the radio buttons.
                        // The catch below then returns without posting anything.
                        qm = SessionManager.getInstance()
                                .newRequest(379, true)
                                .upSert("group_id_ref").setValue(UserSession.getGroupId())
                                .upSert("goods_name").setValue(goodsMessage.get("goodsname"))
                                .upSert("need_car_length").setValue(goodsMessage.get("carlong"))
                                .upSert("need_car_type_id").setValue(goodsMessage.get("cartype"))
                                .upSert("goods_weight").setValue(goodsMessage.get("goodsweight"))
                                .upSert("total_price").setValue(totalPrice)
                                .upSert("goods_img_path").setValue(goodsMessage.get("photourl"))

                                .upSert("loading_county_id").setValue(sendMessage.get("sendaddress"))
                                .upSert("loading_address").setValue(sendMessage.get("editaddress"))
                                .upSert("loading_lon").setValue(sendMessage.get("lon"))
                                .upSert("loading_lat").setValue(sendMessage.get("lat"))
                                .upSert("loading_people_name").setValue(sendMessage.get("sendpeople"))
                                .upSert("loading_tel").setValue(sendMessage.get("peoplenum"))
                                .upSert("loading_desc").setValue("装货备注")

                                .upSert("unload_county_id").setValue(incomeMessage.get("Incomaddress"))
                                .upSert("unload_address").setValue(incomeMessage.get("editaddress"))
                                .upSert("unload_lon").setValue(incomeMessage.get("lon"))
                                .upSert("unload_lat").setValue(incomeMessage.get("lat"))
                                .upSert("unload_people_name").setValue(incomeMessage.get("Incompeople"))
                                .upSert("unload_desc").setValue("卸货备注")
                                .upSert("unload_tel").setValue(incomeMessage.get("peoplenum"))

                                .upSert("unit_id_ref").setValue(0)
                                .upSert("create_user_id").setValue(UserSession.getUserId())
                                .upSert("create_time").setValue(DateUtils.currentDateTime())
                                .upSert("update_time").setValue(DateUtils.currentDateTime())
                                .upSert("goods_use_flag").setValue(1)
                                .getQuery();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // The request goes out only when building the query succeeded.
                    OkGo.<ApiResponse2<Object>>post("https://app.freight.example/app/upsertnd")
                            .params("par",qm,new boolean[0])
                            .execute(new StatusCallback<ApiResponse2<Object>>(this,true) {

                                // A non-success status code shows the server's message and leaves
                                // the form open.
                                @Override
                                public void onCodeError(int code, String message) {
                                    super.onCodeError(code, message);
                                    showToast(message);
                                }

                                // An empty payload is treated as success just like a list payload;
                                // both show the dialog whose button calls finish.
                                @Override
                                public void onEmptyData(Response<ApiResponse2<Object>> response, String errorMessage) {
                                    super.onEmptyData(response, errorMessage);
                                    showToast("发布成功0");
                                    PublicCarryActivity.this.showTipDialog("提示", "信息发布成功",view -> finish());
                                }

                                @Override
                                public void onListData(Response<ApiResponse2<Object>> response, String errorMessage) {
                                    showToast("发布成功");
                                    PublicCarryActivity.this.showTipDialog("提示", "信息发布成功",view -> finish());
                                }

                            });
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.rb_goodsmessage_public:
                vpPubliccarry.setCurrentItem(0);
                break;
            case R.id.rb_sendmessage_public:
                vpPubliccarry.setCurrentItem(1);
                break;
            case R.id.rb_incommessage_public:
                vpPubliccarry.setCurrentItem(2);
                break;
            case R.id.rb_endmessage_public:
                vpPubliccarry.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    /**
     * 设置顶部已经选中的步骤
     */
    private void checkStepsUpTo(int index) {
        // Checks buttons 0 through index-1 and leaves later ones as they are. Only buttons that
        // were unchecked get set, so only those fire onCheckedChanged, and the last of them
        // decides the page shown. For example, with index 4 after the receiver step, button 3
        // becomes checked and the pager shows the settlement page.
        for (int i = 0; i < index; i++) {
            if (!radioButtons.get(i).isChecked()) {
                radioButtons.get(i).setChecked(true);
            }
        }
    }

    public static void start(Activity activity) {
        // Opens the form without a request code, so the caller gets no result back.
        activity.startActivity(new Intent(activity,PublicCarryActivity.class));
    }
}
