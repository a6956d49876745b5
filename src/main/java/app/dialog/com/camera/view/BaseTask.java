package app.dialog.com.camera.view;

import android.view.View;

/**
 * Click listener of a dialog button that runs one task: a click calls execute().
 */
abstract class BaseTask implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        execute();
    }

    /**
     * Subclasses supply the work. It runs on the UI thread for each click.
     */
    public abstract void execute();
}
