package com.dorravio.app.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LeftEditText extends AppCompatEditText {
    private Context context;
    public LeftEditText(Context context) {
        super(context);
        this.context=context;
        setupTextWatcher();
    }

    public LeftEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        setupTextWatcher();
    }

    public LeftEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    private void setupTextWatcher(){
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text sets left alignment first; afterTextChanged runs later in the same edit
                // and settles alignment by line count.
                if(s.length()>0){
                    setGravity(Gravity.LEFT| Gravity.TOP);
                }else{
                    setGravity(Gravity.RIGHT| Gravity.TOP);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    // Any disallowed character is removed where it stands, one per pass; the
                    // delete re-fires this watcher for the next one.
                    if (!s.toString().equals(Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5]").matcher(s.toString()).replaceAll("").trim())) {
                        Toast.makeText(context, "不能输入特殊符号", Toast.LENGTH_SHORT).show();
                        Matcher m = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5]").matcher(s);
                        int ix = m.find() ? m.start() : s.length() - 1;
                        s.delete(ix, ix + 1);
                    }
                    // Line count of the current layout: wrapped text aligns left and a single line
                    // aligns right.
                    if(getLineCount()>1){
                        setGravity(Gravity.LEFT| Gravity.TOP);
                    }else{
                        setGravity(Gravity.RIGHT| Gravity.TOP);
                    }
                }else{
                    setGravity(Gravity.RIGHT| Gravity.TOP);
                }
            }
        });
    }
}
