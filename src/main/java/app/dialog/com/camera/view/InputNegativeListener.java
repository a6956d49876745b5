/*
 * Handles clicks on the negative button of the type 7 input dialog. It calls the builder's
 * negativeListener with the dialog and BUTTON_NEGATIVE, reads that field when clicked, and leaves
 * any dismissal to the callback.
 */
package app.dialog.com.camera.view;

import android.content.DialogInterface;
import android.view.View;

final class InputNegativeListener implements View.OnClickListener
{
    final MessageDialog.Builder builder;
    final MessageDialog dialog;

    InputNegativeListener(final MessageDialog.Builder builder, final MessageDialog dialog)
    {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
