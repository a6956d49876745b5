/*
 * Lets the user report an unusual order by picking a cancellation reason and confirming, which
 * writes a cancelled state for the order to the server. start passes the order as JSON in the
 * "orderHashMap" extra; initViews parses it into order and shows the order and plate numbers.
 * Tapping the reason field opens CancelReasonDialog, whose choice is written into mTvCloseMessage.
 * The confirm button reads that text back, sends an upsert keyed on the order's pk, and on success
 * posts ValueParam(120) and closes the screen after a message dialog.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusDialogCallback;
import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.DateUtils;
import com.dorravio.app.common.util.TextJustifier;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.CancelReasonDialog;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.dorravio.app.common.widget.MessageDialog;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

public class UnusualUpdataActivity extends BaseActivity {

	@BindView(R.id.tv_ordernum_layout)
	TextView mTvOrderNum;

	@BindView(R.id.tv_tordernum_layout)
	TextView mTtOrderNum;

	@BindView(R.id.et_tcarcood_layout)
	TextView mTtCarCood;

	@BindView(R.id.tv_carcood_layout)
	TextView mTvCarCood;

	@BindView(R.id.tv_closemessage_layout)
	TextView mTvCloseMessage;

	@BindView(R.id.but_pay_pwd_ok)
	Button mButOk;

	Type orderType;
	/**
	 * Stays null when the extra is missing or does not parse; the two value labels then stay
	 * empty.
	 */
	TypedMap<String, Object> order;
	CancelReasonDialog cancelReasonDialog;

	@Override
	public final int getLayoutId() {
		return R.layout.activity_unusual_updata;
	}

	@Override
	public final void initViews() {
		ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));

		// Both captions use the same width of 4, so they line up above each other.
		mTtOrderNum.setText(TextJustifier.justifyText("运单号",4));
		mTtCarCood.setText(TextJustifier.justifyText("车牌号",4));

		// The anonymous TypeToken subclass keeps the generic map type, so the JSON parses into a
		// TypedMap.
		orderType = new TypeToken<TypedMap<String, Object>>() {
		}.getType();
		order = (TypedMap<String, Object>) JsonUtil.fromJson(getIntent().getStringExtra("orderHashMap"), orderType);
		if (order != null){
			mTvOrderNum.setText(order.getAllString("plan_order_num"));
			mTvCarCood.setText(order.getAllString("CAR_CODE"));
		}

	}

	@Override
	public final void initData() {
		// Created once and reused; each choice overwrites mTvCloseMessage, which is the only place
		// the chosen reason is kept.
		cancelReasonDialog = new CancelReasonDialog(this);
		cancelReasonDialog.dialog.setCanceledOnTouchOutside(true);
		cancelReasonDialog.listener = new CancelReasonDialog.OnReasonSelectedListener() {
			@Override
			public void onReasonSelected(String reason) {
				mTvCloseMessage.setText(reason);
			}
		};
	}


	@OnClick({R.id.tv_closemessage_layout,R.id.but_pay_pwd_ok})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_closemessage_layout:
				cancelReasonDialog.dialog.show();
				break;
			case R.id.but_pay_pwd_ok:

				// A new confirmation dialog is built on every tap of the button.
				ConfirmDialog dialog2 = new ConfirmDialog(this);
				dialog2.cancelText = "取消";
				dialog2.confirmText = "确定";
				dialog2.message = "您确定要上报当前运单吗？\n上报后该运单将自动取消且作废";

				dialog2.listener = new ConfirmDialog.OnConfirmListener() {
					@Override
					public void onConfirm(Dialog dialog, boolean isConfirmed) {
						if (isConfirmed) {
							// The reason is read back from the TextView, so empty text means
							// nothing was picked, and no request is sent.
							if (ViewTextExtractor.getText(mTvCloseMessage).isEmpty()){
								showToast("请选择取消原因");
							}else {
								QueryBuilder queryBuilder = SessionManager.getInstance()
										.newRequest(420, true);
								try {
									// Targets the row with the order's pk and writes order status
									// 5, the chosen reason and the current date-time as the cancel
									// time.
									queryBuilder.where("pk")
											.equal(order.get("pk"))
											.upSert("order_status_ref")
											.setValue(5)
											.upSert("cancel_desc")
											.setValue(ViewTextExtractor.getText(mTvCloseMessage))
											.upSert("cancel_time")
											.setValue(DateUtils.currentDateTime());

								} catch (Exception e) {
									e.printStackTrace();
								}

								// Sends the built update as the form parameter "par".
								OkGo.<ApiResponse2<Object>>post("https://app.logistics.example/app/upsertnd")
										.params("par", queryBuilder.getQuery())
										.execute(new StatusDialogCallback<ApiResponse2<Object>>
												(UnusualUpdataActivity.this, true) {
											@Override
											public void onCodeError(int id, String message) {
												super.onCodeError(id, message);
												showToast(message);
											}

											@Override
											public void onErrorMessage(String cache) {
												super.onErrorMessage(cache);
											}

											@Override
											public void onDataSuccess(Response<ApiResponse2<Object>>
															response, String message) {
												// Lets the unusual order list refresh itself
												EventBus.getDefault().post(new ValueParam(120));
												// The screen finishes only after the user dismisses
												// this success dialog.
												MessageDialog dialog = new MessageDialog(UnusualUpdataActivity.this);
												dialog.buttonText = "我知道了";
												dialog.title = "温馨提示";
												dialog.message = "运单取消成功！";
												dialog.listener = new MessageDialog.OnDismissListener() {
													@Override
													public void onDismiss() {
														finish();
													}
												};
												dialog.show();
											}
										});
							}
						}
					}
				};
				dialog2.show();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * orderJson must be a JSON object, because initViews parses it as a TypedMap.
	 */
	public static void start(Activity activity, String orderJson) {
		Intent intent = new Intent(activity, UnusualUpdataActivity.class);
		intent.putExtra("orderHashMap", orderJson);
		activity.startActivity(intent);
	}
}
