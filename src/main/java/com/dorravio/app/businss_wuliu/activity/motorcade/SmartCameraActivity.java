package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.pqpo.smartcameralib.SmartCameraView;

/**
 * 证件拍照: the document camera. The shutter takes a picture, which is saved as a JPEG under the app's
 * cache/pictures dir; its path goes back to the caller in the "data" extra (RESULT_OK).
 */
public class SmartCameraActivity extends BaseActivity implements SmartCameraView.Callback {
    SmartCameraView mCameraView;
    Button takeButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_camera;
    }

    @Override
    protected void initView() {
        // The layout holds only the camera view; the shutter is added below it.
        takeButton = new Button(this);
        takeButton.setText("拍照");
        ((ViewGroup) mCameraView.getParent()).addView(takeButton,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void initListener() {
        mCameraView.addCallback(this);
        takeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeButton.setEnabled(false);
                mCameraView.takePicture();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCameraView.start();
    }

    @Override
    protected void onPause() {
        mCameraView.stop();
        super.onPause();
    }

    @Override
    public void onPictureTaken(SmartCameraView cameraView, Bitmap picture) {
        File dir = new File(getCacheDir(), "pictures");
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            onSaveFailed();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            onSaveFailed();
            return;
        }
        Intent data = new Intent();
        data.putExtra("data", file.getAbsolutePath());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void onSaveFailed() {
        showToast("照片保存失败，请重试");
        takeButton.setEnabled(true);
    }
}
