/*
 * Builds themed Android dialogs from one of several inflated layouts, chosen by an integer type
 * given to the Builder. Callers fill the Builder's public fields and call its button setters, then
 * call create(). create() inflates the layout for that type, fills the title and message views,
 * hides buttons that have no text and wires button clicks to the stored listeners, passing the
 * dialog and a DialogInterface button constant. The input types copy trimmed text from their
 * fields into Builder fields just before the positive listener runs, so that listener reads its
 * results back from the Builder. The dialog comes back unshown, and the caller shows it and
 * dismisses it.
 */
package com.dorravio.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravio.app.common.R;

/**
 * 自定义Dialog样式
 */
public final class CommonDialog extends Dialog {
    /**
     * The theme is a style resource id handed straight to Dialog. Builder.create() always passes
     * R.style.Dialog here.
     */
    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds every option for all layout types in one object. Texts, views and flags are read when
     * create() runs. Each create() call inflates fresh views and returns a new dialog. The button
     * listeners are the exception: they are read from their fields at click time.
     */
    public static final class Builder {
        /**
         * Defaults to false. Every layout type from 0 to 9 passes this to setCancelable. In types
         * 0, 1, 3, 4, 6, 7, 8 and 9, true also turns on cancel-on-outside-touch. Types 2 and 5
         * take outside-touch behaviour from canceledOnTouchOutside instead.
         */
        public boolean cancelable;
        /**
         * A non-null value is written into the layout's title view. A null value hides the title
         * views and changes the message text size in most types, while type 2 leaves whatever
         * title the layout already holds.
         */
        public String title;
        /**
         * When non-null this wins over customView for the main text slot. In type 4 it goes to the
         * lower tv_message view rather than the top message view.
         */
        public String message;
        /**
         * Only types 0, 3, 4, 8 and 9 read this, and only when a message slot they check is null.
         * It then replaces every child of the layout's content container and fills it in both
         * directions.
         */
        public View customView;
        /**
         * A null value hides the positive button in types 0, 1, 3, 4, 5, 7, 8 and 9. In type 2 the
         * button stays visible with the layout's own text.
         */
        private String positiveText;
        private String neutralText;
        private String negativeText;
        private int gravity = 0;
        private Context context;
        /**
         * Picks the layout and wiring branch in create(). Values 0 to 9 are handled. Any other
         * value returns a themed dialog whose content was never set.
         */
        public int type;
        private int padding = 0;

        // ---------------- edittextsimpledialog config ------------------

        /**
         * 输入框类型：0、2为数字输入，1为普通输入，3为密码输入
         */
        public int inputType;

        // ---------------- edittextinputdialog config ---------------

        /**
         * 是否已经显示
         */
        private boolean showing;
        /**
         * 是否触摸空白区域取消弹出框
         */
        private boolean canceledOnTouchOutside;

        /**
         * The content of type 5, appended after any children already in that layout's ll_content
         * container.
         */
        public View extraView;

        /**
         * Assigned only by a type 1 create(), pointing at the inflated input field so the caller
         * can prefill or read it. Type 7 builds the same layout but leaves this field as it was,
         * which is null on a fresh Builder.
         */
        EditText editText;
        /**
         * Each listener field is read when its button is clicked, not when create() runs.
         * Replacing a non-null listener after create() therefore changes what an already wired
         * button calls. A button whose listener was null at create() time never gets a click
         * handler.
         */
        OnClickListener positiveListener;
        OnClickListener negativeListener;
        OnClickListener neutralListener;
        /**
         * Null until the first positive click in a type 1 or type 7 dialog. It then holds the
         * field's text with surrounding whitespace trimmed, set before positiveListener runs.
         */
        String inputText;

        /**
         * These three are filled only by a positive click in a type 2 dialog, each trimmed, and
         * always together just before positiveListener runs.
         */
        String oldPassword;
        String newPassword;
        String confirmPassword;

        // ----------------3条文字弹出框属性--------
        public View contentView;
        /**
         * This field and the three below it are read only by type 4, which puts them into the top
         * message, message2, message3 and message4 views in that order.
         */
        public String firstMessage;
        public String secondMessage;
        public String thirdMessage;
        public String fourthMessage;
        /**
         * Read by types 3 and 4. In type 3 it fills message2, and in type 4 it fills tv_message2.
         * message3 and message4 follow the same pattern, with message4 used only by type 4.
         */
        public String message2;
        public String message3;
        public String message4;


        /**
         * The context supplies the layout inflater and becomes the dialog's context. type is also
         * a public field, so it can still be changed before create().
         */
        public Builder(Context c, int type) {
            this.context = c;
            this.type = type;
        }

        /**
         * Returns this for chaining. The text controls whether the button is shown. A null
         * listener leaves a visible button that this code gives no click handler.
         */
        public Builder setPositiveButton(String text, OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /**
         * Same rules as setPositiveButton, applied to the negative button and reported with
         * BUTTON_NEGATIVE.
         */
        public Builder setNegativeButton(String text, OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Only type 5 reads the neutral text and listener. Every other type ignores them.
         */
        public Builder setNeutralButton(String text, OnClickListener listener) {
            neutralText = text;
            neutralListener = listener;
            return this;
        }

        /**
         * Returns a new dialog that has not been shown, or a bare themed dialog when type is
         * outside 0 to 9. None of the click handlers wired here dismiss the dialog. Each listener
         * receives the dialog and must call dismiss itself if the dialog should close.
         */
        public CommonDialog create() {

            // A single inflater serves whichever branch runs. Layouts are inflated with a null
            // parent, so their root layout params come from the addContentView call that follows.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Declared final so the anonymous click handlers below can capture it and pass it to
            // the listeners.
            final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);

            switch (type) {
                // Single message layout with optional title and up to two buttons.
                case 0:
                    View layout = inflater.inflate(R.layout.messagedialog_simple_style, null);
                    dialog.setCancelable(cancelable);
                    // When cancelable is false the outside-touch flag is not touched here.
                    if (cancelable) {
                        dialog.setCanceledOnTouchOutside(true);
                    }
                    // The layout is attached now and passed again to setContentView once its views
                    // are configured. Both calls use this one inflated instance, so everything set
                    // in between is what appears.
                    dialog.addContentView(layout, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // message takes precedence. customView is used only when message is null. When
                    // both are null the layout's own message text stays.
                    if (message != null) {
                        ((TextView) layout.findViewById(R.id.message))
                                .setText(message);
                    } else if (customView != null) {
                        ((LinearLayout) layout.findViewById(R.id.content))
                                .removeAllViews();
                        ((LinearLayout) layout.findViewById(R.id.content))
                                .addView(customView,
                                        new ViewGroup.LayoutParams(
                                                ViewGroup.LayoutParams.FILL_PARENT,
                                                ViewGroup.LayoutParams.FILL_PARENT));
                    }
                    // With a title, the title area is made visible and the message drops to 14 sp.
                    // Without one, the title area is hidden and the message is 15 sp, the only
                    // type that uses 15.
                    if (title != null) {
                        ((TextView) layout.findViewById(R.id.title)).setText(title);
                        layout.findViewById(R.id.view_title).setVisibility(View.VISIBLE);
                        ((TextView) layout.findViewById(R.id.message)).setTextSize(14);
                        layout.findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
                    } else {
                        layout.findViewById(R.id.title).setVisibility(View.GONE);
                        layout.findViewById(R.id.title_layout).setVisibility(View.GONE);
                        ((TextView) layout.findViewById(R.id.message)).setTextSize(15);
                        layout.findViewById(R.id.view_title).setVisibility(View.GONE);
                    }

                    // Button text is read once here, so changing positiveText after create() has
                    // no effect on this dialog.
                    if (positiveText != null) {
                        ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
                        // The click does nothing but forward to the listener with BUTTON_POSITIVE.
                        // The dialog stays open unless the listener closes it.
                        if (positiveListener != null) {
                            ((Button) layout.findViewById(R.id.positiveButton))
                                    .setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                        }
                                    });
                        }
                    } else {
                        // v_btn is hidden whenever either of the two buttons is missing, so it
                        // only stays visible when both have text.
                        layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
                        layout.findViewById(R.id.v_btn).setVisibility(View.GONE);
                    }

                    // Mirrors the positive-button block for the negative button, with the same
                    // rule for v_btn.
                    if (negativeText != null) {
                        ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);

                        if (negativeListener != null) {
                            ((Button) layout.findViewById(R.id.negativeButton))
                                    .setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                        }
                                    });
                        }
                    } else {
                        layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
                        layout.findViewById(R.id.v_btn).setVisibility(View.GONE);
                    }
                    // Every child view has been configured by now. This call makes the same layout
                    // the dialog's content.
                    dialog.setContentView(layout);
                    break;

                // Layout with up to three message lines, using message, message2 and message3 in
                // that order.
                case 3:
                    View layout_2 = inflater.inflate(R.layout.messagedialog_simple_style2, null);
                    dialog.setCancelable(cancelable);
                    if (cancelable) {
                        dialog.setCanceledOnTouchOutside(true);
                    }
                    dialog.addContentView(layout_2, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Each of the three message slots here falls back to customView when it is
                    // null, so a later null slot can undo an earlier filled one.
                    if (message != null) {
                        ((TextView) layout_2.findViewById(R.id.message))
                                .setText(message);
                    } else if (customView != null) {
                        ((LinearLayout) layout_2.findViewById(R.id.content))
                                .removeAllViews();
                        ((LinearLayout) layout_2.findViewById(R.id.content)).addView(
                                customView, new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.FILL_PARENT,
                                        ViewGroup.LayoutParams.FILL_PARENT));
                    }

                    // For example, with message "A", message2 "B", message3 null and customView v
                    // set, message and message2 are filled first. The message3 check then removes
                    // every child of content and adds v.
                    if (message2 != null) {
                        ((TextView) layout_2.findViewById(R.id.message2)).setText(message2);
                    } else if (customView != null) {
                        ((LinearLayout) layout_2.findViewById(R.id.content)).removeAllViews();
                        ((LinearLayout) layout_2.findViewById(R.id.content)).addView(
                                customView, new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.FILL_PARENT,
                                        ViewGroup.LayoutParams.FILL_PARENT));
                    }

                    if (message3 != null) {
                        ((TextView) layout_2.findViewById(R.id.message3)).setText(message3);
                    } else if (customView != null) {
                        ((LinearLayout) layout_2.findViewById(R.id.content)).removeAllViews();
                        ((LinearLayout) layout_2.findViewById(R.id.content)).addView(
                                customView, new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.FILL_PARENT,
                                        ViewGroup.LayoutParams.FILL_PARENT));
                    }

                    // The title rule matches type 0, except that without a title the message is 17
                    // sp instead of 15. Only the view with id message is resized, and message2 and
                    // message3 keep their layout sizes.
                    if (title != null) {
                        ((TextView) layout_2.findViewById(R.id.title)).setText(title);
                        layout_2.findViewById(R.id.view_title).setVisibility(View.VISIBLE);
                        ((TextView) layout_2.findViewById(R.id.message)).setTextSize(14);
                        layout_2.findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
                    } else {
                        layout_2.findViewById(R.id.title).setVisibility(View.GONE);
                        layout_2.findViewById(R.id.title_layout).setVisibility(View.GONE);
                        ((TextView) layout_2.findViewById(R.id.message)).setTextSize(17);
                        layout_2.findViewById(R.id.view_title).setVisibility(View.GONE);
                    }

                    if (positiveText != null) {
                        ((Button) layout_2.findViewById(R.id.positiveButton)).setText(positiveText);
                        if (positiveListener != null) {
                            ((Button) layout_2.findViewById(R.id.positiveButton))
                                    .setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                        }
                                    });
                        }
                    } else {
                        layout_2.findViewById(R.id.positiveButton).setVisibility(View.GONE);
                        layout_2.findViewById(R.id.v_btn).setVisibility(View.GONE);
                    }

                    if (negativeText != null) {
                        ((Button) layout_2.findViewById(R.id.negativeButton)).setText(negativeText);

                        if (negativeListener != null) {
                            ((Button) layout_2.findViewById(R.id.negativeButton))
                                    .setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                        }
                                    });
                        }
                    } else {
                        layout_2.findViewById(R.id.negativeButton).setVisibility(View.GONE);
                        layout_2.findViewById(R.id.v_btn).setVisibility(View.GONE);
                    }
                    dialog.setContentView(layout_2);
                    break;

                // Layout with two groups of four text slots. firstMessage to fourthMessage fill
                // message to message4, and message to message4 fill tv_message to tv_message4.
                case 4:
                    View layout_3 = inflater.inflate(R.layout.messagedialog_simple_style3, null);
                    dialog.setCancelable(cancelable);
                    if (cancelable) {
                        dialog.setCanceledOnTouchOutside(true);
                    }
                    dialog.addContentView(layout_3, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // content可以换成任意的view,包括复杂的view
                    if (firstMessage != null) {
                        ((TextView) layout_3.findViewById(R.id.message)).setText(firstMessage);
                    } else if (customView != null) {
                        ((LinearLayout) layout_3.findViewById(R.id.content)).removeAllViews();
                        ((LinearLayout) layout_3.findViewById(R.id.content)).addView(
                                customView, new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.FILL_PARENT,
                                        ViewGroup.LayoutParams.FILL_PARENT));
                    }

                    if (secondMessage != null) {
                        ((TextView) layout_3.findViewById(R.id.message2)).setText(secondMessage);
                    } else if (customView != null) {
                        ((LinearLayout) layout_3.findViewById(R.id.content)).removeAllViews();
                        ((LinearLayout) layout_3.findViewById(R.id.content)).addView(
                                customView, new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.FILL_PARENT,
                                        ViewGroup.LayoutParams.FILL_PARENT));
                    }

                    if (thirdMessage != null) {
                        ((TextView) layout_3.findViewById(R.id.message3)).setText(thirdMessage);
                    } else if (customView != null) {
                        ((LinearLayout) layout_3.findViewById(R.id.content)).removeAllViews();
                        ((LinearLayout) layout_3.findViewById(R.id.content)).addView(
                                customView, new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.FILL_PARENT,
                                        ViewGroup.LayoutParams.FILL_PARENT));
                    }

                    // The fourth slot of each group has no customView fallback. A null value just
                    // leaves the layout's text in place.
                    if (fourthMessage != null) {
                        ((TextView) layout_3.findViewById(R.id.message4)).setText(fourthMessage);
                    }

                    // These lower-group slots fall back to customView just like the upper ones, so
                    // customView wins whenever any of the six checked slots is null.
                    if (message != null) {
                        ((TextView) layout_3.findViewById(R.id.tv_message)).setText(message);
                    } else if (customView != null) {
                        ((LinearLayout) layout_3.findViewById(R.id.content)).removeAllViews();
                        ((LinearLayout) layout_3.findViewById(R.id.content)).addView(
                                customView, new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.FILL_PARENT,
                                        ViewGroup.LayoutParams.FILL_PARENT));
                    }

                    if (message2 != null) {
                        ((TextView) layout_3.findViewById(R.id.tv_message2)).setText(message2);
                    } else if (customView != null) {
                        ((LinearLayout) layout_3.findViewById(R.id.content)).removeAllViews();
                        ((LinearLayout) layout_3.findViewById(R.id.content)).addView(
                                customView, new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.FILL_PARENT,
                                        ViewGroup.LayoutParams.FILL_PARENT));
                    }

                    if (message3 != null) {
                        ((TextView) layout_3.findViewById(R.id.tv_message3)).setText(message3);
                    } else if (customView != null) {
                        ((LinearLayout) layout_3.findViewById(R.id.content)).removeAllViews();
                        ((LinearLayout) layout_3.findViewById(R.id.content)).addView(customView,
                                new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.FILL_PARENT,
                                        ViewGroup.LayoutParams.FILL_PARENT));
                    }

                    if (message4 != null) {
                        ((TextView) layout_3.findViewById(R.id.tv_message4)).setText(message4);
                    }

                    // The title size rule is the same 14 sp and 17 sp as type 3, and it applies
                    // only to the top message view.
                    if (title != null) {
                        ((TextView) layout_3.findViewById(R.id.title)).setText(title);
                        layout_3.findViewById(R.id.view_title).setVisibility(View.VISIBLE);
                        ((TextView) layout_3.findViewById(R.id.message)).setTextSize(14);
                        layout_3.findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
                    } else {
                        layout_3.findViewById(R.id.title).setVisibility(View.GONE);
                        layout_3.findViewById(R.id.title_layout).setVisibility(View.GONE);
                        ((TextView) layout_3.findViewById(R.id.message)).setTextSize(17);
                        layout_3.findViewById(R.id.view_title).setVisibility(View.GONE);

                    }

                    if (positiveText != null) {
                        ((Button) layout_3.findViewById(R.id.positiveButton)).setText(positiveText);
                        if (positiveListener != null) {
                            ((Button) layout_3.findViewById(R.id.positiveButton))
                                    .setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                        }
                                    });
                        }
                    } else {
                        layout_3.findViewById(R.id.positiveButton).setVisibility(View.GONE);
                        layout_3.findViewById(R.id.v_btn).setVisibility(View.GONE);
                    }

                    if (negativeText != null) {
                        ((Button) layout_3.findViewById(R.id.negativeButton)).setText(negativeText);
                        if (negativeListener != null) {
                            ((Button) layout_3.findViewById(R.id.negativeButton))
                                    .setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                        }
                                    });
                        }
                    } else {
                        layout_3.findViewById(R.id.negativeButton).setVisibility(View.GONE);
                        layout_3.findViewById(R.id.v_btn).setVisibility(View.GONE);
                    }

                    dialog.setContentView(layout_3);
                    break;

                // Single input field layout. The live field is exposed through the editText field,
                // and its trimmed text through inputText.
                case 1:
                    View layout2 = inflater.inflate(R.layout.edittextdialog_simple_style, null);
                    final EditText editText = (EditText) layout2.findViewById(R.id.edittext);
                    // The local copy is final for the click handler below. The field copy lets
                    // code outside create() reach the same EditText.
                    this.editText = editText;
                    dialog.setCancelable(cancelable);
                    if (cancelable) {
                        dialog.setCanceledOnTouchOutside(true);
                    }
                    dialog.addContentView(layout2, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // inputType is read only by types 1 and 7. A value outside 0 to 3 leaves the
                    // input type and key listener defined in the layout.
                    switch (inputType) {
                        case 0:
                            editText.setInputType(InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
                            // setMaxEms limits the field's width to 11 ems. It does not cap how
                            // many characters can be typed.
                            editText.setMaxEms(11);
                            // DigitsKeyListener(false, true) accepts digits and a decimal
                            // separator but no sign, so "12.5" can be typed while "-3" and letters
                            // cannot.
                            editText.setKeyListener(new DigitsKeyListener(false, true));
                            break;

                        case 1:
                            // Plain text entry with no key filter.
                            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
                            break;

                        // Same digit and decimal filter as case 0, without the width limit.
                        case 2:
                            editText.setInputType(InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
                            editText.setKeyListener(new DigitsKeyListener(false, true));
                            break;

                        case 3:
                            // Text class with the password variation, so the field masks what is
                            // typed.
                            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            break;
                    }

                    // Unlike the message types, the text size does not change here. Only the title
                    // and view_title are shown or hidden.
                    if (title != null) {
                        ((TextView) layout2.findViewById(R.id.title)).setText(title);
                        layout2.findViewById(R.id.view_title).setVisibility(View.VISIBLE);
                    } else {
                        layout2.findViewById(R.id.title).setVisibility(View.GONE);
                        layout2.findViewById(R.id.view_title).setVisibility(View.GONE);
                    }

                    if (positiveText != null) {
                        ((Button) layout2.findViewById(R.id.positiveButton)).setText(positiveText);
                        if (positiveListener != null) {
                            ((Button) layout2.findViewById(R.id.positiveButton))
                                    .setOnClickListener(new View.OnClickListener() {
                                        // The text is captured at click time and trimmed, then the
                                        // listener runs. The listener can therefore read inputText
                                        // from the Builder, and it sees a blank entry as an empty
                                        // string.
                                        public void onClick(View v) {
                                            inputText = editText.getText().toString().trim();
                                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                        }
                                    });
                        }
                    } else {
                        layout2.findViewById(R.id.positiveButton).setVisibility(View.GONE);
                        layout2.findViewById(R.id.v_btn).setVisibility(View.GONE);
                    }

                    if (negativeText != null) {
                        ((Button) layout2.findViewById(R.id.negativeButton)).setText(negativeText);

                        if (negativeListener != null) {
                            ((Button) layout2.findViewById(R.id.negativeButton))
                                    .setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                        }
                                    });
                        }
                    } else {
                        layout2.findViewById(R.id.negativeButton).setVisibility(View.GONE);
                        layout2.findViewById(R.id.v_btn).setVisibility(View.GONE);
                    }

                    dialog.setContentView(layout2);
                    break;

                // Layout with three password fields. The current, new and confirmation values are
                // handed back through oldPassword, newPassword and confirmPassword.
                case 2:
                    View layout3 = inflater.inflate(
                            R.layout.edittextdialog_input_style, null);
                    dialog.addContentView(layout3, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The only types that take outside-touch cancelling from
                    // canceledOnTouchOutside are this one and type 5. Here cancelable and outside
                    // touch are set independently.
                    dialog.setCancelable(cancelable);
                    dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

                    // A null title leaves the layout's own title text. Nothing is hidden in this
                    // type.
                    if (title != null) {
                        ((TextView) layout3.findViewById(R.id.title)).setText(title);
                    }

                    // Declared final so the positive click handler can read all three fields when
                    // clicked.
                    final EditText et_old_pwd = (EditText) layout3.findViewById(R.id.et_old_pwd);

                    final EditText et_new_pwd1 = (EditText) layout3.findViewById(R.id.et_new_pwd1);

                    final EditText et_new_pwd2 = (EditText) layout3.findViewById(R.id.et_new_pwd2);

                    // This records isShowing() while create() runs, which is before the caller has
                    // shown the returned dialog.
                    showing = dialog.isShowing();

                    // In this type a null positiveText or negativeText leaves the button with its
                    // layout text and no handler, instead of hiding it.
                    if (positiveText != null) {
                        ((Button) layout3.findViewById(R.id.positiveButton)).setText(positiveText);
                        if (positiveListener != null) {
                            ((Button) layout3.findViewById(R.id.positiveButton))
                                    .setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            // All three values are trimmed and stored before the
                                            // listener runs, so a listener comparing newPassword
                                            // with confirmPassword sees them without surrounding
                                            // whitespace.
                                            oldPassword = et_old_pwd.getText().toString().trim();
                                            newPassword = et_new_pwd1.getText().toString().trim();
                                            confirmPassword = et_new_pwd2.getText().toString().trim();

                                            positiveListener.onClick(dialog,
                                                    DialogInterface.BUTTON_POSITIVE);
                                        }
                                    });
                        }
                    }

                    if (negativeText != null) {
                        ((Button) layout3.findViewById(R.id.negativeButton)).setText(negativeText);
                        if (negativeListener != null) {
                            ((Button) layout3.findViewById(R.id.negativeButton))
                                    .setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            negativeListener.onClick(dialog,
                                                    DialogInterface.BUTTON_NEGATIVE);
                                        }
                                    });
                        }
                    }
                    dialog.setContentView(layout3);
                    break;

                // Layout that hosts extraView with up to three buttons, the only type that uses
                // the neutral button.
                case 5:
                    final View layout4 = inflater.inflate(R.layout.viewdialog_simple_style, null);
                    dialog.addContentView(layout4, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    dialog.setCancelable(cancelable);
                    // As in type 2, outside-touch cancelling comes from canceledOnTouchOutside
                    // rather than being implied by cancelable.
                    dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

                    LinearLayout ll_content = (LinearLayout) layout4.findViewById(R.id.ll_content);
                    ll_content.removeView(extraView);
                    // extraView goes in after any views the layout already places in ll_content.
                    ll_content.addView(extraView);
                    // Without a title, the title and both v_title1 and v_title2 are hidden.
                    if (title != null) {
                        ((TextView) layout4.findViewById(R.id.title)).setText(title);
                    } else {
                        layout4.findViewById(R.id.title).setVisibility(View.GONE);
                        layout4.findViewById(R.id.v_title2).setVisibility(View.GONE);
                        layout4.findViewById(R.id.v_title1).setVisibility(View.GONE);
                    }

                    showing = dialog.isShowing();

                    if (positiveText != null) {
                        ((Button) layout4.findViewById(R.id.positiveButton)).setText(positiveText);
                        if (positiveListener != null) {
                            ((Button) layout4.findViewById(R.id.positiveButton)).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                        }
                    } else {
                        layout4.findViewById(R.id.positiveButton).setVisibility(View.GONE);
                        layout4.findViewById(R.id.v_btn).setVisibility(View.GONE);
                    }

                    if (neutralText != null) {
                        ((Button) layout4.findViewById(R.id.neutralButton)).setText(neutralText);
                        // The click handler is attached only when neutralListener is set, and the
                        // click calls neutralListener with BUTTON_NEUTRAL.
                        if (neutralListener != null) {
                            ((Button) layout4.findViewById(R.id.neutralButton))
                                    .setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            neutralListener.onClick(dialog,
                                                    DialogInterface.BUTTON_NEUTRAL);
                                        }
                                    });
                        }
                    } else {
                        // The neutral button has its own v_btn2, which is hidden only when
                        // neutralText is null.
                        layout4.findViewById(R.id.neutralButton).setVisibility(View.GONE);
                        layout4.findViewById(R.id.v_btn2).setVisibility(View.GONE);
                    }

                    if (negativeText != null) {
                        ((Button) layout4.findViewById(R.id.negativeButton)).setText(negativeText);
                        if (negativeListener != null) {
                            ((Button) layout4.findViewById(R.id.negativeButton))
                                    .setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                        }
                                    });
                        }
                    } else {
                        layout4.findViewById(R.id.negativeButton).setVisibility(View.GONE);
                        layout4.findViewById(R.id.v_btn).setVisibility(View.GONE);
                    }

                    // When all three button texts are null, both v and the whole layout_btn row
                    // are hidden. This is the only type whose button row can disappear entirely.
                    if (negativeText == null && positiveText == null && neutralText == null) {
                        layout4.findViewById(R.id.v).setVisibility(View.GONE);
                        layout4.findViewById(R.id.layout_btn).setVisibility(View.GONE);
                    }

                    dialog.setContentView(layout4);
                    break;

                // The caller supplies the entire contentView. No title, message or button wiring
                // is done, so contentView must handle its own clicks and dismissal.
                case 6:
                    dialog.setCancelable(cancelable);
                    if (cancelable) {
                        dialog.setCanceledOnTouchOutside(true);
                    }
                    // contentView is set directly. Unlike the other types, no addContentView call
                    // comes before it.
                    dialog.setContentView(contentView);
                    break;

                // Same layout and input handling as type 1. The only difference is that the field
                // is kept in a local variable and not stored in editText.
                case 7:
                    View layout5 = inflater.inflate(R.layout.edittextdialog_simple_style, null);
                    // Because the editText field is not updated, a caller using type 7 can reach
                    // the typed value only through inputText after a positive click.
                    final EditText editText2 = (EditText) layout5.findViewById(R.id.edittext);
                    dialog.setCancelable(cancelable);
                    if (cancelable) {
                        dialog.setCanceledOnTouchOutside(true);
                    }
                    dialog.addContentView(layout5, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    switch (inputType) {
                        case 0:
                            editText2.setInputType(InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
                            editText2.setMaxEms(11);
                            editText2.setKeyListener(new DigitsKeyListener(false, true));
                            break;

                        case 1:
                            editText2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
                            break;

                        case 2:
                            editText2.setInputType(InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
                            editText2.setKeyListener(new DigitsKeyListener(false, true));
                            break;

                        case 3:
                            editText2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            break;
                    }

                    if (title != null) {
                        ((TextView) layout5.findViewById(R.id.title)).setText(title);
                        layout5.findViewById(R.id.view_title).setVisibility(View.VISIBLE);
                    } else {
                        layout5.findViewById(R.id.title).setVisibility(View.GONE);
                        layout5.findViewById(R.id.view_title).setVisibility(View.GONE);
                    }

                    if (positiveText != null) {
                        ((Button) layout5.findViewById(R.id.positiveButton)).setText(positiveText);
                        if (positiveListener != null) {
                            ((Button) layout5.findViewById(R.id.positiveButton))
                                    .setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            // Same capture as type 1: the text is trimmed into
                                            // inputText before positiveListener runs.
                                            inputText = editText2.getText().toString().trim();
                                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                        }
                                    });
                        }
                    } else {
                        layout5.findViewById(R.id.positiveButton).setVisibility(View.GONE);
                        layout5.findViewById(R.id.v_btn).setVisibility(View.GONE);
                    }

                    if (negativeText != null) {
                        ((Button) layout5.findViewById(R.id.negativeButton)).setText(negativeText);
                        if (negativeListener != null) {
                            ((Button) layout5.findViewById(R.id.negativeButton))
                                    .setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                        }
                                    });
                        }
                    } else {
                        layout5.findViewById(R.id.negativeButton).setVisibility(View.GONE);
                        layout5.findViewById(R.id.v_btn).setVisibility(View.GONE);
                    }

                    dialog.setContentView(layout5);
                    break;

                // Message layout using messagedialog_simple_style_success, with the same message,
                // customView and button rules as type 0.
                case 8:
                    View layout6 = inflater.inflate(R.layout.messagedialog_simple_style_success, null);
                    dialog.setCancelable(cancelable);
                    if (cancelable) {
                        dialog.setCanceledOnTouchOutside(true);
                    }
                    dialog.addContentView(layout6, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // A title sets the message to 14 sp but leaves the visibility of title_layout
                    // as the layout defines it. Without a title, both title and title_layout are
                    // hidden and the message is 17 sp.
                    if (title != null) {
                        ((TextView) layout6.findViewById(R.id.title)).setText(title);
                        ((TextView) layout6.findViewById(R.id.message)).setTextSize(14);
                    } else {
                        layout6.findViewById(R.id.title).setVisibility(View.GONE);
                        layout6.findViewById(R.id.title_layout).setVisibility(View.GONE);
                        ((TextView) layout6.findViewById(R.id.message)).setTextSize(17);
                    }
                    // Here message and customView are applied after the title and size, and only
                    // one slot is checked, so customView is used only when message is null.
                    if (message != null) {
                        ((TextView) layout6.findViewById(R.id.message)).setText(message);
                    } else if (customView != null) {
                        ((LinearLayout) layout6.findViewById(R.id.content)).removeAllViews();
                        ((LinearLayout) layout6.findViewById(R.id.content)).addView(
                                customView, new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.FILL_PARENT,
                                        ViewGroup.LayoutParams.FILL_PARENT));
                    }

                    if (positiveText != null) {
                        ((Button) layout6.findViewById(R.id.positiveButton)).setText(positiveText);
                        if (positiveListener != null) {
                            ((Button) layout6.findViewById(R.id.positiveButton))
                                    .setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                        }
                                    });
                        }
                    } else {
                        layout6.findViewById(R.id.positiveButton).setVisibility(View.GONE);
                        layout6.findViewById(R.id.v_btn).setVisibility(View.GONE);
                    }

                    if (negativeText != null) {
                        ((Button) layout6.findViewById(R.id.negativeButton)).setText(negativeText);
                        if (negativeListener != null) {
                            ((Button) layout6.findViewById(R.id.negativeButton))
                                    .setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                        }
                                    });
                        }
                    } else {
                        layout6.findViewById(R.id.negativeButton).setVisibility(View.GONE);
                        layout6.findViewById(R.id.v_btn).setVisibility(View.GONE);
                    }

                    dialog.setContentView(layout6);
                    break;

                // Same structure as type 8 but inflates messagedialog_simple_style_defeat.
                case 9:
                    View layout7 = inflater.inflate(R.layout.messagedialog_simple_style_defeat, null);
                    dialog.setCancelable(cancelable);
                    if (cancelable) {
                        dialog.setCanceledOnTouchOutside(true);
                    }
                    dialog.addContentView(layout7, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    if (title != null) {
                        ((TextView) layout7.findViewById(R.id.title)).setText(title);
                        ((TextView) layout7.findViewById(R.id.message)).setTextSize(14);
                    } else {
                        // Without a title, only the title view is hidden here. Unlike type 8,
                        // title_layout is left as the layout defines it.
                        layout7.findViewById(R.id.title).setVisibility(View.GONE);
                        ((TextView) layout7.findViewById(R.id.message)).setTextSize(17);
                    }
                    if (message != null) {
                        ((TextView) layout7.findViewById(R.id.message)).setText(message);
                    } else if (customView != null) {
                        ((LinearLayout) layout7.findViewById(R.id.content)).removeAllViews();
                        ((LinearLayout) layout7.findViewById(R.id.content)).addView(
                                customView, new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.FILL_PARENT,
                                        ViewGroup.LayoutParams.FILL_PARENT));
                    }

                    if (positiveText != null) {
                        ((Button) layout7.findViewById(R.id.positiveButton)).setText(positiveText);
                        if (positiveListener != null) {
                            ((Button) layout7.findViewById(R.id.positiveButton))
                                    .setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                        }
                                    });
                        }
                    } else {
                        layout7.findViewById(R.id.positiveButton).setVisibility(View.GONE);
                        layout7.findViewById(R.id.v_btn).setVisibility(View.GONE);
                    }

                    if (negativeText != null) {
                        ((Button) layout7.findViewById(R.id.negativeButton)).setText(negativeText);
                        if (negativeListener != null) {
                            ((Button) layout7.findViewById(R.id.negativeButton))
                                    .setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                        }
                                    });
                        }
                    } else {
                        layout7.findViewById(R.id.negativeButton).setVisibility(View.GONE);
                        layout7.findViewById(R.id.v_btn).setVisibility(View.GONE);
                    }

                    dialog.setContentView(layout7);
                    break;

                // Unknown types fall through with no content set on the dialog.
                default:
                    break;
            }
            // The dialog is returned without being shown. The caller decides when to call show().
            return dialog;
        }
    }
}
