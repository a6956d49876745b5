/*
 * Adapts MenuItem objects for a list through BaseListAdapter. getLayoutId names the row layout,
 * and bindView fills each row's icon from the item's image resource id and its label from the
 * item's message.
 */
package com.dorravio.app.businss_wuliu.view.myspinner;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseListAdapter;

import java.util.List;

public final class ImageSpinnerAdapter extends BaseListAdapter<MenuItem>{
    @Override
    protected int getLayoutId() {
        return R.layout.image_spiner;
    }

    @Override
    protected void bindView(ViewHolder holder, MenuItem val, int position) {
        ImageView image = (ImageView) holder.findView(R.id.iv_image_spinner);
        TextView message = (TextView) holder.findView(R.id.tv_chart_textview);
        image.setImageResource(val.getImageResuse());
        message.setText(val.getMenuMessage());
    }

    public ImageSpinnerAdapter(Context con, List<MenuItem> items) {
        super(con, items);
    }
}
