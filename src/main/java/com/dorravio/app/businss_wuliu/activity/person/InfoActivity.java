/*
 * Shows the signed-in user's profile fields from AppConfig.settings and lets the user replace the
 * avatar. Tapping the avatar opens a bottom menu. On newer Android versions the album or camera
 * choice first passes a runtime permission check, and then PhotoPicker launches the picker. Picker
 * results return through onActivityResult: album and camera images go to processImage, and the
 * processed file is previewed with Glide and posted as an upload handled by ImageUploadCallback.
 * Request codes 111 (album) and 112 (camera) link requestPermission and permissionCallback.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.util.ImageLoaderUtil;
import com.dorravio.app.common.util.TextJustifier;
import com.dorravio.app.common.util.ToastUtils;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.UserInfoHelper;
import com.dorravio.app.common.view.BottomMenuDialog;
import com.dorravio.app.common.view.CircleImage;
import com.dorravio.app.common.view.PhotoPicker;
import com.dorravio.app.common.widget.CommonToolbar;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.List;

/**
 * 个人信息，修改头像
 */
public class InfoActivity extends BaseActivity implements BottomMenuDialog.OnBottomMenuItemClickListener {


    @BindView(R.id.common_toolbar)
    CommonToolbar commonToolbar;
    @BindView(R.id.img_user_image_id)
    CircleImage imgUserImageId;
    @BindView(R.id.tv_update_image_id)
    TextView tvUpdateImageId;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_phone)
    TextView mTvPhoneNum;
    @BindView(R.id.ed_user_name)
    TextView edUserName;
    @BindView(R.id.ed_true_name)
    TextView edTrueName;
    @BindView(R.id.ed_company_phone_id)
    TextView edCompanyPhoneId;

    String userImagePath = "";


    /**
     * Built in initView with the three menu item ids; this activity is its click listener, so
     * album and camera taps arrive in onBottomMenuItemClick.
     */
    private BottomMenuDialog bottomMenu;

    @Override
    public int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    public void initView() {
        ToolbarUtils.setupToolbar(this, null);
        // Both labels go through justifyText with the same width, 4, so they are formatted alike.
        mTvUserName.setText(TextJustifier.justifyText("用户名", 4));
        mTvPhoneNum.setText(TextJustifier.justifyText("手机号", 4));
        userImagePath = AppConfig.settings.getUserImagePath();
        // The cancel id is registered as well, but onBottomMenuItemClick has no case for it, so a
        // cancel tap takes no action in this class.
        bottomMenu = new BottomMenuDialog(this, new int[]{R.id.pick_photo_album, R.id.pick_photo_camera, R.id.pick_photo_cancel});
        bottomMenu.setOnBottomMenuItemClickListener(this);
        ImageLoaderUtil.loadImage((Context) this, (Object) AppConfig.settings.getUserImagePath(), (ImageView) imgUserImageId);
        tvUpdateImageId.setText(AppConfig.settings.getUpdateImageText());
        edTrueName.setText(AppConfig.settings.getTrueName());
        edCompanyPhoneId.setText(AppConfig.settings.getCompanyPhone());
        edUserName.setText(AppConfig.settings.getUserName());
    }




    @OnClick({R.id.img_user_image_id})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.img_user_image_id:
                // bottomMenu is assigned only in initView, so a tap is ignored if that has not run
                // yet.
                if (bottomMenu != null ) {
                    bottomMenu.show();
                }
                break;
        }
    }

    @Override
    public void onBottomMenuItemClick(View v) {
        switch (v.getId()) {
            case R.id.pick_photo_album:
                // On API 24 and above the album opens only after requestPermission has found or
                // obtained access; below 24 it opens directly.
                if (Build.VERSION.SDK_INT >= 24) {
                    requestPermission(111);
                } else {
                    PhotoPicker.getInstance().openAlbum(this);
                }
                break;
            case R.id.pick_photo_camera:
                // Same split as the album case, using code 112 so the permission flow knows to
                // open the camera.
                if (Build.VERSION.SDK_INT >= 24) {
                    requestPermission(112);
                } else {
                    PhotoPicker.getInstance().openCamera(this);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // handleResult dispatches by requestCode; raw album and camera picks are both passed to
        // processImage, and the resulting path is delivered to onProcessedImage, where the upload
        // starts.
        PhotoPicker.getInstance().handleResult(this, requestCode, data, new PhotoPicker.PhotoPickCallback() {
            @Override
            public void onAlbumImage(String imagePath) {
                PhotoPicker.getInstance().processImage(InfoActivity.this, imagePath);
            }

            @Override
            public void onCameraImage(String imagePath) {
                PhotoPicker.getInstance().processImage(InfoActivity.this, imagePath);
            }

            @Override
            public void onProcessedImage(String imagePath) {
                final File file = new File(imagePath);
                // If the processed file is missing, nothing happens: no preview, no upload and no
                // message.
                if (file.exists()) {


                    // The preview is set before the request is sent, so the new avatar shows even
                    // if the upload later fails.
                    Glide.with(InfoActivity.this).load(file).into(imgUserImageId);

                    if (file.exists()) {
                        // The image is sent as the "file" parameter, together with the user JSON
                        // from UserInfoHelper under "u" and a fixed id of 6. ImageUploadCallback
                        // receives the ApiResponse<String> result.
                        PostRequest<ApiResponse<String>> postRequest = OkGo.<ApiResponse<String>>post("https://api.example/app/upLoad").params("file", file);
                        postRequest.params("u", UserInfoHelper.getInstance().buildUserJson());
                        postRequest.params("id", 6);
                        postRequest.execute(new ImageUploadCallback(InfoActivity.this, InfoActivity.this));
                    } else {
                        showToast("头像上传失败");
                    }
                }
            }
        });
    }



    /**
     * Acts only on API 23 and above. Case 111 needs READ_EXTERNAL_STORAGE; case 112 needs both
     * CAMERA and WRITE_EXTERNAL_STORAGE. For example, if camera access is granted but storage is
     * not, hasPermission returns false and both are requested. When everything is already granted,
     * the picker opens at once.
     */
    private void requestPermission(int type) {
        if (Build.VERSION.SDK_INT >= 23) {
            switch (type) {
                case 111:
                    if (!AndPermission.hasPermission(InfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        AndPermission.with(InfoActivity.this).requestCode(111)
                                .permission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                                .callback(permissionCallback)
                                .start();
                    } else {
                        PhotoPicker.getInstance().openAlbum(InfoActivity.this);
                    }
                    break;
                case 112:
                    if (!AndPermission.hasPermission(InfoActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AndPermission.with(InfoActivity.this).requestCode(112)
                                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .callback(permissionCallback)
                                .start();
                    } else {
                        PhotoPicker.getInstance().openCamera(InfoActivity.this);
                    }
                    break;
            }
        }
    }

    /**
     * Continues after the system dialog. The code given to requestCode(...) decides which picker
     * opens on success or which toast shows on denial; codes other than 111 and 112 are ignored.
     */
    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            switch (requestCode) {
                case 111:
                    PhotoPicker.getInstance().openAlbum(InfoActivity.this);
                    break;
                case 112:
                    PhotoPicker.getInstance().openCamera(InfoActivity.this);
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // A denial only shows a toast and the menu is not reopened, so the user must tap the
            // avatar again to retry.
            switch (requestCode) {
                case 111:
                    ToastUtils.showToast(InfoActivity.this, "获取读取sd卡权限失败");
                    break;
                case 112:
                    ToastUtils.showToast(InfoActivity.this, "获取拍照权限失败");
                    break;
            }
        }
    };


}
