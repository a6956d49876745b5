/*
 * A form screen that either creates a transport plan or edits an existing one. The mode comes from
 * the planId extra: -1 means create, and any other value means edit. In edit mode the screen
 * queries the stored record, fills every field and keeps its "pk" for the later write. In create
 * mode it first requests a plan number from the server. createPlan then checks the form and sends
 * an upsert with always_use_flag 0. If the checkbox is ticked, saveAsCommonPlan sends a second
 * upsert of the same fields with flag 1. Between steps, ids live in view tags: goods type, load
 * and unload address, and the edited record's pk. The chosen goods name lives in goodsName.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.goodtype.GoodTypePlanDialog;
import com.dorravio.app.businss_wuliu.view.goodtype.GoodUnitDialog;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.net.callback.StatusDialogCallback;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.filter.DecimalFilter;
import com.dorravio.app.common.util.DateUtils;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.widget.CommonToolbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.test.demo.bluetooth.untils.ToastUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @explain：新增或修改运输计划
 */
public class CreatPlanActivity extends BaseActivity {

	@BindView(R.id.toolbar_plan)
	CommonToolbar toolbarPlan;
	@BindView(R.id.tv_goodtype_plan)
	TextView tvGoodtypePlan;
	@BindView(R.id.et_weight_plan)
	EditText etWeightPlan;
	/**
	 * Shows the chosen goods unit. Its text is saved as goods_unit and copied to the loss, rise
	 * and deduction unit labels.
	 */
	@BindView(R.id.tv_unit_creatplan)
	TextView mTvUnitName;
	/**
	 * The text shows the load address, and the tag holds its id. A null tag means no address is
	 * chosen yet. In that case createPlan refuses to submit, and a tap on the send row opens
	 * address creation instead of address editing.
	 */
	@BindView(R.id.tv_send_openaddress)
	TextView mSendAddress;
	/**
	 * Same as mSendAddress, but for the unload address; its tag is written as unload_address_ref.
	 */
	@BindView(R.id.tv_end_openaddress)
	TextView mEndAddress;

	/**
	 * The checked button decides how mEtLoseDifferAmount is read: an amount in the goods unit
	 * (good_gap_type 1) or a percentage (good_gap_type 2).
	 */
	@BindView(R.id.rg_losevalue)
	RadioGroup mRgLoseValue;//计算亏吨类型
	@BindView(R.id.et_lose_differ_amount)
	EditText mEtLoseDifferAmount;//亏吨合理货差
	@BindView(R.id.et_lose_gooddeduction_number_price)
	EditText mEtLoseGoodPrice;//亏吨扣款标准
	/**
	 * Mirrors mRgLoseValue for the rise side, writing good_rise_type 1 or 2 and good_rise_weight
	 * or good_rise_percent.
	 */
	@BindView(R.id.rg_risevalue)
	RadioGroup mRgRiseValue;//计算涨吨类型
	@BindView(R.id.et_rise_differ_amount)
	EditText mEtRiseDifferAmount;//涨吨合理货差
	@BindView(R.id.et_rise_gooddeduction_number_price)
	EditText mEtRiseGoodPrice;//涨吨扣款标准
	@BindView(R.id.et_risetake_weight)
	EditText mEtRiseTakeWeight;//涨吨扣除货量
	@BindView(R.id.et_creatplan_takecard_money)
	EditText mEtTakeCardMoney;//油气卡预付金额
	@BindView(R.id.et_creatplan_driver_price)
	TextView mEtDriverPrice;//司机运价
	@BindView(R.id.et_creatplan_append_price)
	TextView mEtAppendPrice;//附加扣款费用
	@BindView(R.id.tv_unit_lose_differ)
	TextView mTvUnitLoseDiffer;
	@BindView(R.id.tv_unit_rise_differ)
	TextView mTvUnitRiseDiffer;
	/**
	 * Plan name field; it must be non-empty in both create and edit before any write is sent.
	 */
	@BindView(R.id.et_plantpl)
	EditText etPlannamePlan;

	/**
	 * Its text doubles as the mode flag: "提交" means create and anything else means edit. In edit
	 * mode its tag holds the record's pk.
	 */
	@BindView(R.id.tv_next)
	TextView tvNext;

	/**
	 * Shown only in create mode. When ticked and the plan write succeeds, the same data is also
	 * saved as a reusable plan through saveAsCommonPlan.
	 */
	@BindView(R.id.is_plan_plan)
	CheckBox cbIsplanPlan;

	@BindView(R.id.tv_unit_rise_taketon)
	TextView mTvUnitRiseTakeWeight;

	GoodUnitDialog unitDialog;
	GoodTypePlanDialog goodsTypeDialog;
	/**
	 * Goods name picked in the goods type dialog or loaded from a record. An empty value blocks
	 * both create and edit.
	 */
	String goodsName = "";

	/**
	 * -1 selects create mode; any other value is the plan id queried in edit mode.
	 */
	int planId;

	/**
	 * Only users whose role is "2" or "11" may open the screen; anyone else gets a toast and
	 * nothing starts. It passes -1 so the screen opens in create mode.
	 */
	public static void startCreatePlan(Activity activity) {
		if(UserSession.getRole().equals("2")||UserSession.getRole().equals("11")) {
			Intent intent = new Intent(activity, CreatPlanActivity.class);
			intent.putExtra("planId", -1);
			activity.startActivity(intent);
		}else {
			ToastUtil.showToast(activity,activity.getResources().getString(R.string.role_noadmin));
		}
	}

	/**
	 * Same role gate as startCreatePlan. The given planId makes the screen load that plan and run
	 * in edit mode.
	 */
	public static void startEditPlan(Activity activity, int planId) {
		if(UserSession.getRole().equals("2")||UserSession.getRole().equals("11")) {
			Intent intent = new Intent(activity, CreatPlanActivity.class);
			intent.putExtra("planId", planId);
			activity.startActivity(intent);
		}else {
			ToastUtil.showToast(activity,activity.getResources().getString(R.string.role_noadmin));
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_creat_plan;
	}

	@Override
	public void initView() {
		ToolbarUtils.setupToolbar(this, findViewById(R.id.toolbar_plan));
	}

	/**
	 * Gson type for TypedMap<String, Object>. It is set in initData and later used to parse the
	 * address JSON returned under request code 4567.
	 */
	Type dataType;

	@Override
	public void initData() {
		// The anonymous TypeToken subclass keeps the generic arguments at runtime, which Gson
		// needs to build a TypedMap instead of a plain map.
		dataType = new TypeToken<TypedMap<String, Object>>() {
		}.getType(); // 可推导出泛型
		// With the default -1, a missing extra falls back to create mode.
		planId = getIntent().getIntExtra("planId", -1);
		// 初始化金额输入框
		mEtLoseGoodPrice.setFilters(new InputFilter[]{new DecimalFilter(999999.99, 1)});
		// setFilters replaces the whole filter array, so each call drops any filter the field had
		// before. Money fields get the 999999.99 DecimalFilter, and the two weight fields below
		// get the 99999.99 one.
		mEtLoseGoodPrice.setFilters(new InputFilter[]{new DecimalFilter(999999.99, 1)});
		mEtRiseGoodPrice.setFilters(new InputFilter[]{new DecimalFilter(999999.99, 1)});
		mEtTakeCardMoney.setFilters(new InputFilter[]{new DecimalFilter(999999.99, 1)});
		mEtDriverPrice.setFilters(new InputFilter[]{new DecimalFilter(999999.99, 1)});
		mEtAppendPrice.setFilters(new InputFilter[]{new DecimalFilter(999999.99, 1)});
		etWeightPlan.setFilters(new InputFilter[]{new DecimalFilter(99999.99, 1)});
		mEtRiseTakeWeight.setFilters(new InputFilter[]{new DecimalFilter(99999.99, 1)});

		goodsTypeDialog = new GoodTypePlanDialog(this);
		goodsTypeDialog.dialog.setCanceledOnTouchOutside(true);
		// On selection the label shows "type_name name". The tag keeps goods_type_id_pri, which is
		// later sent as goods_type_ref, and goodsName keeps the typed name for validation and for
		// plan_goods_name.
		goodsTypeDialog.listener = (type, name) -> {
			tvGoodtypePlan.setText(type.getAllString("type_name") + " " + name);
			tvGoodtypePlan.setTag(type.get("goods_type_id_pri"));
			goodsName = name;
		};

		unitDialog = new GoodUnitDialog(this);
		unitDialog.dialog.setCanceledOnTouchOutside(true);
		unitDialog.selectText.setText("选择货物单位");
		// A chosen unit goes to the main unit label and to all three dependent unit labels at
		// once.
		unitDialog.listener = name -> {
			mTvUnitName.setText(name);
			mTvUnitLoseDiffer.setText(name);
			mTvUnitRiseDiffer.setText(name);
			mTvUnitRiseTakeWeight.setText(name);
		};

	}
	@Override
	protected void initListener() {
		// Opens the plan list. initListener shows this button only in create mode.
		toolbarPlan.getBtnRight().setOnClickListener(view -> {
			//跳转按计划运输列表
			PlanListActivity.start(this);
		});
		// A mode switch clears the amount field, so a value typed in one unit is never reused in
		// the other. It also swaps the filter: 99999.99 for an amount and 100 for a percentage.
		mRgLoseValue.setOnCheckedChangeListener((group, checkedId) -> {
			switch (checkedId) {
			case R.id.radio_losevalue1:
				mEtLoseDifferAmount.setHint("请输入亏吨合理货差");
				mTvUnitLoseDiffer.setText(mTvUnitName.getText());
				mEtLoseDifferAmount.setText("");
				mEtLoseDifferAmount.setFilters(new InputFilter[]{new DecimalFilter(99999.99, 1)});
				break;
			case R.id.radio_losevalue2:
				mEtLoseDifferAmount.setHint("请输入亏吨百分比");
				mTvUnitLoseDiffer.setText("%");
				mEtLoseDifferAmount.setText("");
				mEtLoseDifferAmount.setFilters(new InputFilter[]{new DecimalFilter(100, 1)});
				break;
			}
		});
		// check() fires the listener just registered, which sets the first hint, unit label and
		// filter. The listener therefore has to be attached before this call.
		mRgLoseValue.check(R.id.radio_losevalue1);
		mRgRiseValue.setOnCheckedChangeListener((group, checkedId) -> {
			switch (checkedId) {
			case R.id.radio_risevalue1:
				mEtRiseDifferAmount.setHint("请输入涨吨合理货差");
				mTvUnitRiseDiffer.setText(mTvUnitName.getText());
				mEtRiseDifferAmount.setText("");
				mEtRiseDifferAmount.setFilters(new InputFilter[]{new DecimalFilter(99999.99, 1)});

				break;
			case R.id.radio_risevalue2:
				mEtRiseDifferAmount.setHint("请输入涨吨百分比");
				mTvUnitRiseDiffer.setText("%");
				mEtRiseDifferAmount.setText("");
				mEtRiseDifferAmount.setFilters(new InputFilter[]{new DecimalFilter(100, 1)});
				break;
			}
		});
		mRgRiseValue.check(R.id.radio_risevalue1);

		// planId -1 means create: the list button and common-plan checkbox are shown and the
		// button reads "提交". Any other id switches to edit mode and loads the record.
		if (planId == -1) {
			toolbarPlan.getBtnRight().setVisibility(View.VISIBLE);
			toolbarPlan.setTitle("新增运输计划");
			cbIsplanPlan.setVisibility(View.VISIBLE);
			tvNext.setText("提交");
		}
		else {

			toolbarPlan.getBtnRight().setVisibility(View.INVISIBLE);
			toolbarPlan.setTitle("修改运输计划");
			cbIsplanPlan.setVisibility(View.INVISIBLE);
			tvNext.setText("保存");


			int id = planId;


			// Reads the plan through the same 415 request used for the writes, filtered on
			// plan_id_pri, starting at row 0, with length -1.
			QueryBuilder query = SessionManager.getInstance().newRequest(415, true);
			// A builder exception is only printed, and the request below is still sent with
			// whatever the query holds.
			try {
				query.where("plan_id_pri")
						.equal(id)
						.setStart(0)
						.setLength(-1);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The query is posted as parameter "q". The callback fills the form only through
			// onListData; an empty result shows a "no data" toast.
			OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://app.example/app/query")
					.params("q", query.getQuery())
					.execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this,true) {
						@Override
						public void onCodeError(int code, String msg) {
							super.onCodeError(code, msg);
							CreatPlanActivity.this.showToast(msg);
						}

						@Override
						public void onErrorMessage(String msg) {
							super.onErrorMessage(msg);
						}

						@Override
						public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
							super.onEmptyData(response, msg);
							CreatPlanActivity.this.showToast("暂无数据");
						}

						@Override
						public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {

							// Only the first row is used, and nothing is filled when the list is
							// null or empty.
							List<TypedMap<String, Object>> data = response.body().getData();

							if (data != null && data.size() > 0) {
								tvGoodtypePlan.setText(data.get(0).getAllString("type_name") + " " + data.get(0).getAllString("plan_goods_name"));
								tvGoodtypePlan.setTag(data.get(0).get("goods_type_ref"));
								goodsName = data.get(0).getAllString("plan_goods_name");
								etWeightPlan.setText(data.get(0).getDoubleDecimalString("goods_weight"));// 货物重量【重量】
								mEtDriverPrice.setText(data.get(0).getDoubleDecimalString("transport_price"));// 司机运价【金额】
								mEtAppendPrice.setText(data.get(0).getDoubleDecimalString("append_pay_money"));// 附加扣款费用【金额】
								etPlannamePlan.setText(data.get(0).getAllString("plan_name"));// 计划名称
								mTvUnitName.setText(data.get(0).getAllString("goods_unit"));
								// check() must come before setText. The radio listener clears the
								// amount field, so the reverse order would wipe the loaded value.
								// A good_gap_type of 1 loads good_gap; any other value selects
								// percent and loads good_gap_percent.
								if (data.get(0).getInteger("good_gap_type") == 1) {
									mRgLoseValue.check(R.id.radio_losevalue1);
									mEtLoseDifferAmount.setText(data.get(0).getDoubleDecimalString("good_gap"));// 亏吨合理货差【重量】
								}
								else {
									mRgLoseValue.check(R.id.radio_losevalue2);
									mEtLoseDifferAmount.setText(data.get(0).getDoubleDecimalString("good_gap_percent"));// 亏吨合理货差【百分比】
								}
								mEtLoseGoodPrice.setText(data.get(0).getDoubleDecimalString("goods_price"));// 亏吨扣款标准【单价】
								// Same rule for the rise side: type 1 loads good_rise_weight, and
								// anything else loads good_rise_percent, again checking the radio
								// first.
								if (data.get(0).getInteger("good_rise_type") == 1) {
									mRgRiseValue.check(R.id.radio_risevalue1);
									mEtRiseDifferAmount.setText(data.get(0).getDoubleDecimalString("good_rise_weight"));// 涨吨合理货差【重量】
								}
								else {
									mRgRiseValue.check(R.id.radio_risevalue2);
									mEtRiseDifferAmount.setText(data.get(0).getDoubleDecimalString("good_rise_percent"));// 涨吨合理货差【百分比】
								}
								mEtRiseGoodPrice.setText(data.get(0).getDoubleDecimalString("good_rise_price"));// 涨吨扣款标准【单价】
								mEtRiseTakeWeight.setText(data.get(0).getDoubleDecimalString("good_rise_pay_weight"));// 涨吨扣除吨位
								mEtTakeCardMoney.setText(data.get(0).getDoubleDecimalString("plan_card_money"));// 油气卡预支费用【金额】
								mSendAddress.setText(data.get(0).getAllString("province_name_load") + "  " + data.get(0).getAllString("city_name_load")
										+ "  " + data.get(0).getAllString("county_name_load") + "\n" + data.get(0).getAllString("load_address") + "\n" + data.get(0).getAllString("loader_name") + "   " + data.get(0).getAllString("loader_tel"));

								// The address tags receive the stored reference ids. This makes
								// the edit write send them back unchanged unless the user picks
								// new addresses.
								mSendAddress.setTag(data.get(0).get("load_address_ref"));
								mEndAddress.setText(data.get(0).getAllString("province_name_unload") + "  " + data.get(0).getAllString("city_name_unload")
										+ "  " + data.get(0).getAllString("county_name_unload") + "\n" + data.get(0).getAllString("unload_address") + "\n" + data.get(0).getAllString("unloader_name") + "   " + data.get(0).getAllString("unloader_tel"));
								mEndAddress.setTag(data.get(0).get("unload_address_ref"));

								// The pk kept here becomes the where key of the edit upsert in
								// onViewClicked.
								tvNext.setTag(data.get(0).get("pk"));

							}
						}
					});
		}
	}

	/**
	 * One handler serves every clickable row; the branch is chosen by view id.
	 */
	@OnClick({ R.id.rl_send_plan, R.id.tv_send_openaddress, R.id.rl_goodtype_plan, R.id.rl_end_plan, R.id.tv_end_openaddress,
		R.id.tv_next, R.id.tv_unit_creatplan })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.rl_send_plan:// 发货地址
			// The row tap edits the current load address when one is set and creates one
			// otherwise. The cast needs the tag to be an Integer.
			if (mSendAddress.getTag() == null) {
				CreatAddressActivity.startForResult(this, false);
			}
			else {
				CreatAddressActivity.startForResultWithAddressId(this, false, (int) mSendAddress.getTag());
			}

			break;
		case R.id.tv_send_openaddress:// 选择发货地址
			// Opens the address list with request code 4567. The third argument is 0 here and 1
			// for unload. The returned "isSend" extra decides in onActivityResult which field is
			// updated.
			AddressListActivity.startForResult(this, 4567, 0);
			break;
		case R.id.rl_end_plan:// 收货地址
			if (mEndAddress.getTag() == null) {
				CreatAddressActivity.startForResult(this, true);
			}
			else {
				CreatAddressActivity.startForResultWithAddressId(this, true, (int) mEndAddress.getTag());
			}

			break;
		case R.id.tv_end_openaddress:// 选择收货地址
			AddressListActivity.startForResult(this, 4567, 1);
			break;

		case R.id.rl_goodtype_plan:// 货物类型
			goodsTypeDialog.dialog.show();
			break;

		case R.id.tv_next:

			// The mode comes from the button text set in initListener, so changing that text also
			// changes which branch runs.
			if (tvNext.getText().toString().equals("提交")) {// 创建
				// 先获取计划编码，再提交计划
				Map<String, Object> map = new HashMap<>();
				// The user id is wrapped in a JSON map, passed through ParamEncryptor.encrypt and
				// sent as "par". The plan number from the response is handed to createPlan, which
				// does the form checks only after the number has arrived.
				map.put("u", UserSession.getUserId());
				OkGo.<ApiResponse2<String>>post("https://app.example/logistics/plan/order/getPlanNum")
						.params("par", ParamEncryptor.encrypt(new Gson().toJson(map)))
						.execute(new StatusDialogCallback<ApiResponse2<String>>(this,false) {
							@Override public void onCodeError(int code, String msg) {
								super.onCodeError(code, msg);
							}

							@Override
							public void onDataSuccess(Response<ApiResponse2<String>> response, String msg) {
								// A null or empty plan number stops the flow with a retry toast,
								// and no plan is written.
								if (response.body().data == null || response.body().data.isEmpty()) {
									CreatPlanActivity.this.showToast("编码获取错误，请稍后重试");
									return;
								}

								CreatPlanActivity.this.createPlan(response.body().data);
							}
						});
			}
			else {//修改
				// Edit path: the checks below match createPlan's except that the two addresses are
				// not required here.
				Object modId = tvNext.getTag();
				if (tvGoodtypePlan.getTag() == null) {
					showToast("请选择货物类型");
					return;
				}

				if (goodsName.isEmpty()) {
					showToast("请输入货物类型中的货品名称");
					return;
				}

				if (ViewTextExtractor.getText2(etWeightPlan).isEmpty()) {
					showToast("请输入货物总量");
					return;
				}

				if (ViewTextExtractor.getText2(mEtDriverPrice).isEmpty()) {
					showToast("请输入司机运价");
					return;
				}

				// Both radio cases test the same field, so whichever mode is checked, the
				// difference amount must be filled in.
				if (mRgLoseValue.getCheckedRadioButtonId() == R.id.radio_losevalue1 && ViewTextExtractor.getText2(mEtLoseDifferAmount).isEmpty()) {
					showToast("请输入亏吨合理货差");
					return;
				}

				if (mRgLoseValue.getCheckedRadioButtonId() == R.id.radio_losevalue2 && ViewTextExtractor.getText2(mEtLoseDifferAmount).isEmpty()) {
					showToast("请输入亏吨合理货差");
					return;
				}

				if (ViewTextExtractor.getText2(mEtLoseGoodPrice).isEmpty()) {
					showToast("请输入亏吨扣款标准");
					return;
				}

				if (mRgRiseValue.getCheckedRadioButtonId() == R.id.radio_risevalue1 && ViewTextExtractor.getText2(mEtRiseDifferAmount).isEmpty()) {
					showToast("请输入涨吨合理货差");
					return;
				}

				if (mRgRiseValue.getCheckedRadioButtonId() == R.id.radio_risevalue2 && ViewTextExtractor.getText2(mEtRiseDifferAmount).isEmpty()) {
					showToast("请输入涨吨合理货差");
					return;
				}

				if (ViewTextExtractor.getText2(mEtRiseGoodPrice).isEmpty()) {
					showToast("请输入涨吨扣款标准");
					return;
				}

				if (ViewTextExtractor.getText2(mEtRiseTakeWeight).isEmpty()) {
					showToast("请输入涨吨扣除货量");
					return;
				}

				if (ViewTextExtractor.getText2(mEtTakeCardMoney).isEmpty()) {
					showToast("请输入油气卡预付金额");
					return;
				}

				if (ViewTextExtractor.getText2(mEtAppendPrice).isEmpty()) {
					showToast("请输入附加扣款费用");
					return;
				}

				if (ViewTextExtractor.getText2(etPlannamePlan).isEmpty()) {
					showToast("请输入计划名称");
					return;
				}

				// Builds an update keyed on pk = modId. Each numeric field is parsed with
				// Double.valueOf, and plan_create_year and plan_create_time are set to the current
				// year and time on every save.
				QueryBuilder query = SessionManager.getInstance().newRequest(415, true);
				try {
					query
						.where("pk").equal(modId)

						.upSert("goods_type_ref")
						.setValue(tvGoodtypePlan.getTag())
						.upSert("goods_weight")
						.setValue(Double.valueOf(ViewTextExtractor.getText2(etWeightPlan)))
						.upSert("goods_price")
						.setValue(Double.valueOf(ViewTextExtractor.getText2(mEtLoseGoodPrice)))
						.upSert("good_rise_price")
						.setValue(Double.valueOf(ViewTextExtractor.getText2(mEtRiseGoodPrice)))
						.upSert("good_rise_pay_weight")
						.setValue(Double.valueOf(ViewTextExtractor.getText2(mEtRiseTakeWeight)))
						.upSert("plan_card_money")
						.setValue(Double.valueOf(ViewTextExtractor.getText2(mEtTakeCardMoney)))
						.upSert("transport_price")
						.setValue(Double.valueOf(ViewTextExtractor.getText2(mEtDriverPrice)))
						.upSert("group_id_ref")
						.setValue(UserSession.getGroupId())
						.upSert("append_pay_money")
						.setValue(Double.valueOf(ViewTextExtractor.getText2(mEtAppendPrice)))
						.upSert("plan_name")
						.setValue(ViewTextExtractor.getText2(etPlannamePlan))
						.upSert("goods_unit")
						.setValue(ViewTextExtractor.getText2(mTvUnitName))

						.upSert("load_address_ref")
						.setValue(mSendAddress.getTag())
						.upSert("unload_address_ref")
						.setValue(mEndAddress.getTag())
						.upSert("plan_create_year").setValue(DateUtils.currentYear())
						.upSert("plan_create_time").setValue(DateUtils.currentDateTime());

					// Only the column that matches the checked radio is written, with its type.
					// For example, percent mode sends good_gap_percent and good_gap_type 2 and
					// leaves good_gap out of the request.
					if (mRgLoseValue.getCheckedRadioButtonId() == R.id.radio_losevalue1) {
						//亏吨合理货差
						query.upSert("good_gap").setValue(Double.valueOf(ViewTextExtractor.getText2(mEtLoseDifferAmount)));
						query.upSert("good_gap_type").setValue(1);
					}
					else if (mRgLoseValue.getCheckedRadioButtonId() == R.id.radio_losevalue2) {
						//亏吨百分比
						query.upSert("good_gap_percent").setValue(Double.valueOf(ViewTextExtractor.getText2(mEtLoseDifferAmount)));
						query.upSert("good_gap_type").setValue(2);
					}

					if (mRgRiseValue.getCheckedRadioButtonId() == R.id.radio_risevalue1) {
						//涨吨合理货差
						query.upSert("good_rise_weight").setValue(Double.valueOf(ViewTextExtractor.getText2(mEtRiseDifferAmount)));
						query.upSert("good_rise_type").setValue(1);
					}
					else if (mRgRiseValue.getCheckedRadioButtonId() == R.id.radio_risevalue2) {

						//涨吨百分比
						query.upSert("good_rise_percent").setValue(Double.valueOf(ViewTextExtractor.getText2(mEtRiseDifferAmount)));
						query.upSert("good_rise_type").setValue(2);
					}

					if (!goodsName.isEmpty()) {
						query.upSert("plan_goods_name").setValue(goodsName);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				// The edit write goes to the upsert endpoint, with the query posted as "par".
				OkGo.<ApiResponse2<Object>>post("https://app.example/app/upsertnd")
					.params("par", query.getQuery())
					.execute(new StatusCallback<ApiResponse2<Object>>(this,true) {
						@Override
						public void onCodeError(int code, String msg) {
							super.onCodeError(code, msg);
							CreatPlanActivity.this.showToast(msg);
						}

						@Override
						public void onErrorMessage(String msg) {
							super.onErrorMessage(msg);
						}

						@Override
						public void onEmptyData(Response<ApiResponse2<Object>> response, String msg) {
							// An empty response also counts as success. The dialog closes the
							// screen when tapped, but this path posts no event.
							super.onEmptyData(response, msg);
							CreatPlanActivity.this.showTipDialog("提示", "计划修改成功", v -> CreatPlanActivity.this.finish());
						}

						@Override
						public void onListData(Response<ApiResponse2<Object>> response, String msg) {
							// Shows the same dialog and also posts ValueParam(114) on the default
							// EventBus, so subscribers can react to the edited plan.
							CreatPlanActivity.this.showTipDialog("提示", "计划修改成功", v -> CreatPlanActivity.this.finish());

							// 发出计划修改事件
							org.greenrobot.eventbus.EventBus.getDefault().post(new ValueParam(114));
						}
					});

			}

			break;

		case R.id.tv_unit_creatplan:
			unitDialog.dialog.show();
			break;

		default:
			break;
		}
	}

	/**
	 * 校验输入后按获取到的计划编码提交新计划
	 */
	private void createPlan(String planNum) {
		// Checks run in a fixed order: load address, unload address, goods type, goods name, then
		// each number and the name. The first failure shows its toast and returns before any
		// request is built.
		if (mSendAddress.getTag() == null) {
			showToast("请选择发货地址");
			return;
		}

		if (mEndAddress.getTag() == null) {
			showToast("请选择收货地址");
			return;
		}

		if (tvGoodtypePlan.getTag() == null) {
			showToast("请选择货物类型");
			return;
		}
		if (goodsName.isEmpty()) {
			showToast("请输入货物类型中的货品名称");
			return;
		}

		if (ViewTextExtractor.getText2(etWeightPlan).isEmpty()) {
			showToast("请输入重量");
			return;
		}

		if (ViewTextExtractor.getText2(mEtDriverPrice).isEmpty()) {
			showToast("请输入司机运价");
			return;
		}

		if (mRgLoseValue.getCheckedRadioButtonId() == R.id.radio_losevalue1 && ViewTextExtractor.getText2(mEtLoseDifferAmount).isEmpty()) {
			showToast("请输入亏吨合理货差");
			return;
		}

		if (mRgLoseValue.getCheckedRadioButtonId() == R.id.radio_losevalue2 && ViewTextExtractor.getText2(mEtLoseDifferAmount).isEmpty()) {
			showToast("请输入亏吨合理货差");
			return;
		}

		if (ViewTextExtractor.getText2(mEtLoseGoodPrice).isEmpty()) {
			showToast("请输入亏吨扣款标准");
			return;
		}

		if (mRgRiseValue.getCheckedRadioButtonId() == R.id.radio_risevalue1 && ViewTextExtractor.getText2(mEtRiseDifferAmount).isEmpty()) {
			showToast("请输入涨吨合理货差");
			return;
		}

		if (mRgRiseValue.getCheckedRadioButtonId() == R.id.radio_risevalue2 && ViewTextExtractor.getText2(mEtRiseDifferAmount).isEmpty()) {
			showToast("请输入涨吨合理货差");
			return;
		}

		if (ViewTextExtractor.getText2(mEtRiseGoodPrice).isEmpty()) {
			showToast("请输入涨吨扣款标准");
			return;
		}

		if (ViewTextExtractor.getText2(mEtRiseTakeWeight).isEmpty()) {
			showToast("请输入涨吨扣除货量");
			return;
		}

		if (ViewTextExtractor.getText2(mEtTakeCardMoney).isEmpty()) {
			showToast("请输入油气卡预付金额");
			return;
		}

		if (ViewTextExtractor.getText2(mEtAppendPrice).isEmpty()) {
			showToast("请输入附加扣款费用");
			return;
		}

		if (ViewTextExtractor.getText2(etPlannamePlan).isEmpty()) {
			showToast("请输入计划名称");
			return;
		}

		// No where clause is set, so this write creates a new record. Besides the shared fields,
		// it carries the fetched plan_num and create_user_id.
		QueryBuilder query = SessionManager.getInstance().newRequest(415, true);
		try {
			query
				.upSert("goods_type_ref")
				.setValue(tvGoodtypePlan.getTag())
				.upSert("goods_weight")
				.setValue(Double.valueOf(ViewTextExtractor.getText2(etWeightPlan)))
				.upSert("goods_price")
				.setValue(Double.valueOf(ViewTextExtractor.getText2(mEtLoseGoodPrice)))
				.upSert("good_rise_price")
				.setValue(Double.valueOf(ViewTextExtractor.getText2(mEtRiseGoodPrice)))
				.upSert("good_rise_pay_weight")
				.setValue(Double.valueOf(ViewTextExtractor.getText2(mEtRiseTakeWeight)))
				.upSert("plan_card_money")
				.setValue(Double.valueOf(ViewTextExtractor.getText2(mEtTakeCardMoney)))
				.upSert("transport_price")
				.setValue(Double.valueOf(ViewTextExtractor.getText2(mEtDriverPrice)))
				.upSert("group_id_ref")
				.setValue(UserSession.getGroupId())
				.upSert("append_pay_money")
				.setValue(Double.valueOf(ViewTextExtractor.getText2(mEtAppendPrice)))
				.upSert("plan_name")
				.setValue(ViewTextExtractor.getText2(etPlannamePlan))
				.upSert("goods_unit")
				.setValue(ViewTextExtractor.getText2(mTvUnitName))


				.upSert("load_address_ref")
				.setValue(mSendAddress.getTag())
				.upSert("unload_address_ref")
				.setValue(mEndAddress.getTag())

				.upSert("plan_num")
				.setValue(planNum)

				.upSert("create_user_id")
				.setValue(UserSession.getUserId())

				.upSert("plan_create_year").setValue(DateUtils.currentYear())
				.upSert("plan_create_time").setValue(DateUtils.currentDateTime());

			// Exactly one of good_gap or good_gap_percent is sent, with good_gap_type 1 or 2 to
			// match.
			if (mRgLoseValue.getCheckedRadioButtonId() == R.id.radio_losevalue1) {
				//亏吨合理货差
				query.upSert("good_gap").setValue(Double.valueOf(ViewTextExtractor.getText2(mEtLoseDifferAmount)));
				query.upSert("good_gap_type").setValue(1);
			}
			else if (mRgLoseValue.getCheckedRadioButtonId() == R.id.radio_losevalue2) {
				//亏吨百分比
				query.upSert("good_gap_percent").setValue(Double.valueOf(ViewTextExtractor.getText2(mEtLoseDifferAmount)));
				query.upSert("good_gap_type").setValue(2);
			}

			if (mRgRiseValue.getCheckedRadioButtonId() == R.id.radio_risevalue1) {
				//涨吨合理货差
				query.upSert("good_rise_weight").setValue(Double.valueOf(ViewTextExtractor.getText2(mEtRiseDifferAmount)));
				query.upSert("good_rise_type").setValue(1);
			}
			else if (mRgRiseValue.getCheckedRadioButtonId() == R.id.radio_risevalue2) {

				//涨吨百分比
				query.upSert("good_rise_percent").setValue(Double.valueOf(ViewTextExtractor.getText2(mEtRiseDifferAmount)));
				query.upSert("good_rise_type").setValue(2);
			}

			if (!goodsName.isEmpty()) {
				query.upSert("plan_goods_name").setValue(goodsName);
			}

			// Flag 0 marks this as the plan itself. saveAsCommonPlan writes the same fields with
			// flag 1.
			query.upSert("always_use_flag").setValue(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A code error shows the server message as a toast, and the screen stays open for another
		// try.
		OkGo.<ApiResponse2<Object>>post("https://app.example/app/upsertnd").params("par", query.getQuery()).execute(new StatusDialogCallback<ApiResponse2<Object>>(this,true) {
			@Override public void onCodeError(int code, String msg) {
				super.onCodeError(code, msg);
				CreatPlanActivity.this.showToast(msg);
			}

			@Override public void onErrorMessage(String msg) {
				super.onErrorMessage(msg);
			}

			@Override
			public void onDataSuccess(Response<ApiResponse2<Object>> response, String msg) {
				// With the checkbox ticked, the success dialog and finish move to the end of the
				// second request. If that request fails, the plan written here already exists and
				// the screen stays open.
				if (cbIsplanPlan.isChecked()) {
					CreatPlanActivity.this.saveAsCommonPlan();
				}
				else {
					CreatPlanActivity.this.showTipDialog("提示", "计划制定成功", v -> CreatPlanActivity.this.finish());
				}
			}
		});
	}

	/**
	 * 将当前计划另存为常用计划
	 */
	private void saveAsCommonPlan() {
		// Writes a second, separate record from the current form values, with no where clause and
		// no plan_num but with create_user_id. It runs only after the plan write has succeeded.
		QueryBuilder query = SessionManager.getInstance().newRequest(415, true);
		try {
			query
				.upSert("goods_type_ref")
				.setValue(tvGoodtypePlan.getTag())
				.upSert("goods_weight")
				.setValue(Double.valueOf(ViewTextExtractor.getText2(etWeightPlan)))
				.upSert("goods_price")
				.setValue(Double.valueOf(ViewTextExtractor.getText2(mEtLoseGoodPrice)))
				.upSert("good_rise_price")
				.setValue(Double.valueOf(ViewTextExtractor.getText2(mEtRiseGoodPrice)))
				.upSert("good_rise_pay_weight")
				.setValue(Double.valueOf(ViewTextExtractor.getText2(mEtRiseTakeWeight)))
				.upSert("plan_card_money")
				.setValue(Double.valueOf(ViewTextExtractor.getText2(mEtTakeCardMoney)))
				.upSert("transport_price")
				.setValue(Double.valueOf(ViewTextExtractor.getText2(mEtDriverPrice)))
				.upSert("group_id_ref")
				.setValue(UserSession.getGroupId())
				.upSert("append_pay_money")
				.setValue(Double.valueOf(ViewTextExtractor.getText2(mEtAppendPrice)))
				.upSert("plan_name")
				.setValue(ViewTextExtractor.getText2(etPlannamePlan))
				.upSert("goods_unit")
				.setValue(ViewTextExtractor.getText2(mTvUnitName))
				//发货地址信息
				.upSert("load_address_ref")
				.setValue(mSendAddress.getTag())
				.upSert("unload_address_ref")
				.setValue(mEndAddress.getTag())

				.upSert("create_user_id")
				.setValue(UserSession.getUserId())

				.upSert("plan_create_year").setValue(DateUtils.currentYear())
				.upSert("plan_create_time").setValue(DateUtils.currentDateTime());

			// Same one-column rule as in createPlan, for both the loss and rise sides.
			if (mRgLoseValue.getCheckedRadioButtonId() == R.id.radio_losevalue1) {
				//亏吨合理货差
				query.upSert("good_gap").setValue(Double.valueOf(ViewTextExtractor.getText2(mEtLoseDifferAmount)));
				query.upSert("good_gap_type").setValue(1);
			}
			else if (mRgLoseValue.getCheckedRadioButtonId() == R.id.radio_losevalue2) {
				//亏吨百分比
				query.upSert("good_gap_percent").setValue(Double.valueOf(ViewTextExtractor.getText2(mEtLoseDifferAmount)));
				query.upSert("good_gap_type").setValue(2);
			}

			if (mRgRiseValue.getCheckedRadioButtonId() == R.id.radio_risevalue1) {
				//涨吨合理货差
				query.upSert("good_rise_weight").setValue(Double.valueOf(ViewTextExtractor.getText2(mEtRiseDifferAmount)));
				query.upSert("good_rise_type").setValue(1);
			}
			else if (mRgRiseValue.getCheckedRadioButtonId()==R.id.radio_risevalue2){

				//涨吨百分比
				query.upSert("good_rise_percent").setValue(Double.valueOf(ViewTextExtractor.getText2(mEtRiseDifferAmount)));
				query.upSert("good_rise_type").setValue(2);
			}

			if(!goodsName.isEmpty()){
				query.upSert("plan_goods_name").setValue(goodsName);
			}

			// Flag 1 is what sets this record apart from the plan written just before.
			query.upSert("always_use_flag").setValue(1);

		} catch (Exception e) {
			e.printStackTrace();
		}

		OkGo.<ApiResponse2<Object>>post("https://app.example/app/upsertnd")
			.params("par",query.getQuery())
			.execute(new StatusDialogCallback<ApiResponse2<Object>>(this,true) {
				@Override
				public void onCodeError(int code, String msg) {
					super.onCodeError(code, msg);
					CreatPlanActivity.this.showToast(msg);
				}

				@Override
				public void onErrorMessage(String msg) {
					super.onErrorMessage(msg);
				}

				@Override
				public void onDataSuccess(Response<ApiResponse2<Object>> response, String msg) {
					// Only this success closes the screen when the common-plan checkbox was
					// ticked.
					CreatPlanActivity.this.showTipDialog("提示", "计划制定成功", v -> CreatPlanActivity.this.finish());
				}
			});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 9889 delivers a plan as JSON under "selectplan". It is parsed with a local
		// TypeToken, and the common-plan checkbox is ticked.
		if (resultCode == RESULT_OK && requestCode == 9889) {
			Type dataType = new TypeToken<TypedMap<String, Object>>() {
			}.getType();
			TypedMap<String, Object> plan = JsonUtil.fromJson(data.getStringExtra("selectplan"), dataType);
			cbIsplanPlan.setChecked(true);
			// The form is filled in the same order as in the edit load, with each radio checked
			// before its amount is set so the listener's clearing does not erase it.
			tvGoodtypePlan.setText(plan.getAllString("type_name") + " " + plan.getAllString("plan_goods_name"));
			tvGoodtypePlan.setTag(plan.get("goods_type_ref"));
			goodsName = plan.getAllString("plan_goods_name");
			etWeightPlan.setText(plan.getDoubleDecimalString("goods_weight"));// 货物重量【重量】
			mEtDriverPrice.setText(plan.getDoubleDecimalString("transport_price"));// 司机运价【金额】
			mEtAppendPrice.setText(plan.getDoubleDecimalString("append_pay_money"));// 附加扣款费用【金额】
			etPlannamePlan.setText(plan.getAllString("plan_name"));// 计划名称
			mTvUnitName.setText(plan.getAllString("goods_unit"));
			if (plan.getInteger("good_gap_type") == 1) {
				mRgLoseValue.check(R.id.radio_losevalue1);
				mEtLoseDifferAmount.setText(plan.getDoubleDecimalString("good_gap"));// 亏吨合理货差【重量】
			}
			else {
				mRgLoseValue.check(R.id.radio_losevalue2);
				mEtLoseDifferAmount.setText(plan.getDoubleDecimalString("good_gap_percent"));// 亏吨合理货差【百分比】
			}
			mEtLoseGoodPrice.setText(plan.getDoubleDecimalString("goods_price"));// 亏吨扣款标准【金额】
			if (plan.getInteger("good_rise_type") == 1) {
				mRgRiseValue.check(R.id.radio_risevalue1);
				mEtRiseDifferAmount.setText(plan.getDoubleDecimalString("good_rise_weight"));// 涨吨合理货差【重量】
			}
			else {
				mRgRiseValue.check(R.id.radio_risevalue2);
				mEtRiseDifferAmount.setText(plan.getDoubleDecimalString("good_rise_percent"));// 涨吨合理货差【百分比】
			}
			mEtRiseGoodPrice.setText(plan.getDoubleDecimalString("good_rise_price"));// 涨吨扣款标准【金额】
			mEtRiseTakeWeight.setText(plan.getDoubleDecimalString("good_rise_pay_weight"));// 涨吨扣除吨位
			mEtTakeCardMoney.setText(plan.getDoubleDecimalString("plan_card_money"));// 油气卡预支费用【金额】
			mSendAddress.setText(plan.getAllString("province_name_load") + "  " + plan.getAllString("city_name_load")
					+ "  " + plan.getAllString("county_name_load") + "\n" + plan.getAllString("load_address") + "\n" + plan.getAllString("loader_name") + "   " + plan.getAllString("loader_tel"));
			mSendAddress.setTag(plan.get("load_address_ref"));
			mEndAddress.setText(plan.getAllString("province_name_unload") + "  " + plan.getAllString("city_name_unload")
					+ "  " + plan.getAllString("county_name_unload") + "\n" + plan.getAllString("unload_address") + "\n" + plan.getAllString("unloader_name") + "   " + plan.getAllString("unloader_tel"));
			mEndAddress.setTag(plan.get("unload_address_id_pri"));

		}
		else if (resultCode == RESULT_OK && requestCode == 4567) {
			// Request code 4567 returns an address as JSON under "selectaddress", parsed with the
			// dataType field set in initData. Its keys are province_name, city_name and
			// county_name, without the _load or _unload suffix.
			TypedMap<String, Object> address = JsonUtil.fromJson(data.getStringExtra("selectaddress"), dataType);
			// A missing "isSend" extra reads as false, which updates the unload address.
			boolean isSend = data.getBooleanExtra("isSend", false);
			if (isSend) {
				mSendAddress.setText(address.getAllString("province_name") + "  " + address.getAllString("city_name")
						+ "  " + address.getAllString("county_name") + "\n" + address.getAllString("load_address") + "\n" + address.getAllString("loader_name") + "   " + address.getAllString("loader_tel"));
				// The tag takes load_address_id_pri, the id that createPlan and the edit write
				// send as load_address_ref.
				mSendAddress.setTag(address.get("load_address_id_pri"));
			}
			else {
				mEndAddress.setText(address.getAllString("province_name") + "  " + address.getAllString("city_name")
						+ "  " + address.getAllString("county_name") + "\n" + address.getAllString("unload_address") + "\n" + address.getAllString("unloader_name") + "   " + address.getAllString("unloader_tel"));
				// The tag takes unload_address_id_pri, which is later sent as unload_address_ref.
				mEndAddress.setTag(address.get("unload_address_id_pri"));
			}
		}
	}
}
