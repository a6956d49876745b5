/*
 * Handles clicks on the positive button of type 8 dialogs. execute() passes the dialog and
 * BUTTON_POSITIVE to the builder's positiveListener, which is looked up at click time.
 */
package app.dialog.com.camera.view;

import android.content.DialogInterface;

final class SuccessPositiveTask extends BaseTask {
    final MessageDialog.Builder builder;
    final MessageDialog dialog;

    SuccessPositiveTask(final MessageDialog.Builder builder, final MessageDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void execute() {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
