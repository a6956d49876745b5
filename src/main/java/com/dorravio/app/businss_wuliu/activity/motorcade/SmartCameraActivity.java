/*
 * Receives a picture from the camera view after the shutter button is pressed, writes it to a
 * timestamped JPEG file, and returns that file's absolute path to the caller before closing. The
 * camera is started in onResume and stopped in onPause, so it runs only while the screen is in
 * front.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.util.FileUtils;

import java.io.File;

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
        takeButton = findViewById(R.id.btn_take);
    }

    @Override
    protected void initListener() {
        mCameraView.addCallback(this);
        takeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Stopped before super.onPause(), the reverse of the order used in onResume.
        mCameraView.stop();
        super.onPause();
    }

    @Override
    public void onPictureTaken(SmartCameraView cameraView, Bitmap picture) {
        // The millisecond timestamp in the name keeps successive shots from overwriting one
        // another; the same absolute path is given to saveBitmap and to the result.
        File file = new File(new File(getCacheDir(), "pictures"), "camera_" + System.currentTimeMillis() + ".jpg");
        FileUtils.saveBitmap(picture, file.getAbsolutePath());
        Intent data = new Intent();
        data.putExtra("data", file.getAbsolutePath());
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
