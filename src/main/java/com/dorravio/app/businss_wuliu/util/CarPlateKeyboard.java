/*
 * Runs a custom on-screen keyboard for typing a vehicle plate number into an EditText in place of
 * the system input method. The constructor looks up the keyboard views in the activity, stops the
 * system keyboard from opening on touch, and swaps the "蒙" key's label with the given province.
 * Touching the field shows the keyboard and scrolls the container so the field stays visible. Key
 * presses then edit the text at the cursor, moving from the province keyboard for the first
 * character to the letters-and-digits keyboard after it. hideKeyboard hides the keyboard again and
 * resets the scroll.
 */
package com.dorravio.app.businss_wuliu.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.filter.PlateNumberFilter;
import com.dorravio.app.common.util.ToastUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public final class CarPlateKeyboard
{
    /**
     * firstCode holds the key code of the key first labelled "蒙", and secondCode the code of the
     * key labelled with the given province. Both stay 0 until the constructor's loop finds them,
     * and onKey inserts each one's character when the other key is pressed.
     */
    int firstCode = 0;
    int secondCode = 0;
    Activity activity;
    EditText editText;
    /**
     * May be null, in which case showing and hiding the keyboard does no scrolling.
     */
    ViewGroup scrollContainer;
    private Keyboard provinceKeyboard;
    private Keyboard numberKeyboard;
    KeyboardView keyboardView;
    View outsideView;
    LinearLayout keyboardContainer;

    /**
     * Needs the activity's current layout to contain keyboard_view, ll_keyboard_view and
     * keyboard_outView, because all three are used without null checks.
     */
    public CarPlateKeyboard(Activity mActivity, EditText mEditText, ViewGroup scrollContainer, String provinceShort)
    {
        activity = mActivity;
        editText = mEditText;
        this.scrollContainer = scrollContainer;

        provinceKeyboard = new Keyboard(activity, R.xml.province_abbreviation);
        numberKeyboard = new Keyboard(activity, R.xml.number_or_letters);
        keyboardView = activity.findViewById(R.id.keyboard_view);
        keyboardContainer = activity.findViewById(R.id.ll_keyboard_view);
        outsideView = activity.findViewById(R.id.keyboard_outView);
        //EditText获取焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setFilters(new InputFilter[]{new PlateNumberFilter(activity)});
        //点击时禁止系统自带的键盘弹出
        editText.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                editText.requestFocus();
                editText.setCursorVisible(true);
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                int sdkInt = Build.VERSION.SDK_INT;
                String methodName = null;
                // The method that turns off the soft keyboard on focus has a different name on API
                // 14–15 than on API 16 and later, so it is looked up by name and called through
                // reflection.
                if (sdkInt >= 16)
                {
                    methodName = "setShowSoftInputOnFocus";
                }
                else if (sdkInt >= 14)
                {
                    methodName = "setSoftInputShownOnFocus";
                }

                // Below API 14 neither method name applies, so the input type is set to TYPE_NULL
                // instead. The NoSuchMethodException handler uses the same fallback.
                if (methodName == null)
                {
                    editText.setInputType(InputType.TYPE_NULL);
                }
                else
                {
                    try
                    {
                        Method setShowSoftInputOnFocus = EditText.class.getMethod(methodName, boolean.class);
                        setShowSoftInputOnFocus.setAccessible(true);
                        setShowSoftInputOnFocus.invoke(editText, false);

                    } catch (NoSuchMethodException e)
                    {
                        editText.setInputType(InputType.TYPE_NULL);
                        e.printStackTrace();
                    } catch (IllegalAccessException e)
                    {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e)
                    {
                        e.printStackTrace();
                    } catch (InvocationTargetException e)
                    {
                        e.printStackTrace();
                    }
                }

                int visibility = keyboardView.getVisibility();

                // INVISIBLE counts as hidden here, so a field hidden by hideKeyboard shows its
                // keyboard again on the next touch.
                if (visibility == View.GONE || visibility == View.INVISIBLE)
                {
                    /**
                     * 解决点击车牌号自动弹出键盘遮住输入框问题
                     */
                    keyboardView.setVisibility(View.VISIBLE);
                    keyboardContainer.setVisibility(View.VISIBLE);

                    Rect rect = new Rect();
                    editText.getWindowVisibleDisplayFrame(rect);

                    int visibleBottomHeight = keyboardView.getHeight();
                    View v = editText;
                    int[] location = new int[4];
                    int[] point = new int[2];
                    v.getLocationOnScreen(point);
                    location[0] = point[0];
                    location[1] = point[1];
                    int width = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int hight = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    // Measuring with UNSPECIFIED specs gives the field its natural height,
                    // independent of its current layout.
                    v.measure(width, hight);//先测量，getMeasuredWidth()、getMeasuredHeight()才有值
                    location[2] = v.getMeasuredWidth();
                    location[3] = v.getMeasuredHeight();

                    int bottomLineHeight = location[3];
                    // The scroll offset is the keyboard height minus the field's measured height.
                    // For example, a keyboard 600 high and a field 120 high scroll the container
                    // to y = 480.
                    int textViewTop = visibleBottomHeight - bottomLineHeight;

                    // A keyboard that has just left GONE and has not been laid out yet reports
                    // height 0. That makes the difference zero or negative, so the fixed offset
                    // 378 is used instead.
                    if (textViewTop <= 0)
                    {
                        textViewTop = 42 * 9;
                    }

                    if (scrollContainer != null)
                    {
                        scrollContainer.scrollTo(0, textViewTop);
                    }
                }
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive() && activity.getCurrentFocus() != null)
                {
                    if (activity.getCurrentFocus().getWindowToken() != null)
                    {
                        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                // Returning false lets the EditText handle the touch itself as well, for example
                // to place the cursor.
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // When the text reaches exactly seven characters, the visible keyboard closes by
                // itself.
                if (editable.length() == 7)
                {
                    boolean visibleS = keyboardView.getVisibility() == View.VISIBLE;
                    if (visibleS)
                    {
                        hideKeyboard();
                    }
                }
            }
        });


        // Each label is read into a local variable before it is changed, so every key is swapped
        // at most once. The key codes stay untouched, so the key now labelled with the province
        // still sends the "蒙" code, and onKey maps that code back to the province character.
        List<Keyboard.Key> keyList = provinceKeyboard.getKeys();
        new StringBuilder("KeyboardUtil: ").append(keyList);
        //把“蒙”键与当前省份简称键互换
        for (Keyboard.Key key : keyList)
        {
            if (key.label != null)
            {
                String label = key.label.toString();
                if (label.equals("蒙"))
                {
                    firstCode = key.codes[0];
                    key.label = provinceShort;
                }

                if (label.equals(provinceShort))
                {
                    secondCode = key.codes[0];
                    key.label = "蒙";
                }
                key.codes[0] = key.codes[0];
            }
        }
        new StringBuilder("onKeys22: ").append(firstCode);
        new StringBuilder("onKeys22: ").append(secondCode);
        // Input starts on the province keyboard, because the first plate character must be
        // Chinese.
        keyboardView.setKeyboard(provinceKeyboard);
        //设置可用
        keyboardView.setEnabled(true);
        //设置键盘事件
        keyboardView.setOnKeyboardActionListener(keyActionListener);

        outsideView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                hideKeyboard();
            }
        });
    }

    private KeyboardView.OnKeyboardActionListener keyActionListener = new KeyboardView.OnKeyboardActionListener()
    {
        @Override
        public void onPress(int i)
        {

        }

        // The checks run in order: key code -1 closes the keyboard, key code -3 deletes, then
        // position rules reject invalid characters, then the length limit applies. Text is
        // inserted only when every check passes.
        @Override
        public void onKey(int keyCode, int[] keyCodes)
        {
            //得到输入框的Editable
            Editable editable = editText.getText();
            //获取输入框光标的位置
            int start = editText.getSelectionStart();
            //输入框里面的内容
            new StringBuilder("onKey1: ").append(editable);
            //当前键码
            new StringBuilder("onKey4: ").append(Character.toString((char) keyCode));

            if (keyCode == -1)
            {
                hideKeyboard();
            }
            else if (keyCode == -3)
            {
                //按下点击删除键码
                if (editable != null && editable.length() > 0)
                {
                    if (editable.length() == 1)
                    {
                        keyboardView.setKeyboard(provinceKeyboard);
                    }
                    else if (start == 1)
                    {
                        keyboardView.setKeyboard(provinceKeyboard);
                    }
                    //光标前有字符时才删除
                    if (start > 0)
                    {
                        //删除光标前一个字符
                        editable.delete(start - 1, start);
                    }
                }
            }
            else if (start == 0 && Character.toString((char) keyCode).matches(".*[0-9A-Z]+.*"))
            {
                ToastUtils.showToast(activity, "车牌号第一位仅支持中文");
                keyboardView.setKeyboard(provinceKeyboard);
            }
            else if (start == 1 && Character.toString((char) keyCode).matches(".*[0-9IO\u4e00-\u9fa5]+.*"))
            {
                ToastUtils.showToast(activity, "车牌号第二位仅支持英文，IO除外");
                keyboardView.setKeyboard(numberKeyboard);
            }
            else if (start > 1 && Character.toString((char) keyCode).matches(".*[IO\u4e00-\u9fa5]+.*"))
            {
                ToastUtils.showToast(activity, "车牌号不支持输入IO");
                keyboardView.setKeyboard(numberKeyboard);
            }
            else if (editable.length() > 6)
            {
                ToastUtils.showToast(activity, "车牌号已填写完毕");
                hideKeyboard();
            }
            else
            {
                // This reverses the label swap made in the constructor, so the character inserted
                // matches the label the user pressed.
                if (firstCode == keyCode)
                {
                    editable.insert(start, Character.toString((char) secondCode));
                }
                else if (secondCode == keyCode)
                {
                    editable.insert(start, Character.toString((char) firstCode));
                }
                else
                {
                    editable.insert(start, Character.toString((char) keyCode));
                }
                String result = editText.getText().toString();
                // matches() needs the whole text to be a single Latin-1 or CJK character. The
                // switch to the letters-and-digits keyboard therefore happens only right after the
                // first character is typed.
                boolean rightNumber = result.matches("[\\x00-\\xff\\u4e00-\\u9fa5]");
                if (rightNumber)
                {
                    keyboardView.setKeyboard(numberKeyboard);
                }
            }
        }

        @Override
        public void onText(CharSequence charSequence)
        {
            new StringBuilder("onText: ").append(charSequence);
        }

        @Override
        public void swipeLeft()
        {

        }

        @Override
        public void swipeRight()
        {

        }

        @Override
        public void swipeDown()
        {

        }

        @Override
        public void swipeUp()
        {

        }

        @Override
        public void onRelease(int i)
        {

        }
    };

    //隐藏键盘
    public void hideKeyboard()
    {
        int visibility = keyboardView.getVisibility();

        if (visibility == View.VISIBLE)
        {
            keyboardContainer.setVisibility(View.INVISIBLE);
            keyboardView.setVisibility(View.INVISIBLE);

            if (scrollContainer != null)
            {
                scrollContainer.scrollTo(0, 0);
            }
        }
    }


}
