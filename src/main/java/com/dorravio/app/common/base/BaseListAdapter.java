/*
 * Generic ArrayAdapter that reuses row views. getView inflates the subclass's layout only for a
 * new row, stores a ViewHolder in the row's tag, and passes holder, item and position to bindView.
 * The ViewHolder caches findViewById results by id in a SparseArray.
 */
package com.dorravio.app.common.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends ArrayAdapter<T> {

    public BaseListAdapter(Context context, List<T> dataList) {
        // Resource id 0 is passed because getView is overridden and inflates getLayoutId itself.
        super(context, 0, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(getLayoutId(), parent, false);
            getContext();
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A reused row still carries the holder that was set when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        bindView(holder, item, position);
        return convertView;
    }

    protected abstract int getLayoutId();

    protected abstract void bindView(ViewHolder holder, T item, int position);

    public static final class ViewHolder {
        private View rootView;
        private SparseArray<View> views;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.views = new SparseArray<>();
        }

        @SuppressWarnings("unchecked")
        public final <T extends View> T findView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = rootView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }
    }
}
