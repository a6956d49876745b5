/*
 * Binds AddCarGroupActivity's annotated fields and click handler to views found under a source
 * view, and reverses this in unbind. The constructor looks up each required view by id and assigns
 * it to the target. The two clickable views get listeners that forward to target.click, and they
 * are kept in fields so unbind can detach those listeners. unbind clears every field and may run
 * only once; a second call throws.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.CommonToolbar;

public class AddCarGroupActivity_ViewBinding<T extends AddCarGroupActivity> implements Unbinder {

    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    private View carGroupView;

    private View querenView;

    public AddCarGroupActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", CommonToolbar.class);
        target.etCarGroupName = Utils.findRequiredViewAsType(source, R.id.et_car_group_name, "field 'etCarGroupName'", EditText.class);
        // A single lookup serves both the field and the click binding. The description string
        // names both so a missing view is reported for each.
        View viewCarGroup = Utils.findRequiredView(source, R.id.tv_car_group, "field 'tvChangeCarGroup' and method 'click'");
        target.tvChangeCarGroup = Utils.castView(viewCarGroup, R.id.tv_car_group, "field 'tvChangeCarGroup'", TextView.class);
        carGroupView = viewCarGroup;
        // The debouncing wrapper suppresses rapid repeat taps, so a double tap does not open two
        // picker dialogs.
        viewCarGroup.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.etBeiZhu = Utils.findRequiredViewAsType(source, R.id.et_beizhu, "field 'etBeiZhu'", EditText.class);
        target.tvCreatTimes = Utils.findRequiredViewAsType(source, R.id.tv_creat_times, "field 'tvCreatTimes'", TextView.class);
        View viewQR = Utils.findRequiredView(source, R.id.queren_button, "field 'querenButton' and method 'click'");
        target.querenButton = Utils.castView(viewQR, R.id.queren_button, "field 'querenButton'", Button.class);
        querenView = viewQR;
        // Same forwarding for confirm, so a fast double tap does not send the upsert twice.
        viewQR.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // Guards against a second unbind after the target reference was already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.commonToolbar = null;
        target.etCarGroupName = null;
        target.tvChangeCarGroup = null;
        target.etBeiZhu = null;
        target.tvCreatTimes = null;
        target.querenButton = null;
        // Listeners are removed before the references are dropped, so the views no longer reach
        // the activity through them.
        carGroupView.setOnClickListener(null);
        carGroupView = null;
        querenView.setOnClickListener(null);
        querenView = null;
        this.target = null;
    }
}
