/*
 * Connects views found under a root layout to fields of the target activity and routes four of
 * those views' clicks to the activity's single onViewClicked handler. The constructor looks up
 * each view by resource id and checks its type. It stores the view in the matching target field
 * and keeps its own references to the four clickable views. unbind undoes this: it nulls every
 * field it set, detaches the four listeners through those kept references and clears its target.
 * It must run at most once per binding, because a second call finds the target already cleared and
 * throws.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.myspinner.MySpinnerButton;
import com.dorravio.app.common.view.PictureImageView;
import com.dorravio.app.common.widget.CommonToolbar;

/**
 * Bounding T by the activity class lets the same binding fill the fields of the activity or any
 * subclass of it. As an Unbinder, its unbind method is the one cleanup entry point. The caller
 * must keep the returned instance to release the views later.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
    /**
     * Holds the activity from construction until unbind. A null value here means the bindings were
     * already cleared, and unbind checks for that before it does anything else.
     */
    protected T target;
    /**
     * This and the next three fields keep the four views that received click listeners,
     * independent of the target's own fields. unbind nulls the target's fields first and only then
     * needs these to call setOnClickListener(null).
     */
    private View viewPath;
    private View viewAfter;
    private View viewBlut;
    private View viewOpenEtc;

    /**
     * source is the root that all ids are searched under, so the layout must already be in place
     * when this runs. Every lookup is a required one, so an id that is absent under source fails
     * right away with an IllegalStateException instead of leaving a null field. Assignments run
     * top to bottom, so a failure leaves the earlier fields set and the later ones unset.
     */
    public OrderDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // The quoted description is used only to build the error message when the id is missing or
        // the view has the wrong type; it does not affect which view is found.
        target.toolbarOrder = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'toolbarOrder'", CommonToolbar.class);
        target.mTvStatueTitle = Utils.findRequiredViewAsType(source, R.id.tv_statuetitle_orderdetail, "field 'mTvStatueTitle'", TextView.class);
        target.mIvStatueTitle = Utils.findRequiredViewAsType(source, R.id.iv_statuetitle_orderdetail, "field 'mIvStatueTitle'", ImageView.class);
        // Here the view is fetched untyped first because the same instance serves two purposes: it
        // fills the field and it receives the click listener. That is why the description names
        // both the field and the method.
        View view = Utils.findRequiredView(source, R.id.rl_path_layout, "field 'mRlPath' and method 'onViewClicked'");
        // castView checks that the view is a RelativeLayout and fails with the field description
        // if not, so the layout must keep that type at this id.
        target.mRlPath = Utils.castView(view, R.id.rl_path_layout, "field 'mRlPath'", RelativeLayout.class);
        // Kept so unbind can remove this listener after target.mRlPath has been set to null.
        this.viewPath = view;
        // DebouncingOnClickListener ignores a click that arrives before its re-enable step has run
        // on the main thread. A fast double tap therefore reaches onViewClicked once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // All four clickable views forward to the same handler with the clicked view
                // itself, so the activity has to tell them apart by the view or its id.
                target.onViewClicked(v);
            }
        });
        target.mTvStatue = Utils.findRequiredViewAsType(source, R.id.tv_statue_orderdetail, "field 'mTvStatue'", TextView.class);
        target.mTvStatuetime = Utils.findRequiredViewAsType(source, R.id.tv_statuetime_orderdetail, "field 'mTvStatuetime'", TextView.class);
        target.mTvOrdernumt = Utils.findRequiredViewAsType(source, R.id.tv_ordernumt_layout, "field 'mTvOrdernumt'", TextView.class);
        target.mTvOrdernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum_layout, "field 'mTvOrdernum'", TextView.class);
        target.mTvPlannum = Utils.findRequiredViewAsType(source, R.id.tv_plannum_layout, "field 'mTvPlannum'", TextView.class);
        target.mTvPlanname = Utils.findRequiredViewAsType(source, R.id.tv_planname_layout, "field 'mTvPlanname'", TextView.class);
        target.mTvCarcoodt = Utils.findRequiredViewAsType(source, R.id.tv_carcoodt_layout, "field 'mTvCarcoodt'", TextView.class);
        target.mTvCarcood = Utils.findRequiredViewAsType(source, R.id.tv_carcood_layout, "field 'mTvCarcood'", TextView.class);
        target.mTvDrivernamet = Utils.findRequiredViewAsType(source, R.id.tv_drivernamet_layout, "field 'mTvDrivernamet'", TextView.class);
        target.mTvDrivername = Utils.findRequiredViewAsType(source, R.id.tv_drivername_layout, "field 'mTvDrivername'", TextView.class);
        target.mTvPhonenum = Utils.findRequiredViewAsType(source, R.id.tv_phonenum_layout, "field 'mTvPhonenum'", TextView.class);
        target.mTvCartypet = Utils.findRequiredViewAsType(source, R.id.tv_cartypet_layout, "field 'mTvCartypet'", TextView.class);
        target.mTvCartype = Utils.findRequiredViewAsType(source, R.id.tv_cartype_layout, "field 'mTvCartype'", TextView.class);
        target.mTvLoadtime = Utils.findRequiredViewAsType(source, R.id.tv_loadtime_layout, "field 'mTvLoadtime'", TextView.class);
        // Each LinearLayout here is bound as its own field, separate from the TextView next to it.
        // Changing this id's view type in the layout breaks the cast at startup, not at first use.
        target.mLlLoadtime = Utils.findRequiredViewAsType(source, R.id.ll_loadtime_layout, "field 'mLlLoadtime'", LinearLayout.class);
        target.mTvLoadpeoplet = Utils.findRequiredViewAsType(source, R.id.tv_loadpeoplet_layout, "field 'mTvLoadpeoplet'", TextView.class);
        target.mTvLoadpeoplename = Utils.findRequiredViewAsType(source, R.id.tv_loadpeoplename_layout, "field 'mTvLoadpeoplename'", TextView.class);
        target.mTvUnloadtime = Utils.findRequiredViewAsType(source, R.id.tv_unloadtime_layout, "field 'mTvUnloadtime'", TextView.class);
        target.mLlUnloadtime = Utils.findRequiredViewAsType(source, R.id.ll_unloadtime_layout, "field 'mLlUnloadtime'", LinearLayout.class);
        target.mTvUnloadpeoplet = Utils.findRequiredViewAsType(source, R.id.tv_unloadpeoplet_layout, "field 'mTvUnloadpeoplet'", TextView.class);
        target.mTvUnloadpeoplename = Utils.findRequiredViewAsType(source, R.id.tv_unloadpeoplename_layout, "field 'mTvUnloadpeoplename'", TextView.class);
        target.mLlUnloadpeople = Utils.findRequiredViewAsType(source, R.id.ll_unloadpeople_layout, "field 'mLlUnloadpeople'", LinearLayout.class);
        target.mTvAccounttime = Utils.findRequiredViewAsType(source, R.id.tv_accounttime_layout, "field 'mTvAccounttime'", TextView.class);
        target.mLlAccounttime = Utils.findRequiredViewAsType(source, R.id.ll_accounttime_layout, "field 'mLlAccounttime'", LinearLayout.class);
        target.mTvAccountpeoplet = Utils.findRequiredViewAsType(source, R.id.tv_accountpeoplet_layout, "field 'mTvAccountpeoplet'", TextView.class);
        target.mTvAccountpeoplename = Utils.findRequiredViewAsType(source, R.id.tv_accountpeoplename_layout, "field 'mTvAccountpeoplename'", TextView.class);
        target.mLlAccountpeople = Utils.findRequiredViewAsType(source, R.id.ll_accountpeople_layout, "field 'mLlAccountpeople'", LinearLayout.class);
        target.mTvCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_canceltime_layout, "field 'mTvCancelTime'", TextView.class);
        target.mLlCancelTime = Utils.findRequiredViewAsType(source, R.id.ll_canceltime_layout, "field 'mLlCancelTime'", LinearLayout.class);
        target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason_layout, "field 'mTvReason'", TextView.class);
        target.mLlReason = Utils.findRequiredViewAsType(source, R.id.ll_reason_layout, "field 'mLlReason'", LinearLayout.class);
        target.mRlButOrder = Utils.findRequiredViewAsType(source, R.id.rl_but_order, "field 'mRlButOrder'", RelativeLayout.class);
        target.mTvGoodsname = Utils.findRequiredViewAsType(source, R.id.tv_goodsname_layout, "field 'mTvGoodsname'", TextView.class);
        target.mTvDriverprice = Utils.findRequiredViewAsType(source, R.id.tv_driverprice_layout, "field 'mTvDriverprice'", TextView.class);
        target.mTvLoseDifferAmount = Utils.findRequiredViewAsType(source, R.id.tv_losedifferamount_layout, "field 'mTvLoseDifferAmount'", TextView.class);
        target.mTvLoseGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_losegoodsprice_layout, "field 'mTvLoseGoodPrice'", TextView.class);
        target.mTvRiseDifferAmount = Utils.findRequiredViewAsType(source, R.id.tv_risedifferamount_layout, "field 'mTvRiseDifferAmount'", TextView.class);
        target.mTvRiseGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_risegoodsprice_layout, "field 'mTvRiseGoodsPrice'", TextView.class);
        target.mTvRiseTakeWeight = Utils.findRequiredViewAsType(source, R.id.tv_risetakeweight_layout, "field 'mTvRiseTakeWeight'", TextView.class);
        target.mTvSendamountt = Utils.findRequiredViewAsType(source, R.id.tv_sendamountt_layout, "field 'mTvSendamountt'", TextView.class);
        target.mTvSendamount = Utils.findRequiredViewAsType(source, R.id.tv_sendamount_layout, "field 'mTvSendamount'", TextView.class);
        target.mLlSendamount = Utils.findRequiredViewAsType(source, R.id.ll_sendamount_layout, "field 'mLlSendamount'", LinearLayout.class);
        // The declared type is RelativeLayout, so the view at ll_sendphoto_layout must be a
        // RelativeLayout (or subclass) whatever the field name suggests; otherwise binding throws.
        target.mLlSendPhoto = Utils.findRequiredViewAsType(source, R.id.ll_sendphoto_layout, "field 'mLlSendPhoto'", RelativeLayout.class);
        // Typed as PictureImageView, so a plain ImageView at this id would fail the type check;
        // the same holds for the end photo view further down.
        target.mIvSendPhoto = Utils.findRequiredViewAsType(source, R.id.iv_sendphoto_layout, "field 'mIvSendPhoto'", PictureImageView.class);
        target.mTvEndamountt = Utils.findRequiredViewAsType(source, R.id.tv_endamountt_layout, "field 'mTvEndamountt'", TextView.class);
        target.mTvEndamount = Utils.findRequiredViewAsType(source, R.id.tv_endamount_layout, "field 'mTvEndamount'", TextView.class);
        target.mLlEndamount = Utils.findRequiredViewAsType(source, R.id.ll_endamount_layout, "field 'mLlEndamount'", LinearLayout.class);
        // Like the send photo container, this one must be a RelativeLayout at ll_endphoto_layout
        // for the cast to succeed.
        target.mLlEndPhoto = Utils.findRequiredViewAsType(source, R.id.ll_endphoto_layout, "field 'mLlEndPhoto'", RelativeLayout.class);
        target.mIvEndPhoto = Utils.findRequiredViewAsType(source, R.id.iv_endphoto_layout, "field 'mIvEndPhoto'", PictureImageView.class);
        target.mTvAccountWeight = Utils.findRequiredViewAsType(source, R.id.tv_accountweight_layout, "field 'mTvAccountWeight'", TextView.class);
        target.mLlAccountWeight = Utils.findRequiredViewAsType(source, R.id.ll_accountweight_layout, "field 'mLlAccountWeight'", LinearLayout.class);
        target.mTvLoseWeightt = Utils.findRequiredViewAsType(source, R.id.tv_loseweightt_layout, "field 'mTvLoseWeightt'", TextView.class);
        target.mTvLoseWeight = Utils.findRequiredViewAsType(source, R.id.tv_loseweight_layout, "field 'mTvLoseWeight'", TextView.class);
        target.mLlLoseWeight = Utils.findRequiredViewAsType(source, R.id.ll_loseweight_layout, "field 'mLlLoseWeight'", LinearLayout.class);
        target.mTvLoseWeightPrice = Utils.findRequiredViewAsType(source, R.id.tv_loseweightprice_layout, "field 'mTvLoseWeightPrice'", TextView.class);
        target.mLlLoseWeightPrice = Utils.findRequiredViewAsType(source, R.id.ll_loseweightprice_layout, "field 'mLlLoseWeightPrice'", LinearLayout.class);
        target.mTvRiseWeightt = Utils.findRequiredViewAsType(source, R.id.tv_riseweightt_layout, "field 'mTvRiseWeightt'", TextView.class);
        target.mTvRiseWeight = Utils.findRequiredViewAsType(source, R.id.tv_riseweight_layout, "field 'mTvRiseWeight'", TextView.class);
        target.mLlRiseWeight = Utils.findRequiredViewAsType(source, R.id.ll_riseweight_layout, "field 'mLlRiseWeight'", LinearLayout.class);
        target.mTvCardmoney = Utils.findRequiredViewAsType(source, R.id.tv_cardmoney_layout, "field 'mTvCardmoney'", TextView.class);
        target.mLlCardmoney = Utils.findRequiredViewAsType(source, R.id.ll_cardmoney_layout, "field 'mLlCardmoney'", LinearLayout.class);
        target.mTvCardnumb = Utils.findRequiredViewAsType(source, R.id.tv_cardnumb_layout, "field 'mTvCardnumb'", TextView.class);
        target.mLlCardnumb = Utils.findRequiredViewAsType(source, R.id.ll_cardnumb_layout, "field 'mLlCardnumb'", LinearLayout.class);
        target.mTvBankmoney = Utils.findRequiredViewAsType(source, R.id.tv_bankmoney_layout, "field 'mTvBankmoney'", TextView.class);
        target.mLlBankmoney = Utils.findRequiredViewAsType(source, R.id.ll_bankmoney_layout, "field 'mLlBankmoney'", LinearLayout.class);
        target.mTvAppendprice = Utils.findRequiredViewAsType(source, R.id.tv_appendprice_layout, "field 'mTvAppendprice'", TextView.class);
        target.mLlAppendprice = Utils.findRequiredViewAsType(source, R.id.ll_appendprice_layout, "field 'mLlAppendprice'", LinearLayout.class);
        target.mTvGatherPrice = Utils.findRequiredViewAsType(source, R.id.tv_gatherprice_layout, "field 'mTvGatherPrice'", TextView.class);
        target.mLlGatherPrice = Utils.findRequiredViewAsType(source, R.id.ll_gatherprice_layout, "field 'mLlGatherPrice'", LinearLayout.class);
        target.mTvPayCarriage = Utils.findRequiredViewAsType(source, R.id.tv_paycarriage_layout, "field 'mTvPayCarriage'", TextView.class);
        target.mLlPayCarriage = Utils.findRequiredViewAsType(source, R.id.ll_paycarriage_layout, "field 'mLlPayCarriage'", LinearLayout.class);
        // A text-only binding with no row container, unlike most TextViews in this block that have
        // a matching LinearLayout field.
        target.mTvLine22Account = Utils.findRequiredViewAsType(source, R.id.tv_line22_account, "field 'mTvLine22Account'", TextView.class);
        target.mTvBanknum = Utils.findRequiredViewAsType(source, R.id.tv_banknum_layout, "field 'mTvBanknum'", TextView.class);
        target.mLlBanknum = Utils.findRequiredViewAsType(source, R.id.ll_banknum_layout, "field 'mLlBanknum'", LinearLayout.class);
        target.mTvAllpaymoney = Utils.findRequiredViewAsType(source, R.id.tv_allpaymoney_layout, "field 'mTvAllpaymoney'", TextView.class);
        target.mLlAllpaymoney = Utils.findRequiredViewAsType(source, R.id.ll_allpaymoney_layout, "field 'mLlAllpaymoney'", LinearLayout.class);
        target.mTvLine3Account = Utils.findRequiredViewAsType(source, R.id.tv_line3_account, "field 'mTvLine3Account'", TextView.class);
        // The local view variable is reused. This is fine because the previous clickable view is
        // already stored in viewPath and in target.mRlPath.
        view = Utils.findRequiredView(source, R.id.but_after_layout, "field 'mButAfter' and method 'onViewClicked'");
        // The field is typed TextView even though its listener is attached below, so the view at
        // but_after_layout must be a TextView or subclass.
        target.mButAfter = Utils.castView(view, R.id.but_after_layout, "field 'mButAfter'", TextView.class);
        // Saved for unbind, in the same way as viewPath.
        this.viewAfter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same pattern as above: one untyped lookup for both field and listener, then a TextView
        // cast. Clicks reach the same onViewClicked handler.
        view = Utils.findRequiredView(source, R.id.but_blut_layout, "field 'mButBlut' and method 'onViewClicked'");
        target.mButBlut = Utils.castView(view, R.id.but_blut_layout, "field 'mButBlut'", TextView.class);
        // Without this reference unbind could not detach the listener, because target.mButBlut is
        // nulled before listeners are cleared.
        this.viewBlut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This is the last of the four clickable views. Adding another click target means adding a
        // field, storing it here and detaching it in unbind, or it will keep its listener.
        view = Utils.findRequiredView(source, R.id.but_openetc_layout, "field 'mButOpenEtc' and method 'onViewClicked'");
        target.mButOpenEtc = Utils.castView(view, R.id.but_openetc_layout, "field 'mButOpenEtc'", TextView.class);
        this.viewOpenEtc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The id tv_more_order must hold a MySpinnerButton. It gets no listener here, so any click
        // handling for it is set up elsewhere.
        target.mIvMoreIcon = Utils.findRequiredViewAsType(source, R.id.tv_more_order, "field 'mIvMoreIcon'", MySpinnerButton.class);
    }

    /**
     * Releases the activity's references to every view bound above and removes the four click
     * listeners, so the views and the binding stop pointing at each other.
     */
    @Override
    public final void unbind() {
        // Copied into a local so the null check and all the assignments below use one value, even
        // though this.target is cleared at the end.
        T target = this.target;
        // A second unbind, or one after construction failed partway, reaches here with a null
        // target and throws instead of failing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Every field set in the constructor is nulled here, one for one. A field added to binding
        // without a matching line here would stay set after unbind.
        target.toolbarOrder = null;
        target.mTvStatueTitle = null;
        target.mIvStatueTitle = null;
        target.mRlPath = null;
        target.mTvStatue = null;
        target.mTvStatuetime = null;
        target.mTvOrdernumt = null;
        target.mTvOrdernum = null;
        target.mTvPlannum = null;
        target.mTvPlanname = null;
        target.mTvCarcoodt = null;
        target.mTvCarcood = null;
        target.mTvDrivernamet = null;
        target.mTvDrivername = null;
        target.mTvPhonenum = null;
        target.mTvCartypet = null;
        target.mTvCartype = null;
        target.mTvLoadtime = null;
        target.mLlLoadtime = null;
        target.mTvLoadpeoplet = null;
        target.mTvLoadpeoplename = null;
        target.mTvUnloadtime = null;
        target.mLlUnloadtime = null;
        target.mTvUnloadpeoplet = null;
        target.mTvUnloadpeoplename = null;
        target.mLlUnloadpeople = null;
        target.mTvAccounttime = null;
        target.mLlAccounttime = null;
        target.mTvAccountpeoplet = null;
        target.mTvAccountpeoplename = null;
        target.mLlAccountpeople = null;
        target.mTvCancelTime = null;
        target.mLlCancelTime = null;
        target.mTvReason = null;
        target.mLlReason = null;
        target.mRlButOrder = null;
        target.mTvGoodsname = null;
        target.mTvDriverprice = null;
        target.mTvLoseDifferAmount = null;
        target.mTvLoseGoodPrice = null;
        target.mTvRiseDifferAmount = null;
        target.mTvRiseGoodsPrice = null;
        target.mTvRiseTakeWeight = null;
        target.mTvSendamountt = null;
        target.mTvSendamount = null;
        target.mLlSendamount = null;
        target.mLlSendPhoto = null;
        target.mIvSendPhoto = null;
        target.mTvEndamountt = null;
        target.mTvEndamount = null;
        target.mLlEndamount = null;
        target.mLlEndPhoto = null;
        target.mIvEndPhoto = null;
        target.mTvAccountWeight = null;
        target.mLlAccountWeight = null;
        target.mTvLoseWeightt = null;
        target.mTvLoseWeight = null;
        target.mLlLoseWeight = null;
        target.mTvLoseWeightPrice = null;
        target.mLlLoseWeightPrice = null;
        target.mTvRiseWeightt = null;
        target.mTvRiseWeight = null;
        target.mLlRiseWeight = null;
        target.mTvCardmoney = null;
        target.mLlCardmoney = null;
        target.mTvCardnumb = null;
        target.mLlCardnumb = null;
        target.mTvBankmoney = null;
        target.mLlBankmoney = null;
        target.mTvAppendprice = null;
        target.mLlAppendprice = null;
        target.mTvGatherPrice = null;
        target.mLlGatherPrice = null;
        target.mTvPayCarriage = null;
        target.mLlPayCarriage = null;
        target.mTvLine22Account = null;
        target.mTvBanknum = null;
        target.mLlBanknum = null;
        target.mTvAllpaymoney = null;
        target.mLlAllpaymoney = null;
        target.mTvLine3Account = null;
        target.mButAfter = null;
        target.mButBlut = null;
        target.mButOpenEtc = null;
        target.mIvMoreIcon = null;
        // Listeners are removed through the stored views because the target's fields were already
        // nulled above. Each view is detached before its reference is dropped.
        this.viewPath.setOnClickListener(null);
        this.viewPath = null;
        // Same detach-then-drop order for the second clickable view.
        this.viewAfter.setOnClickListener(null);
        this.viewAfter = null;
        // Same for the third.
        this.viewBlut.setOnClickListener(null);
        this.viewBlut = null;
        // Same for the fourth and last clickable view.
        this.viewOpenEtc.setOnClickListener(null);
        this.viewOpenEtc = null;
        // Cleared last, so if any step above throws, target stays non-null and the bindings are
        // not reported as cleared.
        this.target = null;
    }
}
