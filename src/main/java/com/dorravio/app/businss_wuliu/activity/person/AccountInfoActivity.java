/*
 * Screen showing the current group's account details. initData sets up the toolbar and builds a
 * query for rows whose GROUP_ID equals the group id in the app settings. It then posts that query
 * as the par parameter to the query endpoint, and AccountInfoActivity$1 fills the bound views from
 * the reply.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.ToolbarUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

public class AccountInfoActivity extends BaseActivity {
    @BindView(R.id.ed_company_zhanghu)
    TextView edCompanyZhanghu;
    @BindView(R.id.edit_organizationphone)
    TextView etOp;
    @BindView(R.id.et_location)
    TextView etXXLocation;
    @BindView(R.id.edit_zhanghao)
    TextView etZhangHao;
    @BindView(R.id.iv_head_view)
    ImageView ivHeader;
    /**
     * Filled from the reply row's pk value by the query callback.
     */
    String primaryKey;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_zhanghu)
    TextView tvZhangHu;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_account_info;
    }

    @Override
    public final void initData() {
        ToolbarUtils.setupToolbar(this, null);
        String jsonString = "";
        // If building the query throws, for example because Integer.valueOf rejects a group id
        // that is not numeric, jsonString stays empty and the request is still sent with an empty
        // par.
        try {
            jsonString = SessionManager.getInstance().newRequest(7, true).where("GROUP_ID").equal(Integer.valueOf(AppConfig.settings.getGroupId())).getQuery();
        } catch (Exception err) {
            err.printStackTrace();
        }
        ((PostRequest) OkGo.post("https://api.example/app/query").params("par", jsonString, new boolean[0])).execute(new AccountInfoActivity$1(this, this));
    }
}
