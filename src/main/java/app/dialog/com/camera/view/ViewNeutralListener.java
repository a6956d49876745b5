/*
 * Handles clicks on the neutral button of type 5 dialogs, the only type with a neutral button. It
 * calls the builder's neutralListener with the dialog and BUTTON_NEUTRAL, reading the field at
 * click time.
 */
package app.dialog.com.camera.view;

import android.content.DialogInterface;
import android.view.View;

final class ViewNeutralListener implements View.OnClickListener
{
    final MessageDialog.Builder builder;
    final MessageDialog dialog;

    ViewNeutralListener(final MessageDialog.Builder builder, final MessageDialog dialog)
    {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        builder.neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
    }
}
