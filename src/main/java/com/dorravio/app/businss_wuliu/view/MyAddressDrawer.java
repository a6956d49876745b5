/*
 * A text view that, when tapped, toggles a popup filter panel for a start and end area and a start
 * and end date, dimming the host Activity while it is open. Each section stays hidden until its
 * listener is set. The confirm button checks that the dates are both empty or both set, reports
 * them to TimeListener, then passes the chosen area codes to AddressListener and closes the panel.
 * Tapping a date field closes the panel and opens the date picker, whose selection reopens it.
 * From Android 7.0 the popup height is computed from the anchor and the navigation bar.
 */
package com.dorravio.app.businss_wuliu.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.util.DateUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.test.demo.bluetooth.untils.ToastUtil;

import java.util.Date;

/**
 * 地址和时间的筛选抽屉
 */
public class MyAddressDrawer extends AppCompatTextView implements View.OnClickListener {
    /**
     * The constructors cast their Context, so the view must be created with an Activity or a
     * ClassCastException follows.
     */
    public Activity activity;
    /**
     * When set, the panel opens at this view instead of at the drawer itself.
     */
    public View anchorView;
    TextView startAddressView;
    TextView endAddressView;
    TextView timeHintView;
    TextView startTimeView;
    TextView endTimeView;
    com.bigkoo.pickerview.TimePickerView pickerView;
    private PopupWindow popupWindow;
    private AddressListener addressListener;
    private TimeListener timeListener;
    private RelativeLayout addressLayout;
    private RelativeLayout timeLayout;
    public MyAddressDrawer(Context context) {
        super(context);
        initView((Activity) context);
    }

    public MyAddressDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView((Activity) context);
    }

    public MyAddressDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView((Activity) context);
    }

    private void initView(final Activity activity) {
        this.activity = activity;

        if (popupWindow == null) {
            // The select callback receives the view passed to pickerView.show, which onClick sets
            // to startTimeView or endTimeView.
            com.bigkoo.pickerview.TimePickerView.Builder pickerViewBuilder = new com.bigkoo.pickerview.TimePickerView.Builder(activity, new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String formatDate = DateUtils.formatDate(date);
                    if (v instanceof TextView) {
                        ((TextView) v).setText(formatDate);
                        if (anchorView != null) {
                            // showAtView is called directly, not through onClick, so the reopened
                            // panel keeps the values already chosen instead of clearing them.
                            showAtView(anchorView);
                        } else {
                            showAtView(MyAddressDrawer.this);
                        }
                    }

                }
            });
            // Only the year, month and day columns are enabled.
            pickerViewBuilder.setType(new boolean[]{true, true, true, false, false, false});
            pickerViewBuilder.setCancelText("取消");
            pickerViewBuilder.setSubmitText("确定");
            pickerViewBuilder.isCenterLabel(false);
            pickerView = pickerViewBuilder.build();
            final View view = LayoutInflater.from(activity).inflate(R.layout.drawer_address_layout, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // Focusable lets the popup take the back key and outside touches.
            popupWindow.setFocusable(true);
            ColorDrawable dw = new ColorDrawable(0x01000000);
            // PopupWindow needs a background drawable on older releases for outside touches and
            // back to dismiss it.
            popupWindow.setBackgroundDrawable(dw);
            // Every dismissal restores the window alpha, including the one made before the date
            // picker opens.
            popupWindow.setOnDismissListener(new DismissListener());
            // All six controls and the drawer itself share this onClick, which branches on the
            // view id.
            view.findViewById(R.id.tv_sendaddress_sendmessage).setOnClickListener(this);
            view.findViewById(R.id.tv_endaddress_sendmessage).setOnClickListener(this);
            view.findViewById(R.id.tv_starttime2_sendmessage).setOnClickListener(this);
            view.findViewById(R.id.tv_endtime2_sendmessage).setOnClickListener(this);
            view.findViewById(R.id.regist_button).setOnClickListener(this);
            view.findViewById(R.id.sure_button).setOnClickListener(this);
            startAddressView = (TextView) view.findViewById(R.id.tv_sendaddress_sendmessage);
            endAddressView = (TextView) view.findViewById(R.id.tv_endaddress_sendmessage);
            timeHintView = (TextView) view.findViewById(R.id.tv_timehint_drawer);
            startTimeView = (TextView) view.findViewById(R.id.tv_starttime2_sendmessage);
            endTimeView = (TextView) view.findViewById(R.id.tv_endtime2_sendmessage);
            addressLayout = (RelativeLayout) view.findViewById(R.id.rl_address_drawer);
            timeLayout = (RelativeLayout) view.findViewById(R.id.rl_time_drawer);
            // Both sections start hidden; setAddressListener and setTimeListener reveal them.
            addressLayout.setVisibility(GONE);
            timeLayout.setVisibility(GONE);
        }

        this.setOnClickListener(this);
    }

    public void setTimeHint(String value) {
        // value must be non-null; an empty string keeps the layout's hint.
        if (!value.isEmpty()) {
            timeHintView.setText(value);
        }
    }

    /**
     * Returns this so both setters can be chained.
     */
    public final MyAddressDrawer setAddressListener(AddressListener listener) {
        this.addressListener = listener;
        addressLayout.setVisibility(VISIBLE);
        return this;
    }

    public final MyAddressDrawer setTimeListener(TimeListener listener) {
        this.timeListener = listener;
        timeLayout.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Below Android 7.0 the popup drops down from the anchor, two pixels lower and aligned right.
     * From 7.0 it is placed at the bottom right of the window, with its height set to the space
     * between the anchor's bottom and the navigation bar.
     */
    public final MyAddressDrawer showAtView(View anchor) {
        // 适配Android7.0
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // 在控件下方靠右显示
            popupWindow.showAsDropDown(anchor, 0, 2, Gravity.BOTTOM | Gravity.RIGHT);
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            // 通过Activity获取Display
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            int screenHeight = dm.heightPixels;

            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);

            int navHeight = getNavBarHeight(activity);
            // 控件底部到屏幕底部（除去导航栏）的距离
            int anchorBottom = screenHeight - rect.bottom - navHeight;

            // Example: a screen height of 2340, an anchor bottom of 300 and a 130-pixel navigation
            // bar give a height of 1910; getRealMetrics counts the whole display, bar included,
            // which is why the bar is subtracted.
            popupWindow.setHeight(anchorBottom);
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        }

        return this;
    }

    // 获取到nav的高度
    private int getNavBarHeight(Context context) {
        // Returns 0 when the brand's gesture setting is nonzero or no visible navigation bar view
        // exists. Otherwise it returns the platform navigation_bar_height dimension, or 0 if that
        // resource is not found. A setting that is absent reads as 0 through the default argument.
        ContentResolver resolver = context.getContentResolver();
        String navSetting = getNavSetting();
        boolean gestureEnabled = Settings.Global.getInt(resolver, navSetting, 0) != 0;
        if (gestureEnabled) {
            return 0;
        }
        if (!isNavBarShown((Activity) context)) {
            return 0;
        }
        int navHeight = 0;
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            navHeight = activity.getResources().getDimensionPixelSize(id);
        }
        return navHeight;


    }

    // 通过手机品牌获取全面屏手势的系统设置项名称
    private String getNavSetting() {
        // Empty and unlisted brands fall back to the same key as the first branch, and two of the
        // brands share one key.
        String brand = Build.BRAND;//手机厂商
        if (TextUtils.isEmpty(brand) || brand.equalsIgnoreCase("HUAWEI")) {
            return "navigationbar_is_min";
        } else if (brand.equalsIgnoreCase("XIAOMI")) {
            return "force_fsg_nav_bar";
        } else if (brand.equalsIgnoreCase("VIVO")) {
            return "navigation_gesture_on";
        } else if (brand.equalsIgnoreCase("OPPO")) {
            return "navigation_gesture_on";
        } else {
            return "navigationbar_is_min";
        }
    }

    // 判断是否显示了nav
    private boolean isNavBarShown(Activity context) {
        // Looks up the system bar background view inside this Activity's window; if it is absent,
        // the bar counts as hidden.
        View navBar = context.findViewById(android.R.id.navigationBarBackground);
        if (navBar == null) {
            return false;
        }
        int visibility = navBar.getVisibility();
        return visibility != GONE && visibility != INVISIBLE;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sendaddress_sendmessage) {
            // The chosen area name becomes the view's text and its code the view's tag, which the
            // confirm branch reads back as an int.
            AreaPicker areaSelectorDialog = new AreaPicker(getContext()).enableOutsideCancel();
            areaSelectorDialog.listener = new AreaPicker.OnAreaSelectedListener() {
                @Override
                public void onAreaSelected(String name, int code) {
                    startAddressView.setText(name);
                    startAddressView.setTag(code);
                }
            };
            areaSelectorDialog.show();
        } else if (v.getId() == R.id.tv_endaddress_sendmessage) {
            AreaPicker areaSelectorDialog = new AreaPicker(getContext()).enableOutsideCancel();
            areaSelectorDialog.listener = new AreaPicker.OnAreaSelectedListener() {
                @Override
                public void onAreaSelected(String name, int code) {
                    endAddressView.setText(name);
                    endAddressView.setTag(code);
                }
            };
            areaSelectorDialog.show();
        } else if (v.getId() == R.id.tv_starttime2_sendmessage) {
            // 时间选择器
            pickerView.show(startTimeView);
            // The panel closes while the picker is open; the picker's select callback reopens it.
            popupWindow.dismiss();
        } else if (v.getId() == R.id.tv_endtime2_sendmessage) {
            pickerView.show(endTimeView);
            popupWindow.dismiss();
        } else if (v.getId() == R.id.regist_button) {
            // 重置
            startAddressView.setText("");
            // Clearing the tags makes unselected areas report 0 on confirm; the panel stays open.
            startAddressView.setTag(null);
            endAddressView.setText("");
            endAddressView.setTag(null);
            startTimeView.setText("");
            endTimeView.setText("");
        } else if (v.getId() == R.id.sure_button) {
            // Proceeds when both dates are empty or both are set. A start date with no end date
            // shows the end-date toast and returns, leaving the panel open and AddressListener
            // uncalled.
            if (ViewTextExtractor.getText2(startTimeView).isEmpty() && ViewTextExtractor.getText2(endTimeView).isEmpty()
                    || !ViewTextExtractor.getText2(startTimeView).isEmpty() && !ViewTextExtractor.getText2(endTimeView).isEmpty()) {
                if (timeListener != null) {
                    timeListener.onTimeConfirmed(ViewTextExtractor.getText2(startTimeView), ViewTextExtractor.getText2(endTimeView));
                }
            } else {
                if (ViewTextExtractor.getText2(startTimeView).isEmpty()) {
                    ToastUtil.showToast(getContext(), "请选择开始时间");
                    return;
                } else if (ViewTextExtractor.getText2(endTimeView).isEmpty()) {
                    ToastUtil.showToast(getContext(), "请选择结束时间");
                    return;
                }

            }
            if (addressListener != null) {
                // An area never picked, or cleared, is reported as code 0.
                int start = startAddressView.getTag() == null ? 0 : (int) startAddressView.getTag();
                int end = endAddressView.getTag() == null ? 0 : (int) endAddressView.getTag();
                addressListener.onAddressSelected(start, end);
            }

            popupWindow.dismiss();
        } else {
            // The only other view registered with this listener is the drawer itself, so this
            // branch toggles the panel. It closes an open panel, or else dims the window to 0.6
            // alpha, shows the panel and clears every field.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                if (activity != null) {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 0.6f;
                    activity.getWindow().setAttributes(lp);
                }
                // 显示view
                if (anchorView != null) {
                    showAtView(anchorView);
                } else {
                    showAtView(MyAddressDrawer.this);
                }
                // 打开抽屉时清空已选条件
                startAddressView.setText("");
                startAddressView.setTag(null);
                endAddressView.setText("");
                endAddressView.setTag(null);
                startTimeView.setText("");
                endTimeView.setText("");
            }
        }


    }

    /**
     * drawer消失时对外部activity的设置
     */
    final class DismissListener implements PopupWindow.OnDismissListener {
        @Override
        public final void onDismiss() {
            // Undoes the 0.6 dimming applied when the panel opens.
            if (activity != null) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * Receives the area codes stored as view tags, 0 for none.
     */
    public interface AddressListener {
        void onAddressSelected(int start, int end);
    }

    /**
     * Receives the date texts, which are either both empty or both set.
     */
    public interface TimeListener {
        void onTimeConfirmed(String start, String end);
    }
}
