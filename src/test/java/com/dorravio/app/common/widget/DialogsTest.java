/*
 * Exercises the shared dialogs by building each on a bare Activity, showing it, tapping a button
 * by its label or id, and recording what its listener receives. A single assertion over the list's
 * string form then checks both the order and the values of the calls. Most dialogs are shown twice
 * on the same instance, to prove they reopen and report each close. CommonDialog is checked only
 * through the views that Builder.create produces for its message, its hosted view and its input
 * type.
 */
package com.dorravio.app.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.text.InputType;
import android.widget.TextView;
import android.widget.EditText;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.common.view.BottomMenuDialog;
import com.dorravio.app.common.view.CancelReasonDialog;
import com.dorravio.app.common.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The shared dialogs' confirm and cancel paths: each closes the dialog and tells its listener what was chosen. */
public class DialogsTest extends JobTest {

    @Test
    public void confirmDialogTellsWhichButtonClosedIt() {
        List<Boolean> answers = new ArrayList<>();
        ConfirmDialog dialog = new ConfirmDialog(open(Activity.class), R.style.dialog, "是否删除？", (d, confirmed) -> answers.add(confirmed));
        // The confirm label is replaced before show(), so the tap on 去解绑 only finds a button if
        // the new text was applied.
        dialog.confirmText = "去解绑";
        dialog.show();
        tapInDialog("去解绑");
        assertFalse(dialog.isShowing());
        dialog.show();
        tapInDialog("取消");
        assertFalse(dialog.isShowing());
        // Confirm reports true and cancel reports false, in the order the taps happened.
        assertEquals("[true, false]", answers.toString());
    }

    @Test
    public void infoDialogHandsOnTheTypedCardNumberOnlyOnConfirm() {
        List<String> answers = new ArrayList<>();
        InfoDialog dialog = new InfoDialog(open(Activity.class), (confirmed, cardNo) -> answers.add(confirmed + ":" + cardNo));
        dialog.show();
        // The spaces around the number are typed on purpose; the listener is expected to receive
        // it trimmed.
        first(dialogView(), EditText.class).setText(" 1000000000000001 ");
        tapInDialog("确定");
        dialog.show();
        first(dialogView(), EditText.class).setText("123");
        tapInDialog("取消");
        assertFalse(dialog.isShowing());
        // Cancel reports an empty card number, not the 123 still in the box.
        assertEquals("[true:1000000000000001, false:]", answers.toString());
    }

    @Test
    public void messageDialogRunsItsListenerHoweverItCloses() {
        List<String> closed = new ArrayList<>();
        MessageDialog dialog = new MessageDialog(open(Activity.class));
        dialog.message = "已提交";
        dialog.listener = () -> closed.add("closed");
        dialog.show();
        tapInDialog("确定");
        dialog.show();
        // The second close comes from the back key rather than the button; the looper is idled so
        // the dismissal work it posts can run.
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // One listener call per close, whichever way the dialog was closed.
        assertEquals(2, closed.size());
    }

    @Test
    public void cancelReasonDialogCancelOnlyCloses() {
        List<String> reasons = new ArrayList<>();
        CancelReasonDialog dialog = new CancelReasonDialog(open(Activity.class));
        dialog.listener = reasons::add;
        // The dialog is shown through the object's inner dialog field, which is also what is
        // checked for dismissal.
        dialog.dialog.show();
        tapInDialog("取消");
        assertFalse(dialog.dialog.isShowing());
        // Cancel closes the dialog without passing any reason to the listener.
        assertEquals("[]", reasons.toString());
    }

    @Test
    public void bottomMenuDialogCancelClosesItAndIsHandedOn() {
        List<Integer> items = new ArrayList<>();
        // The ids passed are the menu items that the click listener is expected to receive.
        BottomMenuDialog menu = new BottomMenuDialog(open(Activity.class), new int[]{R.id.pick_photo_album, R.id.pick_photo_camera, R.id.pick_photo_cancel});
        menu.setOnBottomMenuItemClickListener(v -> items.add(v.getId()));
        menu.show();
        tap(dialogView().findViewById(R.id.pick_photo_cancel));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Cancel both closes the menu and is passed to the listener like any other item.
        assertEquals(1, items.size());
        assertEquals(R.id.pick_photo_cancel, (int) items.get(0));
    }

    @Test
    public void commonDialogShowsTheMessageTheViewAndTheInputTypeItIsGiven() {
        Activity activity = open(Activity.class);
        // The Builder's second argument differs per case (0, 5, 7); each case checks only the view
        // that create() builds for it.
        CommonDialog.Builder message = new CommonDialog.Builder(activity, 0);
        message.message = "确认删除该地址？";
        assertEquals("确认删除该地址？", ((TextView) message.create().findViewById(R.id.message)).getText().toString());

        CommonDialog.Builder hosting = new CommonDialog.Builder(activity, 5);
        hosting.extraView = new TextView(activity);
        CommonDialog hostDialog = hosting.create();
        // The extra view is added directly into the dialog's ll_content container.
        assertEquals(hostDialog.findViewById(R.id.ll_content), hosting.extraView.getParent());

        CommonDialog.Builder input = new CommonDialog.Builder(activity, 7);
        // An inputType of 3 must come out as a text box with password variation.
        input.inputType = 3;
        EditText box = input.create().findViewById(R.id.edittext);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, box.getInputType());
    }
}
