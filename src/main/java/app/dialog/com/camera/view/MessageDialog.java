/*
 * Turns settings collected on a Builder into a themed Dialog: create() switches on dialogType,
 * inflates one of eight layouts, copies texts, colors and sizes into its views, and hides views
 * whose setting is null. Each button gets a small listener object that keeps a reference to the
 * Builder. When clicked, that object calls the Builder's stored DialogInterface.OnClickListener
 * with the dialog and a BUTTON_* constant. Fields must be set before create(), because view texts
 * are copied at that point; only the callback fields and inputText are read later, at click time.
 * create() returns the dialog without showing it.
 */
package app.dialog.com.camera.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bdt.com.camera.R;

/**
 * Adds nothing to Dialog beyond a constructor that forwards the theme resource; all setup happens
 * in Builder.create().
 */
public final class MessageDialog extends Dialog {
    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * Mutable settings holder that create() reads once. The button listeners it attaches keep this
     * instance and read the callback fields and inputText when a click arrives, so later changes
     * to those fields still take effect.
     */
    public final static class Builder {
        //含有图片的dialog，相机特有: the view type 6 shows (e.g. the BLE reader's prompt)
        public View contentView;
        /**
         * Optional view for type 5, added to ll_content; when it is null, that area keeps only the
         * layout's own children.
         */
        private View customView;
        private Context context;
        /**
         * create() has branches for 0, 3, 4, 5, 6, 7, 8 and 9; any other value falls to default
         * and returns a dialog whose content view was never set.
         */
        public int dialogType;//0:简单dialog,7:输入性dialog

        /**
         * Read only by type 5, which passes it straight to setCanceledOnTouchOutside; the other
         * types derive outside-touch cancelling from cancelable or set it themselves.
         */
        private boolean canceledOnTouchOutside;
        /**
         * Defaults to false. Types 0, 3, 4, 6 and 7 pass it to setCancelable and turn on
         * outside-touch cancel only when it is true; types 8 and 9 ignore it and decide from the
         * negative button.
         */
        public boolean cancelable;
        /**
         * A null title hides the title views in types 0, 3, 4, 5 and 7; types 8 and 9 fall back to
         * a fixed default text, and type 6 never reads it.
         */
        public String title;
        /**
         * Main text. In types 0, 3 and 4 a null message lets customContent fill the content
         * container instead; types 8 and 9 hide the message view when it is null and customContent
         * is set.
         */
        public String message;
        /**
         * Secondary texts: type 3 shows subMessage and subMessage2 in message2 and message3, and
         * type 4 shows subMessage through subMessage3 in tv_message2 through tv_message4.
         */
        private String subMessage;
        private String subMessage2;
        private String subMessage3;

        /**
         * Type 0 only. It is parsed with Color.parseColor, so it must be a color string such as
         * "#FF0000" or "#80FF0000" with alpha; an unparseable value throws
         * IllegalArgumentException inside create(), and null or empty keeps the layout color.
         */
        public String messageColor;
        /**
         * Same format and rules as messageColor, applied to the title view only when type 0 has a
         * non-null title.
         */
        String titleColor;

        /**
         * Selects the EditText setup in type 7: 0 and 2 restrict entry to digits, 0 also caps the
         * width at 11 ems, 1 is short-message text and 3 is a masked password; other values keep
         * the layout's setting.
         */
        private int inputType;
        private String positiveText, negativeText,neutralText;
        /**
         * Used by type 0 only, in the scaled-pixel units of TextView.setTextSize(float); 0, the
         * default, leaves the layout's size.
         */
        public int titleTextSize, messageTextSize;
        /**
         * Four texts shown only by type 4, in message, message2, message3 and message4.
         */
        private String altMessage, altMessage2, altMessage3,altMessage4;

        /**
         * Fallback content for types 0, 3 and 4: when a text it backs up is null, the content
         * container is emptied and this view is added at MATCH_PARENT size. Types 8 and 9 never
         * add it and only use it to decide whether to hide the message view.
         */
        private View customContent;

        private boolean showing;

        // 输入的文本
        String inputText;

        /**
         * Callbacks that the button listener classes invoke with the dialog and BUTTON_POSITIVE,
         * BUTTON_NEGATIVE or BUTTON_NEUTRAL; create() attaches a click handler to a button only
         * when both its text and its callback are non-null.
         */
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        DialogInterface.OnClickListener neutralListener;

        /**
         * Starts as type 0, the simple message layout.
         */
        public Builder(Context context) {
            this.context = context;
            dialogType = 0;
        }

        /**
         * dialogType is stored unchecked, so a value without a branch in create() yields an empty
         * dialog.
         */
        public Builder(Context context, int dialogType) {
            this.context = context;
            this.dialogType = dialogType;
        }

        /**
         * At create(), null text hides the positive button and the v_btn divider, while non-null
         * text with a null listener shows the button with no handler attached. Returns this for
         * chaining.
         */
        public final Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Same rules as setPositiveButton, for the negative button; in types 8 and 9, giving both
         * text and listener also makes the dialog non-cancelable.
         */
        public final Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public final MessageDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // instantiate the dialog with the custom Theme
            final MessageDialog dialog = new MessageDialog(context, R.style.Dialog);

            // This local shadows the contentView field: inside create(), contentView means the
            // inflated layout, and only this.contentView reaches the caller's view.
            View contentView = null;
            // default is listed first, but switch order does not matter; unlisted types skip all
            // setup and return a bare themed dialog.
            switch (dialogType) {
                default:
                    break;

                //相机特有dialog
                case 6:
                    // Inflating with a null root drops the root element's layout params, so
                    // addContentView below supplies MATCH_PARENT width and WRAP_CONTENT height.
                    contentView = (View) inflater.inflate(R.layout.camera_map_dialog_layout, null);
                    // Back-key cancelling follows cancelable, and outside-touch cancelling is
                    // turned on only when cancelable is true, otherwise staying at the Dialog
                    // default; types 0, 3, 4 and 7 repeat this pattern.
                    dialog.setCancelable(cancelable);
                    if (cancelable)
                        dialog.setCanceledOnTouchOutside(true);
                    dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Container in the inflated layout that receives the caller's view.
                    RelativeLayout ll = (RelativeLayout) contentView.findViewById(R.id.camera_dialog_layoutview);
                    // The builder's contentView must have no parent yet; adding a view that is
                    // already attached throws IllegalStateException, so a second create() with the
                    // same view fails.
                    ll.addView(this.contentView);
                    // Each branch ends by setting its own inflated view as the window content.
                    dialog.setContentView(contentView);
                    break;
                // 简单的style，
                case 0:

                    // Type 0 shows one message or customContent, an optional title and up to two
                    // buttons, and is the only type that honours the size and color fields.
                    contentView = (View) inflater.inflate(R.layout.messagedialog_simple_style,null);
                    dialog.setCancelable(cancelable);
                    if (cancelable)
                        dialog.setCanceledOnTouchOutside(true);
                    dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // message wins over customContent. customContent is added only after
                    // removeAllViews empties the content container, which drops the layout's own
                    // children there; if both are null, the layout's text stays.
                    if (message != null) {
                        // 0, the field default, keeps the layout's size.
                        if(messageTextSize != 0)
                        {
                            ((TextView) contentView.findViewById(R.id.message)).setTextSize(messageTextSize);
                        }
                        // TextUtils.isEmpty catches both null and "", so neither value reaches
                        // Color.parseColor.
                        if(!TextUtils.isEmpty(messageColor))
                        {
                            ((TextView) contentView.findViewById(R.id.message)).setTextColor(Color.parseColor(messageColor));
                        }


                        ((TextView) contentView.findViewById(R.id.message)).setText(message);
                    } else if (customContent != null) {
                        ((LinearLayout) contentView.findViewById(R.id.content)).removeAllViews();
                        ((LinearLayout) contentView.findViewById(R.id.content))
                                .addView(customContent, new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                    }

                    // Title presence also sets the message size: with a title, title, view_title
                    // and title_layout are shown and the message drops to 14; without one, those
                    // three views are hidden and the message grows to 17.
                    if (title != null) {
                        if(titleTextSize != 0)
                        {
                            ((TextView) contentView.findViewById(R.id.title)).setTextSize(titleTextSize);
                        }
                        if(!TextUtils.isEmpty(titleColor))
                        {
                            ((TextView) contentView.findViewById(R.id.title)).setTextColor(Color.parseColor(titleColor));
                        }


                        ((TextView) contentView.findViewById(R.id.title)).setText(title);
                        contentView.findViewById(R.id.view_title).setVisibility(View.VISIBLE);

                        ((TextView) contentView.findViewById(R.id.message)).setTextSize(14);
                        contentView.findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
                    } else {
                        contentView
                                .findViewById(R.id.title).setVisibility(View.GONE);
                        contentView
                                .findViewById(R.id.title_layout).setVisibility(View.GONE);

                        ((TextView) contentView.findViewById(R.id.message)).setTextSize(17);

                        contentView.findViewById(R.id.view_title).setVisibility(View.GONE);
                    }

                    // 显示确定按钮
                    if (positiveText != null) {
                        ((Button) contentView.findViewById(R.id.positiveButton))
                                .setText(positiveText);
                        // PositiveClickListener keeps this Builder, so the callback fires with the
                        // dialog and BUTTON_POSITIVE; a null positiveListener leaves the button
                        // shown but without a handler from create().
                        if (positiveListener != null) {
                            ((Button) contentView.findViewById(R.id.positiveButton))
                                    .setOnClickListener(new
                                            PositiveClickListener(this, dialog));
                        }
                    } else {
                        // if no confirm button just set the visibility to GONE
                        contentView.findViewById(R.id.positiveButton).setVisibility(
                                View.GONE);
                        // v_btn is shared by both buttons, and no branch here makes it visible
                        // again, so a missing positive or negative text hides it; for example,
                        // positive "OK" with negative null shows one button and no v_btn.
                        contentView.findViewById(R.id.v_btn).setVisibility(
                                View.GONE);
                    }
                    // 显示取消按钮
                    if (negativeText != null) {
                        ((Button) contentView.findViewById(R.id.negativeButton))
                                .setText(negativeText);
                        // NegativeClickListener calls negativeListener with BUTTON_NEGATIVE,
                        // reading the field at click time.
                        if (negativeListener != null) {
                            ((Button) contentView.findViewById(R.id.negativeButton))
                                    .setOnClickListener(new
                                            NegativeClickListener(this, dialog));
                        }
                    } else {
                        // if no cancel button just set the visibility to GONE
                        contentView.findViewById(R.id.negativeButton).setVisibility(
                                View.GONE);
                        contentView.findViewById(R.id.v_btn).setVisibility(
                                View.GONE);
                    }
                    // set the content view
                    dialog.setContentView(contentView);
                    break;
                // 含有两个有内容有提示语的style，
                case 3:
                    // Type 3 follows the same flow as type 0 with three texts (message,
                    // subMessage, subMessage2) and no size or color overrides.
                    contentView = (View) inflater.inflate(R.layout.messagedialog_simple_style2, null);
                    dialog.setCancelable(cancelable);
                    if (cancelable)
                        dialog.setCanceledOnTouchOutside(true);
                    dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    if (message != null) {
                        ((TextView) contentView.findViewById(R.id.message))
                                .setText(message);
                    } else if (customContent != null) {
                        ((LinearLayout) contentView.findViewById(R.id.content)).removeAllViews();
                        ((LinearLayout) contentView.findViewById(R.id.content))
                                .addView(customContent, new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                    }

                    // Each null text repeats the customContent fallback. Because removeAllViews
                    // runs first, a later pass detaches and re-adds the same view, so the
                    // container ends with one copy.
                    if (subMessage != null) {
                        ((TextView) contentView.findViewById(R.id.message2)).setText(subMessage);
                    } else if (customContent != null) {
                        ((LinearLayout) contentView.findViewById(R.id.content)).removeAllViews();
                        ((LinearLayout) contentView.findViewById(R.id.content)).addView(customContent, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }

                    if (subMessage2 != null) {
                        ((TextView) contentView.findViewById(R.id.message3)).setText(subMessage2);
                    } else if (customContent != null) {
                        ((LinearLayout) contentView.findViewById(R.id.content)).removeAllViews();
                        ((LinearLayout) contentView.findViewById(R.id.content)).addView(customContent, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }

                    // Same title rules as type 0: message size 14 with a title and 17 without.
                    if (title != null) {
                        ((TextView) contentView.findViewById(R.id.title)).setText(title);
                        contentView.findViewById(R.id.view_title).setVisibility(View.VISIBLE);
                        ((TextView) contentView.findViewById(R.id.message)).setTextSize(14);
                        contentView.findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
                    } else {
                        contentView.findViewById(R.id.title).setVisibility(View.GONE);
                        contentView.findViewById(R.id.title_layout).setVisibility(View.GONE);

                        ((TextView) contentView.findViewById(R.id.message)).setTextSize(17);
                        contentView.findViewById(R.id.view_title).setVisibility(View.GONE);
                    }
                    // 显示确定按钮
                    if (positiveText != null) {
                        ((Button) contentView.findViewById(R.id.positiveButton)).setText(positiveText);
                        // SimplePositiveListener and SimpleNegativeListener forward to the
                        // builder's callbacks the same way the type 0 listeners do.
                        if (positiveListener != null) {
                            ((Button) contentView.findViewById(R.id.positiveButton)).setOnClickListener(new SimplePositiveListener(this, dialog));
                        }
                    } else {
                        // if no confirm button just set the visibility to GONE
                        contentView.findViewById(R.id.positiveButton).setVisibility(
                                View.GONE);
                        contentView.findViewById(R.id.v_btn).setVisibility(
                                View.GONE);
                    }
                    // 显示取消按钮
                    if (negativeText != null) {
                        ((Button) contentView.findViewById(R.id.negativeButton)).setText(negativeText);
                        if (negativeListener != null) {
                            ((Button) contentView.findViewById(R.id.negativeButton)).setOnClickListener(new SimpleNegativeListener(this, dialog));
                        }
                    } else {
                        // if no cancel button just set the visibility to GONE
                        contentView.findViewById(R.id.negativeButton).setVisibility(
                                View.GONE);
                        contentView.findViewById(R.id.v_btn).setVisibility(
                                View.GONE);
                    }
                    // set the content view
                    dialog.setContentView(contentView);
                    break;
                //弹层提示框
                case 4:
                    // Type 4 has eight text slots: the four alt texts go to message through
                    // message4, and message plus subMessage through subMessage3 go to tv_message
                    // through tv_message4.
                    contentView = (View) inflater.inflate(R.layout.messagedialog_simple_style3, null);
                    dialog.setCancelable(cancelable);
                    if (cancelable)
                        dialog.setCanceledOnTouchOutside(true);
                    dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // Six of the eight slots fall back to customContent when null; altMessage4 and
                    // subMessage3 have no fallback.
                    if (altMessage != null) {
                        ((TextView) contentView.findViewById(R.id.message)).setText(altMessage);
                    } else if (customContent != null) {
                        ((LinearLayout) contentView.findViewById(R.id.content))
                                .removeAllViews();
                        ((LinearLayout) contentView.findViewById(R.id.content))
                                .addView(customContent, new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                    }

                    if (altMessage2 != null) {
                        ((TextView) contentView.findViewById(R.id.message2)).setText(altMessage2);
                    } else if (customContent != null) {
                        ((LinearLayout) contentView.findViewById(R.id.content)).removeAllViews();
                        ((LinearLayout) contentView.findViewById(R.id.content)).addView(customContent,
                                new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                    }

                    if (altMessage3 != null) {
                        ((TextView) contentView.findViewById(R.id.message3)).setText(altMessage3);
                    } else if (customContent != null) {
                        ((LinearLayout) contentView.findViewById(R.id.content)).removeAllViews();
                        ((LinearLayout) contentView.findViewById(R.id.content)).addView(customContent,
                                new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    // With no fallback, a null altMessage4 leaves message4 as the layout defines
                    // it.
                    if (altMessage4 != null) {
                        ((TextView) contentView.findViewById(R.id.message4)).setText(altMessage4);
                    }
                    if (message != null) {
                        ((TextView) contentView.findViewById(R.id.tv_message)).setText(message);
                    } else if (customContent != null) {
                        ((LinearLayout) contentView.findViewById(R.id.content)).removeAllViews();
                        ((LinearLayout) contentView.findViewById(R.id.content)).addView(customContent,
                                new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                    }

                    if (subMessage != null) {
                        ((TextView) contentView.findViewById(R.id.tv_message2)).setText(subMessage);
                    } else if (customContent != null) {
                        ((LinearLayout) contentView.findViewById(R.id.content)).removeAllViews();
                        ((LinearLayout) contentView.findViewById(R.id.content)).addView(customContent,
                                new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                    }

                    if (subMessage2 != null) {
                        ((TextView) contentView.findViewById(R.id.tv_message3)).setText(subMessage2);
                    } else if (customContent != null) {
                        ((LinearLayout) contentView.findViewById(R.id.content)).removeAllViews();
                        ((LinearLayout) contentView.findViewById(R.id.content)).addView(customContent, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    if (subMessage3 != null) {
                        ((TextView) contentView.findViewById(R.id.tv_message4)).setText(subMessage3);
                    }
                    // Title rules match type 0, including the 14/17 message size switch.
                    if (title != null) {
                        ((TextView) contentView.findViewById(R.id.title)).setText(title);
                        contentView.findViewById(R.id.view_title).setVisibility(View.VISIBLE);

                        ((TextView) contentView.findViewById(R.id.message)).setTextSize(14);
                        contentView.findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
                    } else {
                        contentView
                                .findViewById(R.id.title).setVisibility(View.GONE);
                        contentView
                                .findViewById(R.id.title_layout).setVisibility(View.GONE);

                        ((TextView) contentView.findViewById(R.id.message)).setTextSize(17);
                        contentView
                                .findViewById(R.id.view_title).setVisibility(View.GONE);
                    }
                    // 显示确定按钮

                    if (positiveText != null) {
                        ((Button) contentView.findViewById(R.id.positiveButton)).setText(positiveText);
                        // TipPositiveListener and TipNegativeListener handle the clicks for this
                        // type.
                        if (positiveListener != null) {
                            ((Button) contentView.findViewById(R.id.positiveButton)).setOnClickListener(new TipPositiveListener(this, dialog));
                        }
                    } else {
                        // if no confirm button just set the visibility to GONE
                        contentView.findViewById(R.id.positiveButton).setVisibility(
                                View.GONE);
                        contentView.findViewById(R.id.v_btn).setVisibility(
                                View.GONE);
                    }

                    // 显示取消按钮
                    if (negativeText != null) {
                        ((Button) contentView.findViewById(R.id.negativeButton)).setText(negativeText);
                        if (negativeListener != null) {
                            ((Button) contentView.findViewById(R.id.negativeButton)).setOnClickListener(new TipNegativeListener(this, dialog));
                        }
                    } else {
                        // if no cancel button just set the visibility to GONE
                        contentView.findViewById(R.id.negativeButton).setVisibility(
                                View.GONE);
                        contentView.findViewById(R.id.v_btn).setVisibility(
                                View.GONE);
                    }
                    // set the content view
                    dialog.setContentView(contentView);
                    break;

                case 5:
                    // Type 5 places a caller view between an optional title and up to three
                    // buttons, and unlike the other types it reads canceledOnTouchOutside instead
                    // of deriving it from cancelable.
                    contentView = (View) inflater.inflate(R.layout.viewdialog_simple_style, null);
                    dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    dialog.setCancelable(cancelable);
                    dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

                    LinearLayout ll_content = (LinearLayout) contentView.findViewById(R.id.ll_content);
                    // removeView changes ll_content only if customView is already one of its
                    // children; the addView below still requires customView to have no parent.
                    ll_content.removeView(customView);
                    if (customView != null) {
                        ll_content.addView(customView);
                    }

                    // Without a title, v_title1 and v_title2 are hidden along with the title; with
                    // one, their visibility stays as the layout sets it.
                    if (title != null) {
                        ((TextView) contentView.findViewById(R.id.title)).setText(title);
                    } else {
                        contentView.findViewById(R.id.title).setVisibility(View.GONE);
                        contentView.findViewById(R.id.v_title2).setVisibility(View.GONE);
                        contentView.findViewById(R.id.v_title1).setVisibility(View.GONE);
                    }
                    showing = dialog.isShowing();
                    if (positiveText != null) {
                        ((Button) contentView.findViewById(R.id.positiveButton)).setText(positiveText);
                        if (positiveListener != null) {
                            ((Button) contentView.findViewById(R.id.positiveButton)).setOnClickListener(new ViewPositiveListener(this, dialog));
                        }
                    } else {
                        contentView.findViewById(R.id.positiveButton).setVisibility(View.GONE);
                        // v_btn goes with the positive and negative buttons, and v_btn2 with the
                        // neutral one.
                        contentView.findViewById(R.id.v_btn).setVisibility(View.GONE);
                    }

                    // The neutral button is wired only when neutralListener is non-null, and the
                    // click then calls neutralListener.
                    if (neutralText != null) {
                        ((Button) contentView.findViewById(R.id.neutralButton)).setText(neutralText);
                        if (neutralListener != null) {
                            ((Button) contentView.findViewById(R.id.neutralButton)).setOnClickListener(new ViewNeutralListener(this, dialog));
                        }
                    } else {
                        contentView.findViewById(R.id.neutralButton).setVisibility(View.GONE);
                        contentView.findViewById(R.id.v_btn2).setVisibility(View.GONE);
                    }

                    if (negativeText != null) {
                        ((Button) contentView.findViewById(R.id.negativeButton)).setText(negativeText);
                        if (negativeListener != null) {
                            ((Button) contentView.findViewById(R.id.negativeButton)).setOnClickListener(new ViewNegativeListener(this, dialog));
                        }
                    } else {
                        contentView.findViewById(R.id.negativeButton).setVisibility(View.GONE);
                        contentView.findViewById(R.id.v_btn).setVisibility(View.GONE);
                    }

                    // When all three texts are null, the divider v and the whole layout_btn row
                    // are hidden as well; for example, setting only positive keeps layout_btn,
                    // hides v_btn and v_btn2, and shows one button.
                    if (negativeText == null && positiveText == null && neutralText == null) {
                        contentView.findViewById(R.id.v).setVisibility(View.GONE);
                        contentView.findViewById(R.id.layout_btn).setVisibility(View.GONE);
                    }
                    // set the content view
                    dialog.setContentView(contentView);
                    break;
                case 7:
                    // Type 7 shows an entry box, an optional title and up to two buttons; message
                    // and customContent are not used.
                    contentView = (View) inflater.inflate(
                            R.layout.edittextdialog_simple_style, null);
                    // This EditText is handed to InputPositiveListener, which reads it only when
                    // the positive button is clicked.
                    final EditText edittext = (EditText) contentView
                            .findViewById(R.id.edittext);
                    dialog.setCancelable(cancelable);
                    if (cancelable)
                        dialog.setCanceledOnTouchOutside(true);
                    dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // setInputType runs first, so for 0 and 2 the later setKeyListener wins:
                    // TextView takes its input type from the key listener, and
                    // DigitsKeyListener(false, true) accepts digits and a decimal point but no
                    // sign.
                    switch (inputType) {
                        case 0:
                            edittext.setInputType(64);
                            // setMaxEms limits the view's width in ems, not the number of
                            // characters typed.
                            edittext.setMaxEms(11);
                            edittext.setKeyListener(new DigitsKeyListener(false, true));
                            break;
                        case 1:
                            edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
                            break;
                        case 2:
                            edittext.setInputType(64);
                            edittext.setKeyListener(new DigitsKeyListener(false, true));
                            break;
                        case 3:
                            edittext.setInputType(
                                    InputType.TYPE_CLASS_TEXT |
                                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            break;
                        // Any other inputType keeps whatever the layout declares.
                        default:
                            break;
                    }
                    // set the dialog title
                    if (title != null) {
                        ((TextView) contentView.findViewById(R.id.title)).setText(title);
                        contentView.findViewById(R.id.view_title).setVisibility(View.VISIBLE);
                    } else {
                        contentView.findViewById(R.id.title).setVisibility(View.GONE);
                        contentView.findViewById(R.id.view_title).setVisibility(View.GONE);
                    }

                    // 显示确定按钮
                    if (positiveText != null) {
                        ((Button) contentView.findViewById(R.id.positiveButton))
                                .setText(positiveText);
                        // The EditText travels with the listener so that the trimmed text can be
                        // copied into inputText before positiveListener runs.
                        if (positiveListener != null) {
                            ((Button) contentView.findViewById(R.id.positiveButton))
                                    .setOnClickListener(new InputPositiveListener(this, edittext, dialog));
                        }
                    } else {
                        // if no confirm button just set the visibility to GONE
                        contentView.findViewById(R.id.positiveButton).setVisibility(
                                View.GONE);
                        contentView.findViewById(R.id.v_btn).setVisibility(
                                View.GONE);
                    }

                    // 显示取消按钮
                    if (negativeText != null) {
                        ((Button) contentView.findViewById(R.id.negativeButton))
                                .setText(negativeText);
                        if (negativeListener != null) {
                            ((Button) contentView.findViewById(R.id.negativeButton))
                                    .setOnClickListener(new InputNegativeListener(this, dialog));
                        }
                    } else {
                        // if no cancel button just set the visibility to GONE
                        contentView.findViewById(R.id.negativeButton).setVisibility(
                                View.GONE);
                        contentView.findViewById(R.id.v_btn).setVisibility(
                                View.GONE);
                    }

                    // set the content view
                    dialog.setContentView(contentView);
                    break;
                case 8:
                    // Type 8 uses a result layout with a default title, and its cancel behaviour
                    // depends on the negative button, not on cancelable.
                    contentView = inflater.inflate(R.layout.messagedialog_simple_style_success, null);

                    // Starts cancelable, and the negative-button branch below has the final say:
                    // negative text plus listener ends non-cancelable, while negative text with a
                    // null listener, or no negative text, ends cancelable with the button hidden.
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    // Height is MATCH_PARENT here, unlike the WRAP_CONTENT used by the other
                    // types.
                    dialog.addContentView(contentView,new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    // A null title falls back to a fixed default text instead of hiding the view.
                    if (title != null) {
                        ((TextView) contentView.findViewById(R.id.title)).setText(title);
                    } else {
                        ((TextView) contentView.findViewById(R.id.title)).setText("成功");
                    }

                    // With both message and customContent null, the message view keeps the
                    // layout's visibility and text; customContent is never added in this type.
                    if (message != null) {
                        ((TextView) contentView.findViewById(R.id.message))
                                .setText(message);

                        contentView.findViewById(R.id.message).setVisibility(View.VISIBLE);
                    } else if (customContent != null) {
                        contentView.findViewById(R.id.message).setVisibility(View.GONE);
                    }

                    // 显示确定按钮
                    if (positiveText != null) {
                        ((Button) contentView.findViewById(R.id.positiveButton)).setText(positiveText);
                        // When positiveText is null, only the button is hidden; unlike type 9,
                        // v_btn is left alone here.
                        if (positiveListener != null) {
                            contentView
                                    .findViewById(R.id.positiveButton)
                                    .setOnClickListener(
                                            new SuccessPositiveTask(this, dialog));
                        }
                    } else {
                        // if no confirm button just set the visibility to GONE
                        contentView.findViewById(R.id.positiveButton).setVisibility(
                                View.GONE);
                    }

                    // 显示取消按钮
                    if (negativeText != null) {
                        ((Button) contentView.findViewById(R.id.negativeButton))
                                .setText(negativeText);
                        // A working negative button switches off both back-key and outside-touch
                        // cancelling.
                        if (negativeListener != null) {
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            contentView.findViewById(R.id.negativeButton)
                                    .setOnClickListener(
                                            new SuccessNegativeTask(this, dialog));

                            // Explicit VISIBLE overrides whatever visibility the layout declares
                            // for the button and v_btn.
                            contentView.findViewById(R.id.negativeButton).setVisibility(
                                    View.VISIBLE);
                            contentView.findViewById(R.id.v_btn).setVisibility(
                                    View.VISIBLE);
                        } else {
                            // Text without a callback is treated like having no negative button:
                            // the button is hidden and the dialog becomes cancelable.
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(true);
                            contentView.findViewById(R.id.negativeButton).setVisibility(
                                    View.GONE);
                            contentView.findViewById(R.id.v_btn).setVisibility(
                                    View.GONE);
                        }
                    } else {
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        // if no cancel button just set the visibility to GONE
                        contentView.findViewById(R.id.negativeButton).setVisibility(View.GONE);
                        contentView.findViewById(R.id.v_btn).setVisibility(View.GONE);
                    }
                    dialog.setContentView(contentView);
                    break;
                case 9:
                    // Type 9 follows the type 8 rules, but with WRAP_CONTENT height, PositiveTask
                    // and DefeatNegativeTask as handlers, and a missing positive button also
                    // hiding v_btn.
                    contentView = inflater.inflate(R.layout.messagedialog_simple_style_defeat, null);
                    // As in type 8, this cancelable setting is provisional, and the negative
                    // branch below decides the final value.
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    if (title != null) {
                        ((TextView) contentView.findViewById(R.id.title)).setText(title);
                    } else {
                        ((TextView) contentView.findViewById(R.id.title)).setText("失败");
                    }
                    // A present message is made visible before its text is set; a null message
                    // with customContent hides the view, and with both null the layout default
                    // stays.
                    if (message != null) {
                        contentView.findViewById(R.id.message).setVisibility(View.VISIBLE);
                        ((TextView) contentView.findViewById(R.id.message)).setText(message);
                    } else if (customContent != null) {
                        contentView.findViewById(R.id.message).setVisibility(View.GONE);
                    }
                    // 显示确定按钮
                    if (positiveText != null) {
                        ((Button) contentView.findViewById(R.id.positiveButton)).setText(positiveText);
                        if (positiveListener != null) {
                            contentView
                                    .findViewById(R.id.positiveButton)
                                    .setOnClickListener(
                                            new PositiveTask(this, dialog));
                        }
                    } else {
                        // if no confirm button just set the visibility to GONE
                        contentView.findViewById(R.id.positiveButton).setVisibility(View.GONE);
                        // v_btn may be hidden here and shown again by the negative branch; for
                        // example, no positive text but negative text plus listener ends with
                        // v_btn VISIBLE.
                        contentView.findViewById(R.id.v_btn).setVisibility(View.GONE);
                    }

                    // 显示取消按钮
                    if (negativeText != null) {
                        ((Button) contentView.findViewById(R.id.negativeButton))
                                .setText(negativeText);
                        // DefeatNegativeTask forwards the click with BUTTON_NEGATIVE.
                        if (negativeListener != null) {
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            contentView.findViewById(R.id.negativeButton)
                                    .setOnClickListener(
                                            new DefeatNegativeTask(this, dialog));

                            contentView.findViewById(R.id.negativeButton).setVisibility(
                                    View.VISIBLE);
                            contentView.findViewById(R.id.v_btn).setVisibility(
                                    View.VISIBLE);
                        } else {
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(true);
                            contentView.findViewById(R.id.negativeButton).setVisibility(
                                    View.GONE);
                            contentView.findViewById(R.id.v_btn).setVisibility(
                                    View.GONE);
                        }
                    } else {
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        // if no cancel button just set the visibility to GONE
                        contentView.findViewById(R.id.negativeButton).setVisibility(View.GONE);
                        contentView.findViewById(R.id.v_btn).setVisibility(View.GONE);
                    }

                    // set the content view
                    dialog.setContentView(contentView);
                    break;
            }

            // The dialog is returned unshown, and the caller decides when to call show().
            return dialog;
        }
    }

}
