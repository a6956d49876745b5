/*
 * Assigns SmartCameraActivity's camera view from the source view by id, failing if the view is
 * absent or is not a SmartCameraView. unbind clears that field and throws if the bindings were
 * already cleared.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;

import me.pqpo.smartcameralib.SmartCameraView;

public class SmartCameraActivity_ViewBinding<T extends SmartCameraActivity> implements Unbinder {
    protected T target;

    public SmartCameraActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'mCameraView'", SmartCameraView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mCameraView = null;
        this.target = null;
    }
}
