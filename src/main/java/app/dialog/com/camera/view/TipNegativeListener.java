/*
 * Handles clicks on the negative button of type 4 dialogs. It forwards the dialog and
 * BUTTON_NEGATIVE to the builder's negativeListener, read when clicked, and leaves any dismissal
 * to that callback.
 */
package app.dialog.com.camera.view;

import android.content.DialogInterface;
import android.view.View;

final class TipNegativeListener implements View.OnClickListener
{
    final MessageDialog.Builder builder;
    final MessageDialog dialog;

    TipNegativeListener(final MessageDialog.Builder builder, final MessageDialog dialog)
    {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
