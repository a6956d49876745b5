/*
 * Holds the picker settings and builds a new Dialog and ListView on every show() call. The adapter
 * reads the builder's fields when rows are drawn, and the binder field alone decides the mode:
 * non-null means item rows, null means string rows. init(context) must come before show(), and
 * setItems needs a non-null list whenever its binder is non-null.
 */
package com.dorravio.app.businss_wuliu.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list picker: rows are plain strings or items of type T written into their TextView by an
 * ItemBinder. Tapping a row closes the list and reports its position to the click listener.
 */
public class BottomDialogBuilder<T> {

    /**
     * Set only by init; show() uses it for the dialog, the list and every row.
     */
    private Context context;
    /**
     * Starts false; once set it stays true for every later show() on this builder.
     */
    private boolean cancelOutside;
    /**
     * Filled by copying, so later changes to the caller's list are not seen by the dialog.
     */
    private final List<String> strings = new ArrayList<>();
    /**
     * Kept by reference, so rows show the caller's list as it is when they are drawn.
     */
    private List<T> items;
    private ItemBinder<T> binder;
    private AdapterView.OnItemClickListener clickListener;

    public BottomDialogBuilder<T> init(Context context) {
        this.context = context;
        return this;
    }

    public BottomDialogBuilder<T> setCanceledOnTouchOutside() {
        cancelOutside = true;
        return this;
    }

    public BottomDialogBuilder<T> setStringItems(List<String> list) {
        strings.clear();
        strings.addAll(list);
        // Clearing both switches the adapter back to string rows even after an earlier setItems.
        items = null;
        binder = null;
        return this;
    }

    public BottomDialogBuilder<T> setItems(List<T> list, ItemBinder<T> binder) {
        this.items = list;
        this.binder = binder;
        return this;
    }

    public BottomDialogBuilder<T> setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public Dialog show() {
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Example: after setItems(threeItems, b) the count is 3 whatever strings holds;
                // after setStringItems(twoNames) it is 2.
                return binder != null ? items.size() : strings.size();
            }

            @Override
            public Object getItem(int position) {
                return binder != null ? items.get(position) : strings.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the id, so the click listener gets the same number
                // twice.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every row is a TextView created below, so a recycled convertView always passes
                // this cast.
                TextView row = (TextView) convertView;
                if (row == null) {
                    row = new TextView(context);
                    // 14 dp in pixels: on a screen with density 3 the padding is 42 px.
                    int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
                    row.setPadding(pad, pad, pad, pad);
                    row.setGravity(Gravity.CENTER);
                    row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    row.setTextColor(Color.parseColor("#333333"));
                }
                // Styling is applied only when a row is created; since rows are reused, a binder
                // must reset anything it changes besides the text.
                if (binder != null) {
                    binder.bind(row, position);
                } else {
                    row.setText(strings.get(position));
                }
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before the callback, so the listener can open another dialog or screen
                // without this one still showing.
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        dialog.setContentView(listView);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        Window window = dialog.getWindow();
        // getWindow can return null; the gravity, full width and animation are what make the
        // dialog a sheet rising from the bottom.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.BottomDialog_Animation);
        }
        dialog.show();
        // Returned so the caller can close the dialog itself.
        return dialog;
    }

    /** Writes item position into the row's TextView. */
    public interface ItemBinder<T> {
        void bind(TextView textView, int position);
    }
}
