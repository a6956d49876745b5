/*
 * Edits a single text field of a fleet record: the captain when updateType is 1, the fleet name
 * for any other value. initView reads the mode, the initial text and the record's pk from the
 * intent, sets the title and hint, and hooks the toolbar's right button to save. Saving trims the
 * input, rejects empty text, builds an upsert keyed by pk and posts it. On success it posts an
 * EventBus event and closes the screen, and launch is the static way to open it.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.widget.CommonToolbar;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class SetCaptainActivity extends BaseActivity {
    @BindView(R.id.et_captain_id)
    EditText etCaptainId;
    @BindView(R.id.img_clear_id)
    ImageView imgClearId;
    @BindView(R.id.common_toolbar)
    CommonToolbar toolbar;
    /**
     * A value of 1 selects captain editing. launch always passes 2, so screens opened through it
     * use the fleet-name mode.
     */
    private int updateType;
    /**
     * JSON text for the record key, parsed into a Map when the upsert is built.
     */
    private String pk;

    private int captainId;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_set_captail_layout;
    }

    @Override
    public final void initView() {
        ToolbarUtils.setupToolbar(this, null);
        // A missing extra falls back to 0, which takes the fleet-name branch.
        updateType = getIntent().getIntExtra("updateType", 0);
        captainId = getIntent().getIntExtra("fleet_captain_id", 0);
        String strCaptainId = getIntent().getStringExtra("str");
        pk = getIntent().getStringExtra("pk");
        if (updateType == 1) {
            toolbar.setTitle("修改车队队长");
            etCaptainId.setHint("请输入车队队长姓名");
        } else {
            toolbar.setTitle("设置车队名称");
            etCaptainId.setHint("请输入车队名称");
        }
        etCaptainId.setText(strCaptainId);
        toolbar.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Trimming makes whitespace-only input count as empty; for example, "  " shows the
                // prompt and sends nothing.
                String str = etCaptainId.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    if (updateType == 1) {
                        showToast("请输入队长姓名");
                    } else {
                        showToast("请输入车队名称");
                    }
                } else {
                    // The column written follows the mode: updateType 1 writes fleet_captain, and
                    // any other value writes fleet_name.
                    String filed = updateType == 1 ? "fleet_captain" : "fleet_name";

                    String query = "";

                    try {
                        // If building the query fails, the trace is printed and query is left
                        // empty for the post below.
                        query = SessionManager.getInstance().newRequest(286, true)
                                .where("pk").equal(new Gson().fromJson(pk, Map.class))
                                .upSert(filed).setValue(str)
                                .getQuery();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    OkGo.<ApiResponse2<Object>>post("https://service.example/app/upsert").params("q", query).execute(new StatusCallback<ApiResponse2<Object>>(SetCaptainActivity.this, true) {
                        @Override
                        public void onCodeError(int errorCode, String errorMessage) {
                            super.onCodeError(errorCode, errorMessage);
                            showToast(errorMessage);
                        }

                        @Override
                        public void onEmptyData(Response<ApiResponse2<Object>> response, String message) {
                            super.onEmptyData(response, message);
                            showToast("设置失败");
                        }

                        @Override
                        public void onListData(Response<ApiResponse2<Object>> response, String message) {
                            // Only this success hook posts ValueParam(107) and finishes. The other
                            // hooks leave the screen open so the user can try again.
                            showToast("设置成功");
                            EventBus.getDefault().post(new ValueParam(107));
                            finish();
                        }
                    });
                }
            }
        });

    }

    /**
     * Does nothing when activity is null. The captain argument becomes the "str" extra that
     * prefills the input.
     */
    public static void launch(Activity activity, String captain, int captainId, String pk) {
        if (activity != null) {
            Intent intent = new Intent(activity, SetCaptainActivity.class);
            intent.putExtra("updateType", 2);
            intent.putExtra("str", captain);
            intent.putExtra("fleet_captain_id", captainId);
            intent.putExtra("pk", pk);
            activity.startActivity(intent);
        }
    }

    @OnClick(R.id.img_clear_id)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_clear_id:
                // Clears only the input; nothing is saved until the toolbar button is pressed.
                etCaptainId.setText("");
                break;
        }
    }
}
