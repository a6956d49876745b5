/*
 * Builds a new ListView and PopupWindow on every showPopup call from a name list with one extra
 * leading row, so list positions are one ahead of indexes in cardClasses. Choosing a row reports
 * the class id and the shown name.
 */
package com.dorravio.app.businss_wuliu.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorravio.app.common.d.entity.CardClass;

import java.util.ArrayList;
import java.util.List;

/**
 * List of card classes dropped under the filter button. The first row, 全部, stands for no
 * filter and reports the id -1; the caller closes the popup with dismiss().
 */
public class CardTypePopup {

    /**
     * Only the most recent popup; one shown by an earlier call can no longer be closed through
     * dismiss().
     */
    private PopupWindow popup;

    public void showPopup(Activity activity, View anchor, final List<CardClass> cardClasses,
                          final OnCardTypeSelectListener listener) {
        final List<String> names = new ArrayList<>();
        // Position 0 is this row, so the class at index k sits at position k + 1.
        names.add("全部");
        for (CardClass cardClass : cardClasses) {
            names.add(cardClass.getCARD_CLASS_NAME());
        }
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Example: position 2 maps to cardClasses.get(1) and its id, position 0 maps
                    // to -1.
                    int classId = position == 0 ? -1 : cardClasses.get(position - 1).getCARD_CLASS_ID();
                    listener.onSelected(classId, names.get(position));
                }
            }
        });
        // Focusable, with outside touch enabled and a background drawable set, so a tap outside or
        // Back closes the popup.
        popup = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    public interface OnCardTypeSelectListener {
        void onSelected(int classId, String className);
    }
}
