/*
 * Handles clicks on the positive button of type 9 dialogs. execute() forwards the dialog and
 * BUTTON_POSITIVE to the builder's positiveListener, reading the field at click time.
 */
package app.dialog.com.camera.view;

import android.content.DialogInterface;

final class PositiveTask extends BaseTask
{
    final MessageDialog.Builder builder;
    final MessageDialog dialog;

    PositiveTask(final MessageDialog.Builder builder, final MessageDialog dialog)
    {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void execute() {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
