/*
 * Builds a bottom-sheet dialog where the user types a goods name and picks a goods category from a
 * four-column grid. Categories come from a POST request sent once in the constructor. Its result
 * fills the list shared with GoodTypeAdapter, so the grid is empty until the response arrives. On
 * confirm, the typed name and the checked category map go to the listener, if one is set.
 */
package com.dorravio.app.businss_wuliu.view.goodtype;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.lzy.okgo.model.Response;
import com.test.demo.bluetooth.untils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public final class GoodTypePlanDialog implements View.OnClickListener {

    EditText nameInput;
    TextView selectText;
    public Dialog dialog;
    /**
     * The same instance the adapter holds; it is only changed in place, never reassigned, so the
     * adapter sees each update.
     */
    List<TypedMap<String, Object>> items;
    GoodTypeAdapter adapter;
    private Context context;
    private RecyclerView goodTypeList;
    public OnGoodSelectedListener listener;

    public GoodTypePlanDialog(Context _context) {
        this.context = _context;

        dialog = new Dialog(_context, R.style.BottomDialog);
        View content = LayoutInflater.from(_context).inflate(R.layout.dialog_goodtype_plan,
                null);
        goodTypeList = (RecyclerView) (content.findViewById(R.id.bottom_list_id));
        goodTypeList.setLayoutManager(new GridLayoutManager(_context, 4));
        nameInput = content.findViewById(R.id.et_goodname_type);
        content.findViewById(R.id.tv_cancel).setOnClickListener(this);
        content.findViewById(R.id.tv_sure).setOnClickListener(this);
        selectText = content.findViewById(R.id.tv_select);
        dialog.setContentView(content);

        // Inflating with a null parent leaves the view without layout params; setContentView gives
        // it some, so this read must follow that call. The width is then stretched to the full
        // screen width.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
        layoutParams.width = _context.getResources().getDisplayMetrics().widthPixels;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        items = new ArrayList<>();
        adapter = new GoodTypeAdapter(_context, items);
        goodTypeList.setAdapter(adapter);


        //读取货物分类
        QueryBuilder queryBuilder = SessionManager.getInstance().newRequest(417, true);
        // If building the filter throws, the trace is printed and the request is still sent with
        // whatever query was built.
        try {
            queryBuilder.where("type_use_flag").equal(1).setStart(0).setLength(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://api.example/app/query")
                .params("q", queryBuilder.getQuery())).execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>((Activity) context,
                false) {
            // Code errors, error messages and empty data only defer to StatusCallback, so the grid
            // keeps whatever it already showed.
            @Override
            public void onCodeError(int code, String str) {
                super.onCodeError(code, str);
            }

            @Override
            public void onErrorMessage(String str) {
                super.onErrorMessage(str);
            }

            @Override
            public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String str) {
                super.onEmptyData(response, str);
            }

            @Override
            public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String str) {
                List<TypedMap<String, Object>> data = response.body().getData();
                // A null or empty result leaves the current categories in place. Otherwise the
                // list contents are swapped in place and the grid is redrawn.
                if (data != null && data.size() > 0) {
                    if (items.size() > 0) {
                        items.clear();
                    }
                    items.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure) {
            //确定后去拿到选中的值
            if (!ViewTextExtractor.getText2(nameInput).isEmpty()) {
                // Every checked item is reported. The adapter leaves at most one checked, so this
                // makes one call, or none when nothing was picked; the dialog closes either way.
                for (TypedMap<String, Object> item : items) {
                    if (item.getBoolean("check")) {
                        if (listener != null) {
                            listener.onGoodSelected(item, ViewTextExtractor.getText2(nameInput));
                        }
                    }
                }
                dialog.dismiss();
            } else {
                ToastUtil.showToast(context, "请输入货品名称");
            }

        } else if (v.getId() == R.id.tv_cancel) {
            dialog.dismiss();
        }
    }

    public interface OnGoodSelectedListener {
        void onGoodSelected(TypedMap<String, Object> goodItem, String goodName);
    }

}
