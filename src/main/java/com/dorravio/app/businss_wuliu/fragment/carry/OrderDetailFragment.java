/*
 * Fragment that inflates the order detail layout and loads nothing; its initData hook is left
 * empty.
 */
package com.dorravio.app.businss_wuliu.fragment.carry;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseFragment;

public final class OrderDetailFragment extends BaseFragment {

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    protected final void initData() {

    }

}
