/*
 * Shows one logistics order passed in as JSON and lets the user enter and submit its settlement:
 * fuel card and/or bank payment details, an optional serial number and an optional screenshot.
 * initView parses the intent extra into orderMap and attaches watchers that keep a running total
 * of the two amounts. initData fills the read-only fields and picks which payment sections show
 * from order_pay_type. A screenshot travels from the bottom menu through PhotoPicker and
 * onActivityResult to uploadAvatar, whose server reply is kept in uploadedImagePath. The submit
 * button checks the fields by the same pay type, encrypts the parameters, posts them and closes
 * the screen after confirmation.
 */
package com.dorravio.app.businss_wuliu.activity.finance.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.entity.GroupInfo;
import com.dorravio.app.common.d.entity.RoleInfo;
import com.dorravio.app.common.d.entity.UserInfo2;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.filter.DecimalFilter;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.BottomMenuDialog;
import com.dorravio.app.common.view.PhotoPicker;
import com.dorravio.app.common.widget.CommonToolbar;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;

public class WaitAccountActivity extends BaseActivity
{
    @BindView(R.id.common_toolbar) CommonToolbar        toolbarOrder;
    @BindView(R.id.tv_planname_layout) TextView         mPlanName2;                     //规划名
    @BindView(R.id.tv_ordernum_layout) TextView         mOrderNum2;                     //订单号
    @BindView(R.id.tv_sendpeoplename_layout) TextView   mSendPeopleName2;         //发货人
    @BindView(R.id.tv_carcood_layout) TextView          mCarCood2;                     //车牌号
    @BindView(R.id.tv_phonenum_layout) TextView        mPhoneNum2;                   //电话
    @BindView(R.id.tv_cartype_layout) TextView                mCarType2;                   //车型
    
    @BindView(R.id.tv_goodmessage_layout) TextView     mGoodsMessage2;           //货物信息
    @BindView(R.id.tv_loadpeoplename_layout) TextView mLoadPeopleName;      //装货人
    @BindView(R.id.tv_loadtime_layout) TextView        mLoadTime2;                //装货时间
    @BindView(R.id.tv_unloadmessage_layout) TextView  mUnLoadMessage2;      //卸货信息
    @BindView(R.id.tv_unloadpeoplename_layout) TextView   mUnLoadPeopleName2;    //卸货人
    @BindView(R.id.tv_unloadpeopletime_layout) TextView mUnLoadTime2;         //卸货时间
    @BindView(R.id.tv_loadweight_layout) TextView       mLoadWeight2;                 //装货重量
    @BindView(R.id.tv_unloadweight_layout) TextView           mUnLoadWeight2;        //卸货重量
    
    /**
     * Editable inputs prefilled from the order in initData; on submit their current text, not the
     * cached doubles, is what gets sent.
     */
    @BindView(R.id.et_cardnum3_layout) EditText mEtCardNum;                                      //加油卡号
    @BindView(R.id.et_goodsmoney_layout) EditText mEtGoodsMoney;                       //油卡金额
    @BindView(R.id.et_banknum_layout3) EditText mEtBankNum;                             //银行卡号
    @BindView(R.id.et_bankmoney_layout3) EditText mEtBankMoney;                        //银行卡金额
    @BindView(R.id.et_runingnum_layout3) EditText mEtFlowNum;                          //流水号
    /**
     * Tapping it opens bottomMenu; after a pick it shows the chosen picture through Glide.
     */
    @BindView(R.id.iv_screen_account) ImageView mIvScreenPic;                         //截图
    /**
     * Shows goodsCardMoney + bankPayMoney followed by 元, and is rewritten by both text watchers.
     */
    @BindView(R.id.tv_allmoney_account) TextView mTvAllMoney;                         //总金额
    /**
     * Shown or hidden by order_pay_type in initData; pay type 1 leaves both as the layout sets
     * them.
     */
    @BindView(R.id.ll_cardaccount) LinearLayout mllCard;                               //油卡
    @BindView(R.id.ll_bankaccount) LinearLayout mllBank;                               // 银行卡
    
    /**
     * Photo source menu built in initView with album, camera and cancel item ids; initListener and
     * onClick both use it.
     */
    private BottomMenuDialog  bottomMenu;
    /**
     * Order fields parsed from the hashmap intent extra; when null, initData fills nothing and
     * submit stops with a toast.
     */
    TypedMap<String, Object> orderMap;
    /**
     * Server-side path of the uploaded screenshot; empty means nothing has been uploaded yet, so
     * img is left out of the request.
     */
    String                 uploadedImagePath = "";
    /**
     * Last parsed value of each amount field, used only for the total; text that does not parse
     * resets it to 0.0.
     */
    double goodsCardMoney = 0.0;
    double bankPayMoney = 0.0;
    
    @Override
    public int getLayoutId()
    {
        return R.layout.activity_wait_account;
    }
    
    @Override
    public void initView()
    {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The int array lists the menu item ids, and onBottomMenuItemClick later switches on these
        // same ids.
        bottomMenu = new BottomMenuDialog(this, new int[]{R.id.pick_photo_album, R.id.pick_photo_camera, R.id.pick_photo_cancel});
        // The anonymous TypeToken subclass keeps the generic TypedMap<String, Object> type, so the
        // parsed JSON comes back as that map type.
        Type type = new TypeToken<TypedMap<String, Object>>()
        {
        }.getType();
        orderMap = JsonUtil.fromJson(getIntent().getStringExtra("hashmap"),type);
        // Both amount fields share the same DecimalFilter settings, so they accept typed input
        // under the same rules.
        mEtGoodsMoney.setFilters(new InputFilter[]{new DecimalFilter(999999.99, 1)});
        mEtBankMoney.setFilters(new InputFilter[]{new DecimalFilter(999999.99, 1)});
        mEtGoodsMoney.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            
            }
    
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
        
            }
    
            // Runs after every edit and parses the whole field; empty text or "." throws, and the
            // amount then counts as 0.0. Example: card 100 and bank 50.5 give 150.5元.
            @Override
            public void afterTextChanged(Editable s)
            {
                try
                {
                    goodsCardMoney = Double.valueOf(s.toString());
                } catch (Exception e)
                {
                    e.printStackTrace();
                    goodsCardMoney = 0.0;
                }
                mTvAllMoney.setText((goodsCardMoney + bankPayMoney) + "元");
            }
        });
        mEtBankMoney.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            
            }
    
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
        
            }
    
            @Override
            public void afterTextChanged(Editable s)
            {
                try
                {
                    // Same as the card watcher but for the bank amount; each watcher redraws the
                    // total from both cached values, so editing one never loses the other.
                    bankPayMoney = Double.valueOf(s.toString());
                } catch (Exception e)
                {
                    e.printStackTrace();
                    bankPayMoney = 0.0;
                }
                mTvAllMoney.setText((goodsCardMoney + bankPayMoney) + "元");
            }
        });
    }
    
    @Override
    public void initData()
    {
        // When the extra did not parse, nothing is filled and the views keep their layout
        // defaults.
        if (orderMap != null)
        {
            mPlanName2.setText(orderMap.getAllString("plan_name"));//规划名称
            mOrderNum2.setText(orderMap.getAllString("plan_order_num"));//订单号
            mSendPeopleName2.setText(orderMap.getAllString("driver_name"));//发货人姓名
            mCarCood2.setText(orderMap.getAllString("CAR_CODE"));//车牌号
            mPhoneNum2.setText(orderMap.getAllString("driver_tel"));//电话
            mCarType2.setText(orderMap.getAllString("TYPE_NAME"));//车型
            // The load address joins province, city, county and street with single spaces; the
            // unload address below is built the same way.
            mGoodsMessage2.setText(orderMap.getAllString("load_province_name")+" "+orderMap.getAllString("load_city_name") + " "+orderMap.getAllString("load_county_name")+" "+orderMap.getAllString("load_address"));
            mLoadPeopleName.setText(orderMap.getAllString("loader_name"));
            mLoadTime2.setText(orderMap.getAllString("load_time"));
            mUnLoadMessage2.setText(orderMap.getAllString("unload_province_name")+" "+orderMap.getAllString("unload_city_name") + " "+orderMap.getAllString("unload_county_name")+" "+orderMap.getAllString("unload_address"));
            mUnLoadPeopleName2.setText(orderMap.getAllString("unloader_name"));
            mUnLoadTime2.setText(orderMap.getAllString("unload_time"));
            // Weights are formatted by getDoubleDecimalString and suffixed with 吨.
            mLoadWeight2.setText(orderMap.getDoubleDecimalString("goods_weight") +"吨");
            mUnLoadWeight2.setText(orderMap.getDoubleDecimalString("goods_unload_weight") +"吨");
            // order_pay_type picks the sections: 1 prefills both card and bank fields without
            // changing visibility, 2 shows only bank, 3 shows only card, and any other value hides
            // both. Setting the amount texts fires the watchers, so the total reflects the
            // prefilled amounts once initView has attached them.
            if (orderMap.getInteger("order_pay_type") == 1)
            {
                mEtCardNum.setText(orderMap.getAllString("order_card_code"));
                mEtGoodsMoney.setText(orderMap.getDoubleDecimalString("card_price"));
                mEtBankNum.setText(orderMap.getAllString("bank_card_num"));
                mEtBankMoney.setText(orderMap.getDoubleDecimalString("cash_price"));
                mEtFlowNum.setText(orderMap.getAllString("bank_serial_num"));
            } else if (orderMap.getInteger("order_pay_type") == 2)
            {
                mllBank.setVisibility(View.VISIBLE);
                mllCard.setVisibility(View.GONE);
                mEtBankNum.setText(orderMap.getAllString("bank_card_num"));
                mEtBankMoney.setText(orderMap.getDoubleDecimalString("cash_price"));
                mEtFlowNum.setText(orderMap.getAllString("bank_serial_num"));
            }else if(orderMap.getInteger("order_pay_type")==3)
            {
                mEtCardNum.setText(orderMap.getAllString("order_card_code"));
                mEtGoodsMoney.setText(orderMap.getDoubleDecimalString("card_price"));
                mllCard.setVisibility(View.VISIBLE);
                mllBank.setVisibility(View.GONE);
            }else
            {
                // With both sections hidden, submit sends only order, group, user and name, since
                // onClick has no branch for other pay types.
                mllBank.setVisibility(View.GONE);
                mllCard.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    protected void initListener()
    {
        // Album and camera start PhotoPicker with this activity, so the result comes back to
        // onActivityResult; the cancel item falls to default and does nothing here.
        bottomMenu.setOnBottomMenuItemClickListener(new BottomMenuDialog.OnBottomMenuItemClickListener()
        {
            @Override
            public void onBottomMenuItemClick(View itemView)
            {
                switch (itemView.getId())
                {
                    case R.id.pick_photo_album:
                        PhotoPicker.getInstance().openAlbum(WaitAccountActivity.this);
                        break;
                    case R.id.pick_photo_camera:
                        PhotoPicker.getInstance().openCamera(WaitAccountActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });
    }
    
    /**
     * The screenshot thumbnail opens the photo menu; the submit button builds, checks and sends
     * the settlement.
     */
    @OnClick({R.id.iv_screen_account, R.id.login_button})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_screen_account:
                if (bottomMenu != null)
                    bottomMenu.show();
                break;
            case R.id.login_button:
                // Without an order there is no order_id to send, so submit stops here.
                if(orderMap==null)
                {
                    showToast("订单出错");
                    return;
                }
                // Base fields sent for every pay type: the order id plus the session's group code,
                // user code and display name.
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("order", orderMap.get("order_id"));
                paramsMap.put("group", UserSession.getGroupCode());
                paramsMap.put("user", UserSession.getUserCode());
                paramsMap.put("name", UserSession.getDisplayName());
                // Type 1 needs both card and bank data; each check stops at the first missing
                // value with a toast, so nothing is sent until all four pass.
                if (orderMap.getInteger("order_pay_type")==1)
                {
                    if (ViewTextExtractor.getText2(mEtCardNum).isEmpty())
                    {
                        showToast("油气卡号不能为空");
                        return;
                    }
                    if (isEmptyAmount(ViewTextExtractor.getText2(mEtGoodsMoney)))
                    {
                        showToast("油气卡金额不能为空");
                        return;
                    }
                    if (ViewTextExtractor.getText2(mEtBankNum).isEmpty())
                    {
                        showToast("银行卡号不能为空");
                        return;
                    }
                    if (isEmptyAmount(ViewTextExtractor.getText2(mEtBankMoney)))
                    {
                        showToast("银行卡金额不能为空");
                        return;
                    }
                    paramsMap.put("code", ViewTextExtractor.getText2(mEtCardNum));//油气卡号
                    // Parsed again from the field text, not taken from goodsCardMoney. Text that
                    // is not a number, like ".", was already stopped by the check above.
                    paramsMap.put("card", Double.valueOf(ViewTextExtractor.getText2(mEtGoodsMoney)));//油卡打款
                    paramsMap.put("bank", ViewTextExtractor.getText2(mEtBankNum));//银行卡号
                    paramsMap.put("pay", Double.valueOf(ViewTextExtractor.getText2(mEtBankMoney)));//银行卡打款
                    // The serial number and screenshot path are optional and added only when
                    // present; the card-only type 3 never sends them.
                    if (!ViewTextExtractor.getText2(mEtFlowNum).isEmpty())//流水号不为空
                    {
                        paramsMap.put("num", ViewTextExtractor.getText2(mEtFlowNum));//流水号
                    }
                    if (!uploadedImagePath.isEmpty())//文件不为空
                    {
                        paramsMap.put("img", uploadedImagePath);//流水图片
                    }
                } else if (orderMap.getInteger("order_pay_type")==2)
                {
                    if (ViewTextExtractor.getText2(mEtBankNum).isEmpty())
                    {
                        showToast("银行卡号不能为空");
                        return;
                    }
                    if (isEmptyAmount(ViewTextExtractor.getText2(mEtBankMoney)))
                    {
                        showToast("银行卡金额不能为空");
                        return;
                    }
                    paramsMap.put("bank", ViewTextExtractor.getText2(mEtBankNum));//银行卡号
                    paramsMap.put("pay", Double.valueOf(ViewTextExtractor.getText2(mEtBankMoney)));//银行卡打款
                    if (!ViewTextExtractor.getText2(mEtFlowNum).isEmpty())//流水号不为空
                    {
                        paramsMap.put("num", ViewTextExtractor.getText2(mEtFlowNum));//流水号
                    }
                    if (!uploadedImagePath.isEmpty())//文件不为空
                    {
                        paramsMap.put("img", uploadedImagePath);//流水图片
                    }
                }else if(orderMap.getInteger("order_pay_type")==3)
                {
                    if (ViewTextExtractor.getText2(mEtCardNum).isEmpty())
                    {
                        showToast("油气卡号不能为空");
                        return;
                    }
                    if (isEmptyAmount(ViewTextExtractor.getText2(mEtGoodsMoney)))
                    {
                        showToast("油气卡金额不能为空");
                        return;
                    }
                    paramsMap.put("code", ViewTextExtractor.getText2(mEtCardNum));//油气卡号
                    paramsMap.put("card", Double.valueOf(ViewTextExtractor.getText2(mEtGoodsMoney)));//油卡打款
                }
                // The whole map is turned into JSON, encrypted by ParamEncryptor and posted as the
                // single par parameter. Example: a type 3 submit holds order, group, user, name,
                // code and card.
                OkGo.<ApiResponse2<TypedMap<String, Object>>>post("https://server.example/logistics/plan/order/settleAccounts").params("par",
                                                                                                            ParamEncryptor.encrypt(new Gson().toJson(paramsMap)))
                  .execute(
                    new StatusCallback<ApiResponse2<TypedMap<String, Object>>>(this, true)
                    {
                        // Empty data gets no extra handling here.
                        @Override
                        public void onEmptyData(Response<ApiResponse2<TypedMap<String, Object>>> response,String errmessage)
                        {
                        }
                        
                        @Override
                        public void onListData(Response<ApiResponse2<TypedMap<String, Object>>> response,String json)
                        {
                            // Success shows a confirmation dialog, and only pressing OK closes the
                            // screen; the event below is posted whether or not the user confirms.
                            ConfirmDialog confirmDialog = new ConfirmDialog(WaitAccountActivity.this, R.style.dialog,
                                                                            "结算已完成",
                                                                            new ConfirmDialog.OnConfirmListener()
                                                                            {
                                                                                @Override
                                                                                public void onConfirm(Dialog dialog,
                                                                                  boolean isOk)
                                                                                {
                                                                                    if (isOk)
                                                                                    {
                                                
                                                                                        finish();
                                                                                    }
                                                                                }
                                                                            });
                            confirmDialog.title = "提示";
                            confirmDialog.show();
                            // Posts a ValueParam carrying 117 to EventBus, so subscribers to that
                            // event type can react to the finished settlement.
                            EventBus.getDefault().post(new ValueParam(117));
                        }
                        
                        // Lets StatusCallback handle the error first, then shows the server's
                        // message.
                        @Override
                        public void onCodeError(int code, String errmessage)
                        {
                            super.onCodeError(code, errmessage);
                            showToast(errmessage);
                        }
                    });
                break;
            default:
                break;
        }
    
    }
    
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoPicker matches the result to its own request; camera and album images both go to
        // uploadAvatar, and onProcessedImage is ignored.
        PhotoPicker.getInstance().handleResult(this, requestCode, data, new PhotoPicker.PhotoPickCallback()
        {
            @Override
            public void onCameraImage(String path)
            {
                uploadAvatar(path);
            }
            
            @Override
            public void onAlbumImage(String path)
            {
                uploadAvatar(path);
            }
            
            @Override
            public void onProcessedImage(String message)
            {
            
            }
        });
    }
    
    /**
     * Returns true when the text does not parse as a double. Example: "" or "." gives true, while
     * "0" gives false, so a zero amount passes the checks.
     */
    private static boolean isEmptyAmount(String text)
    {
        try
        {
            Double.valueOf(text);
            return false;
        } catch (NumberFormatException e)
        {
            return true;
        }
    }
    
    /**
     * Builds the JSON user descriptor sent with uploads: the group, user and role ids from
     * UserSession parsed as integers, plus the phone. If any step throws, such as an id that is
     * not a number, the JSON of an empty UserInfo2 is used instead.
     */
    private static String buildUserInfoJson()
    {
        String userJson;
        try
        {
            UserInfo2 info2 = new UserInfo2();
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.setId(Integer.valueOf(UserSession.getGroupId()));
            info2.setGroup(groupInfo);
            info2.setId(Integer.valueOf(UserSession.getUserId()));
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setId(Integer.valueOf(UserSession.getRoleId()));
            info2.setRole(roleInfo);
            info2.setTel(UserSession.getPhone());
            userJson = new Gson().toJson(info2);
        } catch (Exception e)
        {
            userJson = new Gson().toJson(new UserInfo2());
        }
        return userJson;
    }
    
    
    /**
     * The hashmap argument must be the order as a JSON string, which initView parses into
     * orderMap.
     */
    public static void start(Activity activity, String hashmap)
    {
        Intent intent = new Intent(activity, WaitAccountActivity.class);
        intent.putExtra("hashmap", hashmap);
        activity.startActivity(intent);
    }
    
    /**
     * Loads the picked image into mIvScreenPic at once, then uploads it; the returned path is
     * stored for the next submit.
     */
    private void uploadAvatar(String path)
    {
        File file = new File(path);
        // A missing file ends here with no preview, no upload and no message.
        if (!file.exists())//文件不存在，直接返回
            return;
        Glide.with(this).load(file).into(mIvScreenPic);
        if (file.exists())
        {
            // A non-empty data string in the reply replaces uploadedImagePath in both onCodeError
            // and onDataSuccess; an empty one shows a toast and keeps the earlier path.
            final LoadingCallback<ApiResponse<String>> callback = new LoadingCallback<ApiResponse<String>>(this)
            {
                @Override
                public void onLocalError(String message)
                {
                    showToast(message);
                }
                
                @Override
                public void onCodeError(Response<ApiResponse<String>> response,String errmessage)
                {
                    String data = response.body().data;
                    if (TextUtils.isEmpty(data))
                    {
                        showToast("头像上传失败");
                    } else
                    {
                        uploadedImagePath = data;
                    }
                }
                @Override
                public void onDataSuccess(Response<ApiResponse<String>> response,String json)
                {
                    super.onDataSuccess(response,json);
                    String url = response.body().data;
                    if (TextUtils.isEmpty(url))
                    {
                        showToast("头像上传失败");
                    } else
                    {
                        uploadedImagePath = url;
                    }
                }
            };
            // The upload sends the file, the user JSON as u and a fixed id of 420.
            String userJson = buildUserInfoJson();
            OkGo.<ApiResponse<String>>post("https://server.example/app/upLoad")
                .params("file", file)
                .params("u", userJson)
                .params("id", 420)
                .execute(callback);
        } else
        {
            showToast("头像上传失败");
        }
    }
    
}
