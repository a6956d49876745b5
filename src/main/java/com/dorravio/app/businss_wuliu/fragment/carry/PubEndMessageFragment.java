/*
 * Collects the transport fee for a publishing step. The fee field is capped through DecimalFilter.
 * Once setNextClick has supplied a listener, the next button either asks for the fee or passes it
 * on as a double keyed by the fragment's title.
 */
package com.dorravio.app.businss_wuliu.fragment.carry;

import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.callback.KeyValueCallback;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.filter.DecimalFilter;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.CustomEditText;

public class PubEndMessageFragment extends BaseFragment {
    KeyValueCallback nextClickListener;

    @BindView(R.id.et_money_endmessage)
    CustomEditText etMoneyEndmessage;//运输费用

    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    protected int getLayoutId() {
        return R.layout.pub_end_fragment;
    }

    @Override
    public void initView() {
        // The fee field gets an upper bound of 999999.99 through DecimalFilter.
        etMoneyEndmessage.setFilters(new InputFilter[]{new DecimalFilter(999999.99,1)});
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initListener() {
    }

    public void setNextClick(KeyValueCallback nextClickListener) {
        this.nextClickListener = nextClickListener;
    }

    @OnClick({R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Without a listener the click does nothing, not even the empty-field toast.
                if (nextClickListener != null) {
                    if (ViewTextExtractor.getText2(etMoneyEndmessage).isEmpty()) {
                        showToast("请输入运输费用");
                    } else {
                        // The value is parsed from the field's raw text, so an entry of 1250.5
                        // reaches the listener as the double 1250.5.
                        nextClickListener.onValue(title, Double.valueOf(etMoneyEndmessage.getText().toString()));
                    }
                }
                break;
        }
    }
}
