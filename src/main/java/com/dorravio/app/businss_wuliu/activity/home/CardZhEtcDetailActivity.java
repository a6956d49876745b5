/*
 * Shows one ETC card as two tabs, ETC recharge records first and ETC consumption records second,
 * plus a menu to unbind the card or open recharging. The card arrives as the "carbean" extra, and
 * its id and class go to both list fragments through one shared bundle. Unbinding checks a
 * six-character password, sends it with the user, group and card id as a single encrypted JSON
 * field, and on success confirms to the user, posts a ValueParam event and finishes when
 * confirmed.
 */
package com.dorravio.app.businss_wuliu.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.finance.FinanceRechargeActivity2;
import com.dorravio.app.businss_wuliu.adapter2.TitledFragmentAdapter;
import com.dorravio.app.businss_wuliu.fragment.home.CardZhEtcConsumeListFragment;
import com.dorravio.app.businss_wuliu.fragment.home.CardZhEtcRechargeListFragment;
import com.dorravio.app.businss_wuliu.view.myspinner.MySpinnerImage;
import com.dorravio.app.businss_wuliu.view.myspinner.MenuItem;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.net.callback.StatusDialogCallback;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.entity.EtcCard;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.view.CommonDialog;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardZhEtcDetailActivity extends BaseActivity {
    /**
     * Menu icon; its listener switches on the picked label text, so the item labels set in
     * initData and the cases in initListeners have to stay identical.
     */
    @BindView(R.id.tv_more_recharge)
    MySpinnerImage mIvMoreIcon;

    ArrayList<MenuItem> mSpinnerItems;

    BaseFragment mRechargeFragment;
    BaseFragment mConsumeFragment;
    TitledFragmentAdapter mPagerAdapter;
    List<BaseFragment> mFragmentList;

    /**
     * Card shown here; assigned in initViews and needed later for the card id sent when unbinding.
     */
    EtcCard mCardBean;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_carrydetail)
    ViewPager vpCarrydetail;

    /**
     * Stores the card under "carbean"; initViews reads that same key, so any launch path other
     * than this one must use it too.
     */
    public static void start(Activity activity, EtcCard etcCard) {
        Intent intent = new Intent(activity, CardZhEtcDetailActivity.class);
        intent.putExtra("carbean", etcCard);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_detail2;
    }

    @Override
    public void initViews() {
        super.initViews();
        ToolbarUtils.setupToolbar(this, findViewById(R.id.rl_search_transport));

        // The extra must be an EtcCard; when it is missing, getCARD_ID below fails and the screen
        // does not finish building.
        mCardBean = (EtcCard) getIntent().getSerializableExtra("carbean");
        // A single bundle serves both fragments, so the recharge and consumption lists always get
        // the same card id and class.
        Bundle bundle = new Bundle();
        bundle.putInt("cardid", mCardBean.getCARD_ID());
        bundle.putInt("cardclass", mCardBean.getCARD_CLASS());

        mRechargeFragment = new CardZhEtcRechargeListFragment();
        mRechargeFragment.setArguments(bundle);
        mRechargeFragment.title = "ETC充值记录";
        mConsumeFragment = new CardZhEtcConsumeListFragment();
        mConsumeFragment.title = "ETC消费记录";
        mConsumeFragment.setArguments(bundle);
        // Adding recharge before consumption makes the recharge list the first page and tab.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(mRechargeFragment);
        mFragmentList.add(mConsumeFragment);

        mPagerAdapter = new TitledFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        vpCarrydetail.setAdapter(mPagerAdapter);
        // Must follow setAdapter: setupWithViewPager creates tabs from the adapter's pages and
        // links tab taps to page swipes.
        tabLayout.setupWithViewPager(vpCarrydetail);
    }

    @Override
    public void initData() {
        //spinner菜单项
        mSpinnerItems = new ArrayList<>();

        // The labels here are matched literally by the switch in initListeners: the first one
        // leads to unbinding, the second to recharging.
        mSpinnerItems.add(new MenuItem("删除卡片", R.mipmap.delete_white_icon));
        mSpinnerItems.add(new MenuItem("去充值", R.mipmap.recharge_white_icon));

        mIvMoreIcon.setItems(mSpinnerItems);
    }

    /**
     * Handles the back arrow only; it finishes the activity.
     */
    @OnClick(R.id.iv_back_recharge)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_recharge:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListeners() {
        // Selections are matched by label string; with no default case, an unknown label is
        // ignored.
        mIvMoreIcon.listener = new MySpinnerImage.OnImageItemSelectedListener() {
            @Override
            public void onItemSelected(String item) {
                switch (item) {
                    case "删除卡片":
                        View pwdView = LayoutInflater.from(CardZhEtcDetailActivity.this).inflate(R.layout.add_card_pwd_layout, null);
                        // The password view has no parent until the dialog takes it as content;
                        // cancelable is switched off, leaving the cancel and confirm buttons as
                        // the intended exits.
                        CommonDialog.Builder builder = new CommonDialog.Builder(CardZhEtcDetailActivity.this, 6);
                        builder.cancelable = false;
                        builder.contentView = pwdView;
                        final CommonDialog dialog = builder.create();
                        dialog.show();
                        // Views come from pwdView itself, the layout given to the builder, so
                        // these are the widgets shown in the open dialog.
                        final EditText pwdEdit = (EditText) pwdView.findViewById(R.id.et_bind_card_pwd_id);
                        TextView titleTv = (TextView) pwdView.findViewById(R.id.card_pwd_title);
                        titleTv.setText("解绑卡片");
                        Button negative = (Button) pwdView.findViewById(R.id.negativeButton);
                        Button positive = (Button) pwdView.findViewById(R.id.positiveButton);
                        negative.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        positive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Trimming happens first, so an all-space entry counts as empty,
                                // and " 654321" becomes "654321" and passes; any other length, say
                                // 7, is refused with a toast and the dialog stays open.
                                String pwd = pwdEdit.getText().toString().trim();
                                if (TextUtils.isEmpty(pwd)) {
                                    showToast("请输入密码！");
                                    return;
                                } else if (pwd.length() != 6) {
                                    showToast("密码必须是六位，请重新输入");
                                    return;
                                }

                                // Payload keys: u user, g group, c card id, p password; Gson turns
                                // the map into JSON, ParamEncryptor.encrypt transforms it, and the
                                // result is posted as the one parameter "par".
                                Map<String, Object> map = new HashMap<>();
                                map.put("u", UserSession.getUserId());
                                map.put("g", UserSession.getGroupId());
                                map.put("c", mCardBean.getCARD_ID());
                                map.put("p", pwd);

                                ((com.lzy.okgo.request.PostRequest) OkGo.<ApiResponse2<Object>>post("https://app.cardservice.example/app/logistics/groupRemoveCard")
                                        .params("par", ParamEncryptor.encrypt(new Gson().toJson(map)), new boolean[0]))
                                        .execute(new StatusDialogCallback<ApiResponse2<Object>>(CardZhEtcDetailActivity.this, true) {

                                            // Leaves error-code handling to StatusDialogCallback
                                            // unchanged.
                                            @Override
                                            public void onCodeError(int code, String msg) {
                                                super.onCodeError(code, msg);
                                            }

                                            @Override
                                            public void onDataSuccess(Response<ApiResponse2<Object>> response, String message) {
                                                // This ConfirmDialog is new and local; it shadows
                                                // the password dialog's name, and its confirm
                                                // listener is the only path here that finishes the
                                                // activity.
                                                ConfirmDialog dialog = new ConfirmDialog(CardZhEtcDetailActivity.this);
                                                dialog.cancelText = "取消";
                                                dialog.confirmText = "我知道了";
                                                dialog.title = "卡片解绑成功";
                                                dialog.listener = new ConfirmDialog.OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm(Dialog materialDialog, boolean which) {
                                                        CardZhEtcDetailActivity.this.finish();
                                                    }
                                                };
                                                dialog.show();
                                                // Sent before the user dismisses the confirmation,
                                                // so listeners elsewhere update whether or not the
                                                // user confirms.
                                                EventBus.getDefault().post(new ValueParam(112));
                                            }
                                        });
                                // Closes the password dialog right after the request is queued
                                // rather than when it completes, so a failed attempt must be
                                // restarted from the menu.
                                dialog.dismiss();
                            }
                        });
                        break;
                    case "去充值":
                        // Goes to recharging; no card information is passed.
                        FinanceRechargeActivity2.start(CardZhEtcDetailActivity.this);
                        break;
                }
            }
        };
    }
}
