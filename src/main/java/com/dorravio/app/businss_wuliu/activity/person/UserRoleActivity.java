/*
 * Runs one screen that either adds a user under a role or edits an existing role user. A non-null
 * roleUserMap from the start intent selects edit mode; otherwise the screen is in add mode and
 * roleMap supplies the role. In edit mode, initListener fills the fields and watches the phone
 * number, and the SMS-code row is shown only when the number differs from the stored one. Picking
 * an avatar goes through the bottom menu, PhotoPicker and onActivityResult, and the upload stores
 * the returned server path in headerPath. Submitting checks the fields, builds a short-keyed map,
 * serialises it with Gson, encrypts it as the single "par" parameter, and on success posts an
 * EventBus event and finishes.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusDialogCallback;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.GlideImageLoader;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.UserInfoHelper;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.BottomMenuDialog;
import com.dorravio.app.common.view.EditTextPhone;
import com.dorravio.app.common.view.PhotoPicker;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;

public class UserRoleActivity extends BaseActivity implements BottomMenuDialog.OnBottomMenuItemClickListener {
    /**
     * Server path of the avatar that is sent as "hi". An empty value blocks both submit branches.
     * It is seeded from USER_IMAGE_PATH in edit mode and replaced when an upload returns a
     * non-empty path.
     */
    String headerPath = "";
    @BindView(R.id.ed_role_name)
    TextView mRoleName;
    private BottomMenuDialog bottomMenu;
    @BindView(R.id.tv_send_smscode)
    TextView mSendSms;
    @BindView(R.id.img_user_image_id)
    ImageView mIvHeader;
    @BindView(R.id.ed_user_name)
    EditText mEtUserName;
    @BindView(R.id.ed_company_phone_id)
    EditTextPhone mEtPhoneNum;
    @BindView(R.id.ed_smscood_userrole)
    EditText mEtSmsCood;
    @BindView(R.id.rl_sendsms_userrole)
    RelativeLayout mRlSendSms;
    /**
     * Parsed from the "roleMap" extra. It supplies the displayed role name and, in add mode, the
     * ROLE_ID sent as "r".
     */
    TypedMap<String, Object> roleMap;
    /**
     * Parsed from the "roleUserMap" extra. Every null check on this field decides between edit
     * mode (non-null) and add mode.
     */
    TypedMap<String, Object> roleUserMap;

    /**
     * Runs 60 seconds in 1-second ticks and shows whole seconds left: a tick at 59999 ms shows 59.
     * The SMS button stays disabled until onFinish enables it again, and onDestroy cancels the
     * timer.
     */
    CountDownTimer smsTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            mSendSms.setEnabled(false);
            mSendSms.setText(l / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            mSendSms.setEnabled(true);
            mSendSms.setText("获取验证码");
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_role;
    }

    @Override
    public void initData() {

        TypeToken<TypedMap<String, Object>> typeToken = new TypeToken<TypedMap<String, Object>>() {
        };
        // The TypeToken keeps the generic TypedMap type for JSON parsing. Each start helper sets
        // only one of the two extras.
        roleMap = JsonUtil.fromJson(getIntent().getStringExtra("roleMap"), typeToken.getType());
        roleUserMap = JsonUtil.fromJson(getIntent().getStringExtra("roleUserMap"), typeToken.getType());
        if (roleMap != null)
            mRoleName.setText(roleMap.getAllString("ROLE_NAME"));
    }

    @Override
    public void initView() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.iv_back_userrole));

        // The cancel item is listed so the dialog handles it, but onBottomMenuItemClick acts only
        // on album and camera.
        bottomMenu = new BottomMenuDialog(this, new int[]{
                R.id.pick_photo_album,
                R.id.pick_photo_camera,
                R.id.pick_photo_cancel,
        });
        bottomMenu.setOnBottomMenuItemClickListener(this);

    }

    @Override
    protected void initListener() {
        mEtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 手机号未改变时无需短信验证
                if (roleUserMap != null && roleUserMap.getAllString("USER_TEL").equals(editable.toString())) {
                    mRlSendSms.setVisibility(View.GONE);
                } else {
                    mRlSendSms.setVisibility(View.VISIBLE);
                }
            }
        });

        // Runs after the watcher is added, so the setText on the phone field fires
        // afterTextChanged with the stored number and hides the SMS row at start.
        if (roleUserMap != null) {
            mRoleName.setText(roleUserMap.getAllString("ROLE_NAME"));
            // Seeding headerPath lets an edit be submitted without uploading a new avatar.
            headerPath = roleUserMap.getAllString("USER_IMAGE_PATH");
            GlideImageLoader.getInstance(this).load2(roleUserMap.getAllString("USER_IMAGE_PATH"), mIvHeader);
            mEtUserName.setText(roleUserMap.getAllString("USER_ALIAS"));
            mEtPhoneNum.setText(roleUserMap.getAllString("USER_TEL"));
        }
    }

    @OnClick({R.id.img_user_image_id, R.id.iv_back_userrole, R.id.tv_send_smscode, R.id.query_button})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.img_user_image_id:
                if (bottomMenu != null) {
                    bottomMenu.show();
                }
                break;
            case R.id.query_button:
                //修改
                if (roleUserMap != null) {
                    // Edit branch: the avatar and the user name are checked first. The phone
                    // number and code are checked only when the SMS row is visible.
                    String u = roleUserMap.getAllString("USER_ID");
                    if (headerPath.isEmpty()) {
                        showToast("请选择头像");
                    } else if (ViewTextExtractor.getText(mEtUserName).isEmpty()) {
                        showToast("请输入用户名");
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("uu", UserSession.getUserId());
                        map.put("g", UserSession.getGroupId());
                        map.put("u", u);

                        // A visible row means the number was changed, so "p" and "c" are added.
                        // Otherwise the request carries neither key, and returning early on a
                        // missing value stops the request.
                        if (mRlSendSms.getVisibility() == View.VISIBLE) {
                            if (ViewTextExtractor.getText(mEtPhoneNum).isEmpty()) {
                                showToast("请输入手机号");
                                return;
                            }
                            if (ViewTextExtractor.getText(mEtSmsCood).isEmpty()) {
                                showToast("请输入验证码");
                                return;
                            }
                            map.put("p", mEtPhoneNum.getPhoneText());
                            map.put("c", ViewTextExtractor.getText(mEtSmsCood));
                        }


                        map.put("a", ViewTextExtractor.getText(mEtUserName));
                        map.put("hi", headerPath);


                        // The whole map becomes one JSON string, is encrypted by ParamEncryptor,
                        // and is sent as "par". The overridden onCodeError only defers to
                        // StatusDialogCallback.
                        OkGo.<ApiResponse2<Object>>post("https://service.example/user/update").params("par", ParamEncryptor.encrypt(new Gson().toJson(map))).execute(new StatusDialogCallback<ApiResponse2<Object>>(this, true) {
                            @Override
                            public void onCodeError(int code, String msg) {
                                super.onCodeError(code, msg);
                            }

                            @Override
                            public void onDataSuccess(Response<ApiResponse2<Object>> response, String msg) {
                                // ValueParam(121) goes to EventBus subscribers before the screen
                                // closes. The add branch posts the same value.
                                EventBus.getDefault().post(new ValueParam(121));
                                finish();
                            }
                        });
                    }
                    //新增
                } else {
                    // Add branch: avatar, user name, phone number and SMS code are all required,
                    // checked in that order, and the first empty one produces its toast.
                    if (headerPath.isEmpty()) {
                        showToast("请选择头像");
                    } else if (ViewTextExtractor.getText(mEtUserName).isEmpty()) {
                        showToast("请输入用户名");
                    } else if (ViewTextExtractor.getText(mEtPhoneNum).isEmpty()) {
                        showToast("请输入手机号");
                    } else if (ViewTextExtractor.getText(mEtSmsCood).isEmpty()) {
                        showToast("请输入验证码");
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("cu", UserSession.getUserId());
                        map.put("g", UserSession.getGroupId());
                        // The role id comes from roleMap, the map this branch relies on, because
                        // roleUserMap is null here.
                        map.put("r", roleMap.get("ROLE_ID"));
                        map.put("p", mEtPhoneNum.getPhoneText());
                        map.put("c", ViewTextExtractor.getText(mEtSmsCood));
                        map.put("a", ViewTextExtractor.getText(mEtUserName));
                        map.put("hi", headerPath);

                        OkGo.<ApiResponse2<Object>>post("https://service.example/user/add").params("par", ParamEncryptor.encrypt(new Gson().toJson(map))).execute(new StatusDialogCallback<ApiResponse2<Object>>(this, true) {
                            @Override
                            public void onCodeError(int code, String msg) {
                                super.onCodeError(code, msg);
                            }

                            @Override
                            public void onDataSuccess(Response<ApiResponse2<Object>> response, String msg) {
                                EventBus.getDefault().post(new ValueParam(121));
                                finish();
                            }
                        });
                    }
                }
                break;

            case R.id.iv_back_userrole:
                finish();
                break;
            case R.id.tv_send_smscode:

                // The code request sends getPhoneText() as "tel". An empty number only shows a
                // toast.
                String number = mEtPhoneNum.getPhoneText();
                if (mEtPhoneNum.getPhoneText().isEmpty()) {
                    showToast("请输入手机号");

                } else {
                    GetRequest<ApiResponse> request = OkGo.<ApiResponse>get("https://service.example/app/getSmsCode")
                            .params("tel", number);
                    request.execute(new LoadingCallback<ApiResponse>(this) {

                        @Override
                        public void onErrorMessage(String message) {
                            showToast(message);
                        }

                        @Override
                        public void onLocalError(String message) {
                            showToast(message);
                        }

                        @Override
                        public void onCodeError(Response<ApiResponse> response, String message) {
                            showToast(message);
                            // The countdown is started from onCodeError. onErrorMessage and
                            // onLocalError only show the message.
                            smsTimer.start();
                        }
                    });
                }
                break;

        }
    }

    @Override
    public void onBottomMenuItemClick(View v) {
        switch (v.getId()) {
            case R.id.pick_photo_album:
                // Both choices return through onActivityResult, where PhotoPicker.handleResult
                // dispatches the result.
                PhotoPicker.getInstance().openAlbum(this);
                break;
            case R.id.pick_photo_camera:
                PhotoPicker.getInstance().openCamera(this);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker drives a multi-step flow: a picked photo (camera or album) is passed
        // to processImage, and only onProcessedImage sees the final file.
        PhotoPicker.getInstance().handleResult(this, requestCode, data, new PhotoPicker.PhotoPickCallback() {
            @Override
            public void onCameraImage(String filePath) {
                PhotoPicker.getInstance().processImage(UserRoleActivity.this, filePath);
            }

            @Override
            public void onAlbumImage(String filePath) {
                PhotoPicker.getInstance().processImage(UserRoleActivity.this, filePath);
            }

            @Override
            public void onProcessedImage(String filePath) {
                //上传图片到服务器
                File f = new File(filePath);
                // The local file is shown immediately with Glide, before the upload finishes.
                // headerPath changes only after the server replies.
                if (f.exists()) {
                    Glide.with(UserRoleActivity.this).load(f).into(mIvHeader);


                    if (f.exists()) {
                        // Multipart upload of the file, with the user JSON from UserInfoHelper as
                        // "u" and a fixed "id" of 6.
                        PostRequest<ApiResponse<String>> request = OkGo.<ApiResponse<String>>post("https://service.example/app/upLoad")
                                .params("file", f)
                                .params("u", UserInfoHelper.getInstance().buildUserJson())
                                .params("id", 6);
                        request.execute(new LoadingCallback<ApiResponse<String>>(UserRoleActivity.this) {

                            @Override
                            public void onErrorMessage(String message) {
                                showToast(message);

                            }

                            @Override
                            public void onDataSuccess(Response<ApiResponse<String>> response, String message) {
                                // The response data is the server path of the uploaded image. An
                                // empty path keeps the previous headerPath and shows the
                                // upload-failure toast.
                                String path = response.body().data;
                                if (!TextUtils.isEmpty(path)) {
                                    headerPath = path;
                                } else {
                                    showToast("头像上传失败");
                                }

                            }

                            @Override
                            public void onCodeError(Response<ApiResponse<String>> response, String message) {
                                // After the default error handling, a non-empty data path is still
                                // adopted as headerPath. So a response with an error code can
                                // still set the avatar.
                                super.onCodeError(response, message);
                                String path = response.body().data;
                                if (!TextUtils.isEmpty(path)) {
                                    headerPath = path;
                                } else {
                                    showToast("头像上传失败");

                                }
                            }
                        });

                    } else {
                        showToast("头像上传失败");
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating mSendSms once the screen is destroyed.
        smsTimer.cancel();
    }

    /**
     * Starts add mode: only "roleMap" is set, so roleUserMap is not given and the add branch is
     * used.
     */
    public static void startWithRoleMap(Activity activity, String roleMap) {
        Intent intent = new Intent(activity, UserRoleActivity.class);
        intent.putExtra("roleMap", roleMap);
        activity.startActivity(intent);
    }

    /**
     * Starts edit mode with the user JSON. The argument order is the reverse of startWithRoleMap.
     */
    public static void startWithRoleUserMap(String roleUserMap, Activity activity) {
        Intent intent = new Intent(activity, UserRoleActivity.class);
        intent.putExtra("roleUserMap", roleUserMap);
        activity.startActivity(intent);
    }
}
