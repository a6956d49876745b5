/*
 * Creates a fleet record for the current session's group. initData stamps a creation time on
 * screen and fetches the group's users as captain candidates into carGroups. The captain field
 * opens a bottom dialog listing those candidates, and a tap there stores the row position in
 * selectedGroupIndex. The confirm button checks the three inputs and then posts an upsert built
 * from them and from the chosen candidate. On success it posts an EventBus event and closes the
 * screen.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter.CarGroupAdapter;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.entity.UserInfo;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.DateUtils;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.widget.CommonToolbar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.test.demo.bluetooth.untils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddCarGroupActivity extends BaseActivity {

    @BindView(R.id.common_toolbar)
    CommonToolbar commonToolbar;
    @BindView(R.id.et_car_group_name)
    EditText etCarGroupName;
    @BindView(R.id.tv_car_group)
    TextView tvChangeCarGroup;
    @BindView(R.id.et_beizhu)
    EditText etBeiZhu;
    @BindView(R.id.tv_creat_times)
    TextView tvCreatTimes;
    @BindView(R.id.queren_button)
    Button querenButton;
    /**
     * Captain candidates. The list callback replaces it as a whole, and both the picker adapter
     * and the confirm branch read it through selectedGroupIndex. It starts as an empty list, so a
     * picker opened before the response arrives shows the hint instead of rows.
     */
    List<UserInfo> carGroups;
    /**
     * -1 means no captain chosen yet, and confirm refuses to submit while it holds that value.
     * Otherwise it is the tapped row's position: tapping the third row stores 2, and the submit
     * then reads carGroups.get(2).
     */
    int selectedGroupIndex = -1;


    // Only roles "2" and "11" may create a fleet.
    public static void launchIfAdmin(Activity activity) {
        if (UserSession.getRole().equals("2") || UserSession.getRole().equals("11")) {
            activity.startActivity(new Intent(activity, AddCarGroupActivity.class));
        } else {
            // Any other role gets only a toast, and the screen is not opened.
            ToastUtil.showToast(activity,activity.getResources().getString(R.string.role_noadmin));
        }

    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_car_group;
    }

    @Override
    public final void initData() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));
        carGroups = new ArrayList<>();
        // The time shown is when the screen opened. The upsert stamps a fresh time at submit, so
        // the two can differ.
        tvCreatTimes.setText("创建时间：" + DateUtils.currentDateTime());
        String query ="";
        try {
            // Filters users to those whose GROUP_ID equals the session's group, so only members of
            // the same group are offered as captains.
            query = SessionManager.getInstance().newRequest(6, true).where("GROUP_ID").equal(UserSession.getGroupId()).getQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGo.<ApiResponse2<List<UserInfo>>>post("https://api.example/app/query")
                .params("q", query)
                .execute(new StatusCallback<ApiResponse2<List<UserInfo>>>(this, true) {
                    @Override
                    public void onCodeError(int code, String msg) {
                        super.onCodeError(code, msg);
                        // Runs the base handling first, then shows the server's message as a
                        // toast.
                        showToast(msg);
                    }

                    @Override
                    public void onEmptyData(Response<ApiResponse2<List<UserInfo>>> response, String s) {
                        super.onEmptyData(response, s);
                    }

                    // The candidate list is filled only in the list branch; onEmptyData leaves
                    // carGroups unchanged.
                    @Override
                    public void onListData(Response<ApiResponse2<List<UserInfo>>> response, String s) {
                        carGroups = response.body().getData();
                    }
                });
    }


    @OnClick({R.id.queren_button, R.id.tv_car_group})
    public void click(View view) {
        // One handler serves both the confirm button and the captain field, with the view id
        // choosing the branch.
        switch (view.getId()) {
            case R.id.queren_button:
                String carGroupName = etCarGroupName.getText().toString().trim();
                String beiZhu = etBeiZhu.getText().toString().trim();
                // The checks run in order: name, then captain, then remark. The first failure
                // shows its toast and returns, so the user sees one message at a time.
                if (TextUtils.isEmpty(carGroupName)) {
                    showToast("请输入车队名称");
                    return;
                }
                if (selectedGroupIndex == -1) {
                    showToast("请选择车队队长");
                    return;
                }
                if (TextUtils.isEmpty(beiZhu)) {
                    showToast("请输入备注内容");
                    return;
                }
                String query ="";
                try {
                    // Captain id and alias both come from the same carGroups entry. Creator is
                    // parsed with Integer.parseInt, which throws NumberFormatException on a
                    // non-numeric id and lands in the catch below. Create and update time are both
                    // set to the same submit-time value.
                    query = SessionManager.getInstance().newRequest(286, true)
                            .upSert("group_id").setValue(UserSession.getGroupId())
                            .upSert("fleet_captain_id").setValue(carGroups.get(selectedGroupIndex).getUSER_ID())
                            .upSert("fleet_captain").setValue(carGroups.get(selectedGroupIndex).getUSER_ALIAS())
                            .upSert("fleet_name").setValue(carGroupName)
                            .upSert("fleet_desc").setValue(beiZhu)
                            .upSert("fleet_creator").setValue(Integer.parseInt(UserSession.getUserId()))
                            .upSert("fleet_create_time").setValue(DateUtils.currentDateTime())
                            .upSert("fleet_update_time").setValue(DateUtils.currentDateTime())
                            .getQuery();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OkGo.<ApiResponse2<Object>>post("https://api.example/app/upsert")
                        .params("q", query)
                        .execute(new StatusCallback<ApiResponse2<Object>>(this, true) {
                            @Override
                            public void onCodeError(int code, String msg) {
                                super.onCodeError(code, msg);
                                showToast(msg);
                            }

                            @Override
                            public void onListData(Response<ApiResponse2<Object>> response, String s) {
                                // Success steps after the base list handling: toast, event, then
                                // finish.
                                super.onListData(response, s);
                                showToast("添加成功");
                                // Sent before finish, so any subscriber to ValueParam hears of the
                                // success while this screen still exists.
                                EventBus.getDefault().post(new ValueParam(107));
                                finish();
                            }

                            // The empty branch counts as success too, so the toast, event and
                            // finish can run here as well as in onListData.
                            @Override
                            public void onEmptyData(Response<ApiResponse2<Object>> response, String s) {
                                showToast("添加成功");
                                EventBus.getDefault().post(new ValueParam(107));
                                finish();
                            }
                        });
                break;
            case R.id.tv_car_group:
                // A new dialog is built on every tap, so its adapter always wraps whatever
                // carGroups holds at that moment.
                final Dialog dialog = new Dialog(this, R.style.BottomDialog);
                View contentView = LayoutInflater.from(this).inflate(R.layout.add_car_group_dialog, null);
                ListView listView = (ListView) contentView.findViewById(R.id.add_car_group_rv);
                LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.ll_add_captain_id);
                // Show the "add captain" hint instead of the list when no candidates were loaded
                if (carGroups != null && carGroups.size() == 0){
                    listView.setVisibility(View.GONE);
                    ll.setVisibility(View.VISIBLE);
                }else {
                    // A null carGroups also lands here, so the list is shown rather than the hint.
                    listView.setVisibility(View.VISIBLE);
                    ll.setVisibility(View.GONE);
                }
                listView.setAdapter(new CarGroupAdapter(this, carGroups));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The row position i indexes carGroups directly, which matches the adapter
                        // built from the same list.
                        tvChangeCarGroup.setText(carGroups.get(i).getUSER_ALIAS());
                        dialog.dismiss();
                        selectedGroupIndex = i;
                    }
                });

                dialog.setContentView(contentView);
                // Must come after setContentView, because the view was inflated with a null root
                // and only gets layout params once placed in the dialog. The width is then
                // stretched to the full screen width.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                contentView.setLayoutParams(layoutParams);
                // Bottom gravity, the slide animation style and cancel-on-outside-touch together
                // make the dialog behave as a bottom sheet.
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
        }
    }
}
