package com.dorravio.app.businss_wuliu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorravio.app.common.view.keyview.PasswordPopupWindow;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the finance tests tap and read: list items, dialog buttons, the pay-password keypad. */
public final class FinanceUi {
    private FinanceUi() {
    }

    /** The item view the list's adapter makes for the first row whose text (somewhere inside) contains the given text. */
    public static View itemWith(RecyclerView list, String text) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (contains(holder.itemView, text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    public static boolean contains(View v, String text) {
        return find(v, text) != null;
    }

    /** The first view at or below v whose text contains the given text. */
    public static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the button of the shown dialog whose text is the given text. */
    public static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        button(dialog.getWindow().getDecorView(), text).performClick();
    }

    static View button(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = button(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * ButterKnife takes one click per frame (its listener re-enables clicks from a runnable posted to
     * the tapped view): lets the frame pass between two taps. A runnable left queued by an earlier
     * test dies with that test's looper, so the flag is set as the frame would set it.
     */
    public static void nextFrame() {
        ShadowLooper.idleMainLooper();
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    public static boolean passwordPopupShown() {
        return latestPopup() instanceof PasswordPopupWindow && latestPopup().isShowing();
    }

    /** Types digits on the pay-password keypad of the shown popup. */
    public static void typePassword(String digits) {
        GridView keys = ((PasswordPopupWindow) latestPopup()).passwordView.getVirtualKeyboardView().getGridView();
        for (char c : digits.toCharArray()) {
            int position = c == '0' ? 10 : c - '1';
            keys.performItemClick(null, position, position);
        }
    }

    /** A screen's list by its field name: a list with a status layout leaves the view tree while "empty" shows. */
    public static RecyclerView list(Object screen, String field) {
        try {
            java.lang.reflect.Field f = screen.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return (RecyclerView) f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The host's page of the given type. */
    public static <T extends Fragment> T page(FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
