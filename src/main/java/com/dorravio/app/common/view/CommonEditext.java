/*
 * A compound search box that inflates a layout holding a search icon, an edit field and a clear
 * icon into itself, then applies optional icons and a hint from attributes. The clear icon is
 * shown only while the trimmed text is non-empty. Tapping it clears the text, or, if the field is
 * already empty, shows the hint or a fallback prompt as a toast. Tapping the search icon and the
 * enter-key callback registered through EnterKeyHelper both call the same OnKeyBoardClickListener,
 * when one is set.
 */
package com.dorravio.app.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorravio.app.common.R;
import com.dorravio.app.common.util.EnterKeyHelper;
import com.dorravio.app.common.util.ToastUtils;

/**
 * 公共组件 搜索框
 * 包含图片按钮和删除按钮
 */
public class CommonEditext extends LinearLayout {

    EditText etSearch;
    ImageView searchIcon;
    ImageView clearIcon;
    /**
     * Held apart from the edit field; getEditable returns only what setEditable stored.
     */
    Editable editable;
    private OnKeyBoardClickListener keyBoardListener;
    private OnEditTextClickListener editTextClickListener;

    public interface OnKeyBoardClickListener {
        void onKeyBoardClick();
    }

    public interface OnEditTextClickListener {
    }

    public CommonEditext(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's children directly under this
        // LinearLayout, so the lookups below search them.
        View view = LayoutInflater.from(context).inflate(R.layout.common_edittext, this);
        searchIcon = view.findViewById(R.id.iv_commonEdit_search);
        clearIcon = view.findViewById(R.id.iv_commonEdit_delect);
        etSearch = view.findViewById(R.id.et_commonEdit_search);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonEditText);
        // -1 marks an absent attribute, which keeps the layout's own image; the clear icon and
        // hint follow the same pattern.
        int searchId = array.getResourceId(R.styleable.CommonEditText_search, -1);
        if (searchId != -1) {
            searchIcon.setImageResource(searchId);
        }
        int clearId = array.getResourceId(R.styleable.CommonEditText_delect, -1);
        if (clearId != -1) {
            clearIcon.setImageResource(clearId);
        }
        String hint = array.getString(R.styleable.CommonEditText_hint);
        if (!TextUtils.isEmpty(hint)) {
            etSearch.setHint(hint);
        }
        clearIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the raw length, while visibility uses the trimmed text, so
                // whitespace-only text keeps the icon hidden even though it has length.
                if (etSearch.getText().length() > 0) {
                    etSearch.getText().clear();
                } else {
                    // The hint is trimmed before the check; an empty hint falls back to the fixed
                    // prompt.
                    String hint = etSearch.getHint().toString().trim();
                    if (!TextUtils.isEmpty(hint)) {
                        ToastUtils.showToast(context, hint);
                    } else {
                        ToastUtils.showToast(context, "请输入");
                    }
                }
            }
        });
        searchIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing.
                if (keyBoardListener != null) {
                    keyBoardListener.onKeyBoardClick();
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty and hides the clear icon.
                if (s.toString().trim().length() > 0) {
                    clearIcon.setVisibility(VISIBLE);
                } else {
                    clearIcon.setVisibility(GONE);
                }
            }
        });
        EnterKeyHelper.setOnEnterKeyListener(etSearch, new EnterKeyHelper.EnterKeyCallback() {
            @Override
            public void onEnter() {
                // Same listener as the search icon, so both paths trigger one search action.
                if (keyBoardListener != null) {
                    keyBoardListener.onKeyBoardClick();
                }
            }
        });
        array.recycle();
    }

    public void setOnKeyBoardClickListener(OnKeyBoardClickListener onKeyBoardClickListener) {
        this.keyBoardListener = onKeyBoardClickListener;
    }

    public void setOnEditTextClickListener(OnEditTextClickListener onEditTextClickListener) {
        this.editTextClickListener = onEditTextClickListener;
    }

    public EditText getEtSearch() {
        return etSearch;
    }

    public Editable getEditable() {
        return editable;
    }

    public void setEditable(Editable editable) {
        this.editable = editable;
    }

    /**
     * Replaces only the reference: the listeners and the inflated field stay attached to the
     * original view.
     */
    public void setEtSearch(EditText etSearch) {
        this.etSearch = etSearch;
    }
}
