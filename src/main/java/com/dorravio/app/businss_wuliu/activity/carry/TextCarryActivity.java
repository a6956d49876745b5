/*
 * Shows a fixed list of menu labels and opens a different screen for each tapped label. The labels
 * added in initViews and the cases in the click switch are matched by exact string. Adding or
 * renaming an entry needs both places changed, and a label with no case does nothing.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.QRCoodActivity;
import com.dorravio.app.businss_wuliu.text.TextActivity;
import com.dorravio.app.businss_wuliu.adapter2.TextListAdapter;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.widget.CommonToolbar;

import java.util.ArrayList;
import java.util.List;

public class TextCarryActivity extends BaseActivity {

   @BindView(R.id.toobar_selectcar)
    CommonToolbar toobarSelectcar;
   @BindView(R.id.rcy_selectcar)
    RecyclerView mRecyclerView;

    LinearLayoutManager layoutManager;
    List<String> menuItems;
    TextListAdapter menuAdapter;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_textcarry;
    }

    @Override
    public final void initViews() {
        ToolbarUtils.setupToolbar(this,findViewById(R.id.toobar_selectcar));
        // The order of these calls is the display order of the list.
        menuItems = new ArrayList<>();
        menuItems.add("二维码");
        menuItems.add("指令验证");
        menuItems.add("订单详情");
        menuItems.add("选择车辆");
        menuItems.add("运单发布");
        menuItems.add("新增运输计划");
        menuItems.add("计划列表");
        menuItems.add("新增fa地址");
        menuItems.add("新增shou地址");
        menuItems.add("地址列表");
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets this list and reports the tapped label back as a String through
        // OnTextSelectListener.
        menuAdapter = new TextListAdapter(this, menuItems);
        mRecyclerView.setAdapter(menuAdapter);
    }

    @Override
    protected final void initListeners() {
         // menuAdapter must already exist here, so this relies on initViews having run first.
         menuAdapter.setOnItemClickListener(new TextListAdapter.OnTextSelectListener() {
            @Override
            public void onTextSelected(String text) {
                // A String switch compares with equals, so labels must match exactly, including
                // case.
                switch (text){
                    case "二维码":
                        QRCoodActivity.open(TextCarryActivity.this);
                        break;
                    case "指令验证":
                        TextActivity.start(TextCarryActivity.this);
                        break;
                    case "订单详情":
                        CarryDetailActivity.start(TextCarryActivity.this);
                        break;
                    case "选择车辆":
                        SelectCarActivity.start(TextCarryActivity.this);
                        break;
                    case "运单发布":
                        PublicCarryActivity.start(TextCarryActivity.this);
                        break;
                    case "新增运输计划":
                        CreatPlanActivity.startCreatePlan(TextCarryActivity.this);
                        break;
                    case "计划列表":
                        TransportPlanActivity.launch(TextCarryActivity.this, 0);
                        break;
                    case "新增fa地址":
                        // Both address entries open the same screen and differ only in the boolean
                        // argument.
                        CreatAddressActivity.start(TextCarryActivity.this, false);
                        break;
                    case "新增shou地址":
                        CreatAddressActivity.start(TextCarryActivity.this, true);
                        break;
                    case "地址列表":
                        AddressListActivity.startForResult(TextCarryActivity.this, 1, 0);
                        break;
                }
            }
        });
    }
}
