/*
 * Loads the record of the session's group and shows its name and three bank fields in four text
 * views. initData posts request type 7 filtered by GROUP_ID, and the callback fills the views from
 * the first returned row. The views come from UserInfoFragment_ViewBinding and must be bound
 * before the response arrives.
 */
package com.dorravio.app.businss_wuliu.fragment.carry;

import android.widget.TextView;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

/*公司信息*/

public class UserInfoFragment extends BaseFragment {

    @BindView(R.id.tv_gongsimingcheng)
    TextView tvGongsimingcheng;
    @BindView(R.id.tv_duigongyinhang)
    TextView tvDuigongyinhang;
    @BindView(R.id.tv_duigongzhanghao)
    TextView tvDuigongzhanghao;
    @BindView(R.id.tv_duisizhanghao)
    TextView tvDuisizhanghao;


    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    public final void initView() {

    }

    @Override
    protected final void initData() {
        // Request type 7 matches the group by GROUP_ID, taking the id from UserSession.
        QueryBuilder queryBuilder = SessionManager.getInstance().newRequest(7, true);
        try {
            queryBuilder.where("GROUP_ID").equal(UserSession.getGroupId());
        } catch (Exception e) {
            // A build failure is only printed, and the request is still posted.
            e.printStackTrace();
        }
        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://server.example/app/query")
                .params("par", queryBuilder.getQuery())
                .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(getActivity(), false) {

                    @Override
                    public void onCodeError(int code, String msg) {
                        // A server error code only shows its message, so the text views keep their
                        // layout text.
                        super.onCodeError(code, msg);
                        showToast(msg);
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String toast) {
                        // Reads the data field directly rather than calling getData.
                        List<TypedMap<String, Object>> data = response.body().data;
                        // Only the first row is used. A null or empty result leaves the views
                        // unchanged and shows a toast.
                        if (data != null && data.size() > 0) {
                            TypedMap<String, Object> bean1 = data.get(0);
                            // A missing name shows as blank text, whereas the three bank fields
                            // each fall back to their own placeholder text.
                            tvGongsimingcheng.setText(StringUtils.stringOrEmpty(bean1.get("GROUP_NAME")));
                            tvDuigongyinhang.setText(StringUtils.stringOrDefault(bean1.getAllString("GROUP_BANK"), "暂无开户银行信息"));
                            tvDuigongzhanghao.setText(StringUtils.stringOrDefault(bean1.getAllString("GROUP_BANK_ACCOUNT"), "未绑定对公账号"));
                            tvDuisizhanghao.setText(StringUtils.stringOrDefault(bean1.getAllString("GROUP_LEADER_ACCOUNT"), "未绑定对私账号"));
                        } else {
                            showToast("暂无数据");
                        }
                    }
                });
    }

    @Override
    public final void initListener() {

    }
}
