/*
 * Reuses the goods-type bottom-sheet layout to choose a unit of measure, with its title and hint
 * relabelled. The grid holds four fixed units built here and uses GoodTypeAdapter's single-choice
 * taps, while the text field lets the user type a unit instead. Typing clears any grid pick. On
 * confirm, non-empty typed text wins over the grid, and the result reaches the listener as a plain
 * string.
 */
package com.dorravio.app.businss_wuliu.view.goodtype;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.ViewTextExtractor;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：货物单位
 */
public final class GoodUnitDialog implements View.OnClickListener {

    TextView unitLabel;
    EditText nameInput;
    public TextView selectText;
    public Dialog dialog;
    List<TypedMap<String, Object>> items;
    GoodTypeAdapter adapter;
    private Context context;
    private RecyclerView unitList;
    /**
     * Must be non-null before the user confirms with text typed, since that path calls it
     * directly.
     */
    public OnUnitSelectedListener listener;

    public GoodUnitDialog(Context _context) {
        this.context = _context;

        dialog = new Dialog(_context, R.style.BottomDialog);
        View content = LayoutInflater.from(_context).inflate(R.layout.dialog_goodtype_plan,
                null);
        unitList = (RecyclerView) (content.findViewById(R.id.bottom_list_id));
        unitList.setLayoutManager(new GridLayoutManager(_context, 4));
        content.findViewById(R.id.tv_cancel).setOnClickListener(this);
        content.findViewById(R.id.tv_sure).setOnClickListener(this);
        nameInput = content.findViewById(R.id.et_goodname_type);
        selectText = content.findViewById(R.id.tv_select);
        unitLabel = content.findViewById(R.id.tv_goodname_type);
        unitLabel.setText("货物单位");
        nameInput.setHint("请输入货物计量单位（选填）");
        dialog.setContentView(content);

        // Setting-content must come first: it gives the view the layout params whose width is set
        // here to the full screen width.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
        layoutParams.width = _context.getResources().getDisplayMetrics().widthPixels;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        items = new ArrayList<>();
        adapter = new GoodTypeAdapter(_context, items);
        unitList.setAdapter(adapter);

        // Each unit holds only "type_name", the key the adapter displays and onClick reads back.
        TypedMap<String, Object> unit1 = new TypedMap<>();
        unit1.put("type_name", "吨");
        TypedMap<String, Object> unit2 = new TypedMap<>();
        unit2.put("type_name", "方");
        TypedMap<String, Object> unit3 = new TypedMap<>();
        unit3.put("type_name", "升");
        TypedMap<String, Object> unit4 = new TypedMap<>();
        unit4.put("type_name", "个");

        items.clear();
        items.add(unit1);
        items.add(unit2);
        items.add(unit3);
        items.add(unit4);
        adapter.notifyDataSetChanged();

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text clears the marks. Erasing the text does not bring back an
                // earlier pick, and tapping a unit later does not clear the text.
                if (!s.toString().isEmpty()) {
                    for (TypedMap<String, Object> item : items) {
                        item.put("check", false);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure) {
            //确定后去拿到选中的值
            if (!ViewTextExtractor.getText2(nameInput).isEmpty()) {
                listener.onUnitSelected(ViewTextExtractor.getText2(nameInput));
            } else {
                // With empty text, each checked unit's name is reported. With none checked, no
                // call is made.
                for (TypedMap<String, Object> item : items) {
                    if (item.getBoolean("check")) {
                        if (listener != null) {
                            listener.onUnitSelected(item.getAllString("type_name"));
                        }
                    }
                }
            }
            // Confirm closes the dialog in every case, even when nothing was reported.
            dialog.dismiss();

        } else if (v.getId() == R.id.tv_cancel) {
            dialog.dismiss();
        }
    }

    public interface OnUnitSelectedListener {
        void onUnitSelected(String unitName);
    }

}
