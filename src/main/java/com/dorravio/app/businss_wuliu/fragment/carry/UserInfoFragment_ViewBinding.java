/*
 * Binds and releases UserInfoFragment's four text views. The constructor looks up each view in
 * source by id and casts it, and unbind clears all four fields and the target.
 */
package com.dorravio.app.businss_wuliu.fragment.carry;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;

public class UserInfoFragment_ViewBinding<T extends UserInfoFragment> implements Unbinder {
    protected T target;

    public UserInfoFragment_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup throws if its id is missing from source or the view is not a TextView, so
        // the layout must contain all four views.
        target.tvGongsimingcheng = Utils.findRequiredViewAsType(source, R.id.tv_gongsimingcheng, "field 'tvGongsimingcheng'", TextView.class);
        target.tvDuigongyinhang = Utils.findRequiredViewAsType(source, R.id.tv_duigongyinhang, "field 'tvDuigongyinhang'", TextView.class);
        target.tvDuigongzhanghao = Utils.findRequiredViewAsType(source, R.id.tv_duigongzhanghao, "field 'tvDuigongzhanghao'", TextView.class);
        target.tvDuisizhanghao = Utils.findRequiredViewAsType(source, R.id.tv_duisizhanghao, "field 'tvDuisizhanghao'", TextView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // After a first unbind the target is null, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvGongsimingcheng = null;
        target.tvDuigongyinhang = null;
        target.tvDuigongzhanghao = null;
        target.tvDuisizhanghao = null;

        this.target = null;
    }
}
