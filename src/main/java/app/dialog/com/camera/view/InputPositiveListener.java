/*
 * Handles clicks on the positive button of the type 7 input dialog. It copies the EditText's
 * trimmed text into builder.inputText, then calls positiveListener with the dialog and
 * BUTTON_POSITIVE.
 */
package app.dialog.com.camera.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

final class InputPositiveListener implements View.OnClickListener
{
    final MessageDialog.Builder builder;
    final EditText text;
    final MessageDialog dialog;

    InputPositiveListener(final MessageDialog.Builder builder, final EditText text, final MessageDialog dialog)
    {
        this.builder = builder;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {

        // 赋值参数
        builder.inputText = text.getText().toString().trim();
        // The assignment comes first so the callback already sees the new value; for example,
        // typed "  42 " arrives as "42", and blank input arrives as an empty string.
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
