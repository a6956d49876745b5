package com.dorravio.app.businss_wuliu;

import static com.dorravio.app.businss_wuliu.JobTest.shownWith;
import static com.dorravio.app.businss_wuliu.JobTest.tap;
import static com.dorravio.app.businss_wuliu.JobTest.waitUntil;
import static com.dorravio.app.businss_wuliu.JobTest.withText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.shadows.ShadowDialog;

/** Taps through the app's pickers as a user does: area drawer, bottom list, date wheel, album. */
public final class Pickers {
    /**
     * Static helpers only, so the class is never instantiated.
     */
    private Pickers() {
    }

    /** The first province, city and county of the area drawer the last tap opened. */
    public static void firstArea() {
        Dialog picker = shownWith(R.id.lv_release_province);
        // Order matters: each click fills the next list, so province, city and county are picked
        // one after another.
        for (int id : new int[]{R.id.lv_release_province, R.id.lv_release_city, R.id.lv_carsource_county}) {
            ListView list = picker.findViewById(id);
            // Each list is empty, or has no adapter, until the previous click has loaded it, so
            // each one is waited on.
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        }
    }

    /** Picks the item with this text in the bottom list dialog the last tap opened, and confirms. */
    public static void listItem(String text) {
        Dialog dialog = shownWith(R.id.bottom_list_id);
        ListView list = dialog.findViewById(R.id.bottom_list_id);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        // Rows are built anew for each index instead of being taken from the screen, so rows not
        // laid out are found too. Every matching row is clicked, not only the first.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView label = row.findViewById(R.id.cb_dialog_item);
            if (text.equals(label.getText().toString())) {
                label.performClick();
            }
        }
        // Confirms even when no row matched the text.
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    /** Confirms the date wheel the last tap opened (it starts on today). */
    public static void confirmDate() {
        View root = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        withText(root, "确定").performClick();
    }

    /** Answers the album the last tap of "从相册选择" opened with a small picture file; returns what the app asked the album. */
    public static Intent albumPicture(Activity activity) throws Exception {
        tap(shownWith(R.id.pick_photo_album).findViewById(R.id.pick_photo_album));
        // Takes the album request off the queue of started activities.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        // An 8x8 PNG is small but still decodes as a real image.
        File file = File.createTempFile("goods", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is sent back against the intent the app started, so the app sees it as the
        // answer to its own request.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return asked;
    }
}
