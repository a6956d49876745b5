package com.dorravio.app.businss_wuliu.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.ToolbarUtils;
import com.google.gson.reflect.TypeToken;

/**
 * Result of the road-transport permit lookup: the plate and its operating-permit number
 * (经营许可证号), from the JSON object in the "resultMap" extra. The query button goes back to the
 * lookup for another plate.
 */
public class TransportRealResultActivity extends BaseActivity {

    TextView tvTitleresult;
    TextView tvHintresult;
    ImageView ivBackgResult;
    ImageView ivCircleResult;
    TextView tvTitleResult;
    TextView tvCarcoodResult;
    TextView tvJingyingnumResult;
    ImageView ivResultResult;

    TypedMap<String, Object> resultMap;

    /**
     * resultMap is the answer of the lookup as JSON, with the entered plate under "carcood".
     */
    public static void start(Activity activity, String resultMap) {
        Intent intent = new Intent(activity, TransportRealResultActivity.class);
        intent.putExtra("resultMap", resultMap);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transport_real_result;
    }

    @Override
    public void initData() {
        // The toolbar helper gets null here, unlike the lookup screen, which passes its own
        // toolbar.
        ToolbarUtils.setupToolbar(this, null);
        // TypeToken keeps the generic map type for parsing. When the result is null, showResult
        // shows only the title.
        resultMap = JsonUtil.fromJson(getIntent().getStringExtra("resultMap"),
                new TypeToken<TypedMap<String, Object>>() {
                }.getType());
    }

    @Override
    protected void showResult() {
        // The title is set before the null check, so it appears even without data.
        tvTitleResult.setText("道路运输证查询");
        if (resultMap == null) {
            return;
        }
        String licenseNo = resultMap.getAllString("licenseNo");
        // An empty licenseNo counts as not found, whatever the other keys hold.
        boolean found = !licenseNo.isEmpty();
        tvTitleresult.setText(found ? "查询成功" : "查询失败");
        tvHintresult.setText(found ? "该车辆道路运输证信息有效" : "未查询到该车辆的道路运输证信息");
        tvCarcoodResult.setText("车牌号：" + resultMap.getAllString("carcood"));
        tvJingyingnumResult.setText("经营许可证号：" + (found ? licenseNo : "无"));
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift between
        // outcomes.
        ivResultResult.setVisibility(found ? View.VISIBLE : View.INVISIBLE);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.query_button) {
            // The lookup screen stays below this one because start does not finish it, so
            // finishing returns to the form for another plate.
            finish();
        }
    }
}
