/*
 * Connects the twenty TextView fields of CarRealResultActivity to views under a given root and
 * later releases them. The constructor looks up each id in source, checks that the view is a
 * TextView and assigns it to the target's field; unbind sets those same fields back to null and
 * drops the target reference. The two methods must stay in step: any bound field added to the
 * activity needs a lookup here and a matching null in unbind.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;

/**
 * Generic over T so a subclass of the activity can reuse the same field assignments.
 */
public class CarRealResultActivity_ViewBinding<T extends CarRealResultActivity> implements Unbinder {
    /**
     * Set for the binding's lifetime and cleared by unbind, which is how a second unbind call is
     * detected.
     */
    protected T target;

    public CarRealResultActivity_ViewBinding(T target, View source) {
        this.target = target;


        // Each lookup throws if the id is absent from source or the view is not a TextView, and
        // the quoted field name appears in that error; since the lookups run in order, one missing
        // view stops the constructor before the remaining fields are set.
        target.tvCarcood = Utils.findRequiredViewAsType(source, R.id.tv_carcood_layout, "field 'tvCarcood'", TextView.class);
        target.tvChejisuozaidi = Utils.findRequiredViewAsType(source, R.id.tv_chejisuozaidi_layout, "field 'tvChejisuozaidi'", TextView.class);
        target.tvCheliangleixing = Utils.findRequiredViewAsType(source, R.id.tv_cheliangleixing_layout, "field 'tvCheliangleixing'", TextView.class);
        target.tvChezhuyezhu = Utils.findRequiredViewAsType(source, R.id.tv_chezhuyezhu_layout, "field 'tvChezhuyezhu'", TextView.class);
        target.tvLianxiren = Utils.findRequiredViewAsType(source, R.id.tv_lianxiren_layout, "field 'tvLianxiren'", TextView.class);
        target.tvLianxirendianhua = Utils.findRequiredViewAsType(source, R.id.tv_lianxirendianhua_layout, "field 'tvLianxirendianhua'", TextView.class);
        target.tvCheliangpinpai = Utils.findRequiredViewAsType(source, R.id.tv_cheliangpinpai_layout, "field 'tvCheliangpinpai'", TextView.class);
        target.tvCheliangxinghao = Utils.findRequiredViewAsType(source, R.id.tv_cheliangxinghao_layout, "field 'tvCheliangxinghao'", TextView.class);
        target.tvCheliangshibiedaima = Utils.findRequiredViewAsType(source, R.id.tv_cheliangshibiedaima_layout, "field 'tvCheliangshibiedaima'", TextView.class);
        target.tvFuwushagndanweimingcheng = Utils.findRequiredViewAsType(source, R.id.tv_fuwushagndanweimingcheng_layout, "field 'tvFuwushagndanweimingcheng'", TextView.class);
        target.tvFuwushangdianhua = Utils.findRequiredViewAsType(source, R.id.tv_fuwushangdianhua_layout, "field 'tvFuwushangdianhua'", TextView.class);
        target.tvZhongzhiliang = Utils.findRequiredViewAsType(source, R.id.tv_zhongzhiliang_layout, "field 'tvZhongzhiliang'", TextView.class);
        target.tvHedingzaizhongliang = Utils.findRequiredViewAsType(source, R.id.tv_hedingzaizhongliang_layout, "field 'tvHedingzaizhongliang'", TextView.class);
        target.tvZhunqianyinzhongzhiliang = Utils.findRequiredViewAsType(source, R.id.tv_zhunqianyinzhongzhiliang_layout, "field 'tvZhunqianyinzhongzhiliang'", TextView.class);
        target.tvWaichang = Utils.findRequiredViewAsType(source, R.id.tv_waichang_layout, "field 'tvWaichang'", TextView.class);
        target.tvWaikuan = Utils.findRequiredViewAsType(source, R.id.tv_waikuan_layout, "field 'tvWaikuan'", TextView.class);
        target.tvWaigao = Utils.findRequiredViewAsType(source, R.id.tv_waigao_layout, "field 'tvWaigao'", TextView.class);
        target.tvNeichang = Utils.findRequiredViewAsType(source, R.id.tv_neichang_layout, "field 'tvNeichang'", TextView.class);
        target.tvNeikuan = Utils.findRequiredViewAsType(source, R.id.tv_neikuan_layout, "field 'tvNeikuan'", TextView.class);
        target.tvNeigao = Utils.findRequiredViewAsType(source, R.id.tv_neigao_layout, "field 'tvNeigao'", TextView.class);
    }

    @Override
    public final void unbind() {
        // Read into a local so the null check and every clear below use the same reference.
        T target = this.target;
        // A repeated unbind fails fast here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every view reference lets the view tree be collected even while the activity
        // object is still reachable.
        target.tvCarcood = null;
        target.tvChejisuozaidi = null;
        target.tvCheliangleixing = null;
        target.tvChezhuyezhu = null;
        target.tvLianxiren = null;
        target.tvLianxirendianhua = null;
        target.tvCheliangpinpai = null;
        target.tvCheliangxinghao = null;
        target.tvCheliangshibiedaima = null;
        target.tvFuwushagndanweimingcheng = null;
        target.tvFuwushangdianhua = null;
        target.tvZhongzhiliang = null;
        target.tvHedingzaizhongliang = null;
        target.tvZhunqianyinzhongzhiliang = null;
        target.tvWaichang = null;
        target.tvWaikuan = null;
        target.tvWaigao = null;
        target.tvNeichang = null;
        target.tvNeikuan = null;
        target.tvNeigao = null;

        // Dropping the target arms the check above for any later call.
        this.target = null;
    }
}
