/*
 * EditText for entering a licence plate that replaces the system soft keyboard with a custom
 * keyboard in a bottom popup. The first handled touch only builds the keyboard: it installs
 * PlateNumberFilter, loads the province keyboard and the number/letter keyboard, and wraps a
 * KeyboardView in a PopupWindow. Later touches while the popup is hidden stop the system keyboard
 * and show the popup, and losing focus dismisses it. The key listener inserts characters at the
 * cursor and deletes on backspace. It switches keyboards by checking whether the whole text is a
 * single CJK character. The context passed in must be an Activity.
 */
package com.dorravio.app.common.view.platekeyview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dorravio.app.common.R;
import com.dorravio.app.common.filter.PlateNumberFilter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PlateEditText extends AppCompatEditText implements View.OnFocusChangeListener, View.OnTouchListener {

    private Keyboard provinceKeyboard;          // 省份键盘
    private Keyboard numberKeyboard;            // 数字及字母键盘
    private KeyboardView keyboardView;          // 键盘视图
    private PopupWindow keyboardPopup;          // 键盘容器

    Activity activity;

    /**
     * This constructor registers no touch or focus listener, so only the other two constructors
     * get the custom keyboard from touches.
     */
    public PlateEditText(Context context) {
        super(context);
        this.setClickable(true);
        // The cast requires an Activity context; any other Context throws ClassCastException.
        activity = (Activity) context;
    }

    public PlateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setClickable(true);
        this.setOnTouchListener(this);
        this.setOnFocusChangeListener(this);
        activity = (Activity) context;
    }

    public PlateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setClickable(true);
        this.setOnTouchListener(this);
        this.setOnFocusChangeListener(this);
        activity = (Activity) context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Builds the keyboard once, when keyboardPopup is still null. This pass returns without
        // showing it, and the popup is first shown on a later touch.
        if (keyboardPopup == null) {
            //设置过滤器
            this.setFilters(new InputFilter[]{new PlateNumberFilter(getContext())});

            //获取键盘xml文档
            provinceKeyboard = new Keyboard(activity, R.xml.province_abbreviation);
            numberKeyboard = new Keyboard(activity, R.xml.number_or_letters);
            // The root of the plate_key_board layout must be a KeyboardView for this cast to work.
            keyboardView = (KeyboardView) LayoutInflater.from(getContext()).inflate(R.layout.plate_key_board, null);
            //设置键盘
            keyboardView.setKeyboard(provinceKeyboard);
            //是否可用
            keyboardView.setEnabled(true);
            //是否显示预览
            keyboardView.setPreviewEnabled(false);
            //设置内边距
            keyboardView.setPadding(0, 16,0, 16);
            //设置按钮点击监听
            keyboardView.setOnKeyboardActionListener(keyListener);
            //创建弹框
            keyboardPopup = new PopupWindow(keyboardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //是否可以获取到触点
            keyboardPopup.setTouchable(true);
            //是否在范围外触碰消失popupwindow
            keyboardPopup.setOutsideTouchable(false);
            //是否获得焦点
            keyboardPopup.setFocusable(true);
            //设置透明背景
            keyboardPopup.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), (Bitmap) null));

        } else if (!keyboardPopup.isShowing()) {
            // Stops the activity window from showing the system soft keyboard on its own.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            //隐藏系统键盘
            int sdkInt = Build.VERSION.SDK_INT;
            String methodName = null;
            // Picks the hidden method's name by platform level: setShowSoftInputOnFocus from API
            // 16, setSoftInputShownOnFocus on 14 and 15, and none below 14. When no method
            // applies, the input type is set to TYPE_NULL instead.
            if (sdkInt >= 16) {
                methodName = "setShowSoftInputOnFocus";
            } else if (sdkInt >= 14) {
                methodName = "setSoftInputShownOnFocus";
            }
            if (methodName == null) {
                this.setInputType(InputType.TYPE_NULL);
            } else {
                Method setShowSoftInputOnFocus;
                try {
                    // getMethod finds only public methods. Calling the method with false keeps
                    // focus from opening the system keyboard. If the method is missing, the code
                    // falls back to TYPE_NULL. Other reflection failures are only printed, and the
                    // popup is still shown.
                    setShowSoftInputOnFocus = EditText.class.getMethod(methodName, boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(this, false);
                } catch (NoSuchMethodException e) {
                    this.setInputType(InputType.TYPE_NULL);
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            // Anchors the keyboard at the bottom centre of the window that holds this view.
            keyboardPopup.showAtLocation(PlateEditText.this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        // Returning false leaves the touch unconsumed, so the EditText still handles it for focus
        // and cursor placement.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Dismisses the popup only on focus loss; gaining focus does not show it.
        if (!hasFocus) {
            if (keyboardPopup != null && keyboardPopup.isShowing()) {
                keyboardPopup.dismiss();
            }
        }
    }

    /**
     * Only onKey acts; the swipe, text, press and release callbacks are left empty.
     */
    private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void swipeUp() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onPress(int keyCode) {


        }

        @Override
        public void onKey(int keyCode, int[] arg1) {

            Editable editable = PlateEditText.this.getText();
            int start = PlateEditText.this.getSelectionStart();
            // The regex must match the whole text, so the switch happens only when the field holds
            // exactly one character in U+4E00 to U+9FA5. A one-character province entry switches
            // to the number keyboard, while longer text leaves the keyboard as it is.
            if (keyCode == -1) {//表示当前输入下一位了
                if (PlateEditText.this.getText().toString().matches("[\\u4e00-\\u9fa5]")) {
                    //EditText内第一位为省份缩写，因此切换后面键盘
                    keyboardView.setKeyboard(numberKeyboard);
                }
            } else if (keyCode == -3) {
                if (editable != null && editable.length() > 0) {
                    //当输入字符串只有一位时，切换回省份键盘
                    if (editable.length() == 1) {
                        keyboardView.setKeyboard(provinceKeyboard);
                    }

                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
            } else {
                // Any other key code is treated as a character code and inserted at the cursor,
                // where the PlateNumberFilter installed on first touch applies to the insert.
                // Starting from empty text, inserting one province character makes the text a
                // single CJK character, which switches to the number keyboard.
                editable.insert(start, Character.toString((char) keyCode));//输入点击的字符
                // 当输入第一位为省份缩写后自动切换后面键盘
                if (PlateEditText.this.getText().toString().matches("[\\u4e00-\\u9fa5]")) {
                    //EditText内第一位为省份缩写，因此切换后面键盘
                    keyboardView.setKeyboard(numberKeyboard);
                }
            }
        }
    };
}
