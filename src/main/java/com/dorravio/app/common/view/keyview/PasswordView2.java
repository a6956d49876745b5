/*
 * Combines six masked digit slots with a numeric grid keypad. The constructor inflates the layout
 * and takes the GridView from a VirtualKeyboardView2. It then builds twelve key maps, gathers six
 * TextView and ImageView slot pairs, and connects the keys to a GridKeyboardAdapter. Grid clicks
 * move the shared inputIndex, where -1 means empty and 5 means full. A digit key fills the next
 * slot by storing its text and swapping the visible text for a mask image, and backspace undoes
 * the newest slot. setOnFinishInput watches the last slot and reports the six digits joined
 * together.
 */
package com.dorravio.app.common.view.keyview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravio.app.common.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PasswordView2 extends RelativeLayout {
	
	private GridView gridView;
	/**
	 * 取消按钮图标
	 */
	private ImageView cancelImage;
	private VirtualKeyboardView2 keyboardView;
	private ArrayList<Map<String, String>> keyItems;

	Context context;
	public PasswordView2(Context context) {
	this(context, null);
	}

	public PasswordView2(Context context, AttributeSet attrs) {
	super(context, attrs);
	this.context = context;

		// 初始化主界面
	View view = View.inflate(context, R.layout.layout_popup_bottom2, null);
	keyboardView = (VirtualKeyboardView2) view.findViewById(R.id.virtualKeyboardView);
	cancelImage = (ImageView) view.findViewById(R.id.img_cancel);
	// The keypad grid belongs to the VirtualKeyboardView2, and this class only supplies its
	// adapter and click handling.
	gridView = keyboardView.getGridView();

	// 初始化按键
	initKeyItems();
	digitViews = new TextView[6];
	digitImages = new ImageView[6];
	digitViews[0] = (TextView) view.findViewById(R.id.tv_pass1);
	digitViews[1] = (TextView) view.findViewById(R.id.tv_pass2);
	digitViews[2] = (TextView) view.findViewById(R.id.tv_pass3);
	digitViews[3] = (TextView) view.findViewById(R.id.tv_pass4);
	digitViews[4] = (TextView) view.findViewById(R.id.tv_pass5);
	digitViews[5] = (TextView) view.findViewById(R.id.tv_pass6);

	digitImages[0] = (ImageView) view.findViewById(R.id.img_pass1);
	digitImages[1] = (ImageView) view.findViewById(R.id.img_pass2);
	digitImages[2] = (ImageView) view.findViewById(R.id.img_pass3);
	digitImages[3] = (ImageView) view.findViewById(R.id.img_pass4);
	digitImages[4] = (ImageView) view.findViewById(R.id.img_pass5);
	digitImages[5] = (ImageView) view.findViewById(R.id.img_pass6);

	// The adapter gets the same keyItems list the click handler reads, so the drawn labels and the
	// entered digits come from one source.
	gridView.setAdapter(new GridKeyboardAdapter(context, keyItems));
	// 设置GirdView的点击事件
	gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			//position 为 11 和 9 的按钮有特殊功能,其他按钮都是0~9的数字按钮
			if(position < 11 && position !=9) {  //点击0~9按钮
				// inputIndex must be between -1 and 4 before the increment, so the slot filled is
				// always 0 to 5. For example, after three digits inputIndex is 2, and the next
				// press fills slot 3; once it reaches 5, further digits are ignored.
				if(inputIndex >= -1 && inputIndex < 5){
					inputIndex++;
					digitViews[inputIndex].setVisibility(INVISIBLE);
					digitImages[inputIndex].setVisibility(VISIBLE);
					// The text is set after the visibility swap; setting it on slot 5 is what
					// fires the watcher added by setOnFinishInput.
					digitViews[inputIndex].setText(keyItems.get(position).get("name"));
				}
			}else {
				if(position ==11) { //点击退格健
					// This is the same as inputIndex >= 0. At 0, slot 0 is cleared and the index
					// returns to -1, and at -1 the press does nothing.
					if (inputIndex - 1 >= -1) {
						digitViews[inputIndex].setText("");
						digitViews[inputIndex].setVisibility(VISIBLE);
						digitImages[inputIndex].setVisibility(INVISIBLE);
						inputIndex--;
					}
				}
			}
		}
	});
	addView(view);
	}

	//输入开始位置
	int inputIndex = -1;
	/**
	 * Package-private so PasswordPopupWindow.clearPassword can reset the slots; both arrays are
	 * filled in the constructor.
	 */
	TextView[] digitViews;
	ImageView[] digitImages;
	/**
	 * 初始化按键
	 */
	private void initKeyItems(){
		keyItems = new ArrayList<Map<String, String>>();
		Map<String, String> map = null;
		// Loop values 1 to 12 become list indexes 0 to 11, giving the labels "1" to "9", then "",
		// "0" and "".
		for (int i = 1; i < 13; i++) {
			map = new HashMap<String, String>();
			if (i < 10) {
				map.put("name", String.valueOf(i));
			} else if (i == 10) {
				map.put("name", "");
			} else if (i == 11) {
				map.put("name", "" + 0);
			} else if (i == 12) {
				map.put("name", "");
			}
			keyItems.add(map);
		}
	}
	
	/**
	 * 设置监听方法，在第六位输入完成后触发
	 * 
	 * @param listener
	 */
	public void setOnFinishInput(final OnPasswordCompleteListener listener) {
		// Only slot 5 is watched. Each call adds another watcher, so calling this twice makes one
		// completed entry notify both listeners.
		digitViews[5].addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable edt) {
				// The length is 1 when a digit is written into slot 5 and 0 when backspace or
				// clearPassword empties it, so only a completed entry is reported. The six trimmed
				// slot texts are joined in order, for example "1", "2", "3", "4", "5", "6" gives
				// "123456".
				if (edt.toString().length() == 1) {
					String strPassword = "";
					for (int i=0; i< 6; i++){
						strPassword +=digitViews[i].getText().toString().trim();
					}
					// The listener must be non-null; it is called without a check.
					listener.onComplete(strPassword);
				}
			}
		});
	}

	public VirtualKeyboardView2 getVirtualKeyboardView(){
		return keyboardView;
	}
	public ImageView getImgCancel(){
		return cancelImage;
	}
}
