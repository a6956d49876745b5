/*
 * Handles clicks on the negative button of type 8 dialogs. execute() passes the dialog and
 * BUTTON_NEGATIVE to the builder's negativeListener, which is looked up at click time.
 */
package app.dialog.com.camera.view;

import android.content.DialogInterface;

final class SuccessNegativeTask extends BaseTask
{
    final MessageDialog.Builder builder;
    final MessageDialog dialog;

    SuccessNegativeTask(final MessageDialog.Builder builder, final MessageDialog dialog)
    {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void execute() {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
