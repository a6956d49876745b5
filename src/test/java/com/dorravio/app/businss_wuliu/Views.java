package com.dorravio.app.businss_wuliu;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** Finds what a user sees: dialogs shown, a view with a text, a list row with a text. */
public final class Views {
    private Views() {
    }

    /** The last shown dialog of a type, or null. */
    public static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d)) found = type.cast(d);
        }
        return found;
    }

    /** The last shown dialog holding a view with this id, or null. */
    public static Dialog shownWith(int id) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(id) != null) found = d;
        }
        return found;
    }

    /** The view under root that shows this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The row of a list whose view textId shows text (after a layout pass), or null. */
    public static View row(RecyclerView list, int textId, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            View t = item.findViewById(textId);
            if (t instanceof TextView && text.equals(((TextView) t).getText().toString())) return item;
        }
        return null;
    }
}
