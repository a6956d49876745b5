/*
 * Handles clicks on the positive button of type 4 dialogs. It forwards the dialog and
 * BUTTON_POSITIVE to the builder's positiveListener, read when clicked, and leaves any dismissal
 * to that callback.
 */
package app.dialog.com.camera.view;

import android.content.DialogInterface;
import android.view.View;

final class TipPositiveListener implements View.OnClickListener
{
    final MessageDialog.Builder builder;
    final MessageDialog dialog;

    TipPositiveListener(final MessageDialog.Builder builder, final MessageDialog dialog)
    {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
