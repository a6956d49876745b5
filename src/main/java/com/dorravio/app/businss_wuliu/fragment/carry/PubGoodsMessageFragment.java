/*
 * Collects the goods details for a publishing step and hands them on as one map. initData fetches
 * the car types into carTypes and carTypeNames, and the car-type dialog shows those names and maps
 * the picked name back to selectedCarTypeId. The camera icon opens a bottom menu whose album or
 * camera choice returns through onActivityResult to uploadPhoto, which stores the returned URL in
 * photoUrl. The next button checks each field in a fixed order and, when all are filled, passes
 * the values to the listener keyed by the fragment's title.
 */
package com.dorravio.app.businss_wuliu.fragment.carry;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.callback.KeyValueCallback;
import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.common.base.BaseFragment;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.entity.CarDictionary;
import com.dorravio.app.common.d.entity.GroupInfo;
import com.dorravio.app.common.d.entity.RoleInfo;
import com.dorravio.app.common.d.entity.UserInfo2;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.filter.DecimalFilter;
import com.dorravio.app.common.util.FileUtils;
import com.dorravio.app.common.util.GlideImageLoader;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.BottomListDialog;
import com.dorravio.app.common.view.BottomMenuDialog;
import com.dorravio.app.common.view.EditTextPhone;
import com.dorravio.app.common.view.PhotoPicker;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PubGoodsMessageFragment extends BaseFragment implements BottomMenuDialog.OnBottomMenuItemClickListener {


    KeyValueCallback nextClickListener;
    /**
     * Kept parallel to carTypeNames: both start empty and are replaced together when the car-type
     * list loads, so until then the car-type dialog lists nothing.
     */
    List<CarDictionary.CarType> carTypes;
    List<String> carTypeNames;


    @BindView(R.id.et_goodsname_goodsmessage)//货物名称
    EditText etGoodsnameGoodsmessage;

    @BindView(R.id.et_goodsweight_goodsmessage)//货物重量
    EditText etGoodsweightGoodsmessage;

    @BindView(R.id.tv_cartype_goodsmessage)//车型
            TextView tvCartypeGoodsmessage;

    @BindView(R.id.et_carlong_goodsmessage)//车长
    EditText etCarlongGoodsmessage;
    @BindView(R.id.et_company_goodsmessage)//委托企业
    EditText etCompanyGoodsmessage;

    @BindView(R.id.et_phonenum_goodsmessage)//联系电话
    EditTextPhone etPhonenumGoodsmessage;

    @BindView(R.id.et_putcompany_goodsmessage)//收货企业
    EditText etPutcompanyGoodsmessage;

    @BindView(R.id.iv_goodspic_goodsmessage)//货物图片
            ImageView ivGoodspicGoodsmessage;

    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * -1 means no car type has been picked, and the next-button check refuses to continue while it
     * holds.
     */
    int selectedCarTypeId = -1;
    /**
     * Set only by an upload that returns a URL; while it is empty, the next button asks for a
     * goods photo.
     */
    String photoUrl = "";
    GlideImageLoader imageLoader;

    @Override
    protected int getLayoutId() {
        return R.layout.pub_goodsmessage_fragment;
    }

    @Override
    public void initView() {
        imageLoader = GlideImageLoader.getInstance(getActivity());

        carTypes = new ArrayList<>();
        carTypeNames = new ArrayList<>();

        // The menu carries album, camera and cancel ids, and onBottomMenuItemClick acts on the
        // first two only.
        bottomMenu = new BottomMenuDialog(getActivity(), new int[]{R.id.pick_photo_album, R.id.pick_photo_camera, R.id.pick_photo_cancel});
        bottomMenu.setOnBottomMenuItemClickListener(this);
        // Weight is capped at 99999.99 and car length at 99.0 through DecimalFilter.
        etGoodsweightGoodsmessage.setFilters(new InputFilter[]{new DecimalFilter(99999.99, 1)});
        etCarlongGoodsmessage.setFilters(new InputFilter[]{new DecimalFilter(99.0, 1)});
    }

    @Override
    protected void initData() {
        String param = "";
        try {
            // Asks for the car-type rows whose DELETE_FLAG equals 1.
            param = SessionManager.getInstance().newRequest(294, true)
                    .where("DELETE_FLAG").equal(1)
                    .getQuery();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        OkGo.<ApiResponse2<List<CarDictionary.CarType>>>post("https://app.freight.example/app/query")
                .params("q", param)
                .execute(new StatusCallback<ApiResponse2<List<CarDictionary.CarType>>>(getActivity(), true) {

                    @Override
                    public void onCodeError(int errorCode, String message) {
                        super.onCodeError(errorCode, message);
                        // A server error only shows its message, and the car-type lists stay as
                        // they were.
                        showToast(message);
                    }

                    @Override
                    public void onListData(Response<ApiResponse2<List<CarDictionary.CarType>>> response, String s) {
                        List<CarDictionary.CarType> data = response.body().getData();
                        // A null list leaves the previous types in place; otherwise both lists are
                        // rebuilt, so entry i of carTypeNames names entry i of carTypes.
                        if (data != null) {
                            carTypes = new ArrayList<>();
                            carTypes.addAll(data);
                            carTypeNames = new ArrayList<>();
                            for (CarDictionary.CarType t : carTypes) {
                                carTypeNames.add(t.getTYPE_NAME());
                            }
                        }
                    }
                });
    }

    @Override
    public void initListener() {
    }

    public void setNextClick(KeyValueCallback nextClickListener) {
        this.nextClickListener = nextClickListener;
    }

    @OnClick({R.id.iv_camera, R.id.tv_cartype_goodsmessage,
            R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_camera:
                if (bottomMenu != null) {
                    bottomMenu.show();
                }
                break;
            case R.id.tv_cartype_goodsmessage:
                // The dialog is built on each click from carTypeNames as it stands, so it reflects
                // the latest loaded list.
                BottomListDialog listDialog = new BottomListDialog(getActivity()).setTitle("请选择车型").setCancelableOutside().setItems(carTypeNames);
                listDialog.onItemSelectListener = new BottomListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(String item) {
                        tvCartypeGoodsmessage.setText(item);
                        // Maps the chosen name back to its id without stopping at the first match,
                        // so if two types shared a name with ids 3 and 7, the later id 7 would be
                        // kept.
                        for (CarDictionary.CarType t : carTypes) {
                            if (t.getTYPE_NAME().equals(item)) {
                                selectedCarTypeId = t.getTYPE_ID();
                            }
                        }
                    }
                };
                listDialog.show();
                break;
            case R.id.tv_next:
                if (nextClickListener != null) {
                    Map<String, Object> values = new HashMap<>();
                    // Fields are checked in screen order and only the first missing one is
                    // reported; with a name entered but no weight, only the weight prompt appears
                    // and nothing is sent.
                    if (ViewTextExtractor.getText2(etGoodsnameGoodsmessage).isEmpty()) {
                        showToast("请输入货物名称");
                    } else if (ViewTextExtractor.getText2(etGoodsweightGoodsmessage).isEmpty()) {
                        showToast("请输入货物重量");
                    } else if (selectedCarTypeId == -1) {
                        showToast("请选择车型");
                    } else if (ViewTextExtractor.getText2(etCarlongGoodsmessage).isEmpty()) {
                        showToast("请输入车长");
                    } else if (ViewTextExtractor.getText2(etCompanyGoodsmessage).isEmpty()) {
                        showToast("请输入委托企业");
                    } else if (ViewTextExtractor.getText2(etPhonenumGoodsmessage).isEmpty()) {
                        showToast("请输入联系电话");
                    } else if (ViewTextExtractor.getText2(etPutcompanyGoodsmessage).isEmpty()) {
                        showToast("请输入收货企业");
                    } else if (photoUrl.isEmpty()) {
                        showToast("请上传货物图片");
                    } else {
                        values.put("goodsname", ViewTextExtractor.getText2(etGoodsnameGoodsmessage));
                        // Weight and car length go into the map as Double, the car type as its int
                        // id, and the phone through getPhoneText rather than getText2.
                        values.put("goodsweight", Double.valueOf(ViewTextExtractor.getText2(etGoodsweightGoodsmessage)));
                        values.put("cartype", selectedCarTypeId);
                        values.put("carlong", Double.valueOf(ViewTextExtractor.getText2(etCarlongGoodsmessage)));
                        values.put("company", ViewTextExtractor.getText2(etCompanyGoodsmessage));
                        values.put("phonenum", etPhonenumGoodsmessage.getPhoneText());
                        values.put("putcompany", ViewTextExtractor.getText2(etPutcompanyGoodsmessage));
                        values.put("photourl", photoUrl);

                        // The listener receives this fragment's title as the key and the map of
                        // eight values.
                        nextClickListener.onValue(title, values);
                    }
                }
                break;
        }
    }

    /**
     * Serializes the session's user id, group id, role id and phone into a UserInfo2 with Gson for
     * the upload request; any exception while filling it yields the JSON of an empty UserInfo2
     * instead.
     */
    private static String buildUserJson() {
        String userJson = "";
        try {
            UserInfo2 user = new UserInfo2();
            GroupInfo group = new GroupInfo();
            group.setId(UserSession.getGroupId());
            user.setGroup(group);
            user.setId(UserSession.getUserId());
            RoleInfo role = new RoleInfo();
            role.setId(UserSession.getRoleId());
            user.setRole(role);
            user.setTel(UserSession.getTel());
            userJson = new Gson().toJson(user);
        } catch (Exception e) {
            userJson = new Gson().toJson(new UserInfo2());
        }
        return userJson;
    }

    /**
     * Created in initView; onViewClicked checks it for null before showing it.
     */
    BottomMenuDialog bottomMenu;

    @Override
    public void onBottomMenuItemClick(View view) {
        switch (view.getId()) {
            case R.id.pick_photo_album:
                PhotoPicker.getInstance().openAlbum(getActivity());
                break;
            case R.id.pick_photo_camera:
                PhotoPicker.getInstance().openCamera(getActivity());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PhotoPicker.getInstance().handleResult(getActivity(), requestCode, data, new PhotoPicker.PhotoPickCallback() {
            @Override
            public void onAlbumImage(String path) {
                uploadPhoto(path);
            }

            @Override
            public void onCameraImage(String path) {
                uploadPhoto(path);
            }

            @Override
            public void onProcessedImage(String message) {

            }
        });
    }

    /**
     * Uploads the picked image together with the session user JSON and an id parameter of 33; when
     * the resolved file does not exist, nothing happens and no prompt is shown.
     */
    private void uploadPhoto(String filePath) {
        File file = new File(FileUtils.getRealPath(filePath));
        if (file.exists()) {
            if (file.exists()) {
                OkGo.<ApiResponse<String>>post("https://app.freight.example/app/upLoad")
                        .params("file", file)
                        .params("u", buildUserJson())
                        .params("id", 33)
                        .execute(new LoadingCallback<ApiResponse<String>>(getActivity()) {
                            @Override
                            public void onLocalError(String message) {
                                showToast(message);
                            }

                            @Override
                            public void onCodeError(Response<ApiResponse<String>> response, String message) {
                                super.onCodeError(response, message);
                                String url = response.body().data;
                                if (!TextUtils.isEmpty(url)) {
                                    // Storing the URL is what lets the next-button photo check
                                    // pass, and the image view then shows the photo through the
                                    // loader.
                                    photoUrl = url;
                                    imageLoader.loadWithEmptyPlaceholder(photoUrl, ivGoodspicGoodsmessage);
                                } else {
                                    showToast("图片上传失败");
                                }
                            }

                            @Override
                            public void onDataSuccess(Response<ApiResponse<String>> response, String message) {
                                String url = response.body().data;
                                if (!TextUtils.isEmpty(url)) {
                                    photoUrl = url;
                                    imageLoader.loadWithEmptyPlaceholder(photoUrl, ivGoodspicGoodsmessage);
                                } else {
                                    showToast("图片上传失败");
                                }
                            }
                        });
            } else {
                showToast("图片上传失败");
            }
        }
    }

}
