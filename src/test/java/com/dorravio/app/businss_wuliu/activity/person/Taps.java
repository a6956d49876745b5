package com.dorravio.app.businss_wuliu.activity.person;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** Taps in the dialogs the account screens show. */
final class Taps {
    private Taps() {
    }

    /** Taps the view showing this text in the dialog shown last. */
    static void inLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = find(dialog.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        found.performClick();
    }

    /** Whether a dialog now showing shows this text. */
    static boolean dialogShows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    /** Taps an item of the list in the dialog shown last. */
    static void itemInLatestDialog(int position) {
        ListView list = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView v = list(((ViewGroup) view).getChildAt(i));
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
