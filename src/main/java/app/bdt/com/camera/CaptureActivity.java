package app.bdt.com.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravio.app.common.base.BaseActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import me.pqpo.smartcameralib.SmartCameraView;

/**
 * 扫一扫: the QR scanner. The camera view hands a frame (a tap takes one); the frame is decoded with
 * ZXing, and the text read goes back to the caller in the "uuid" extra (RESULT_OK). A frame without a
 * readable code leaves the scanner open.
 */
public class CaptureActivity extends BaseActivity implements SmartCameraView.Callback {
    SmartCameraView cameraView;
    TextView hintView;

    @Override
    protected int getLayoutId() {
        // The app's camera screen layout: one camera view (camera_view).
        return com.dorravio.app.businss_wuliu.R.layout.activity_smart_camera;
    }

    @Override
    protected void initView() {
        cameraView = findViewById(com.dorravio.app.businss_wuliu.R.id.camera_view);
        // The hint is added to the camera view's parent, so the layout needs no hint view of its
        // own. The camera view's parent must be a ViewGroup once the layout is set.
        hintView = new TextView(this);
        hintView.setGravity(Gravity.CENTER);
        hintView.setPadding(0, 24, 0, 24);
        hintView.setText("将二维码放入框内，点击画面扫描");
        ((ViewGroup) cameraView.getParent()).addView(hintView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void initListener() {
        cameraView.addCallback(this);
        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraView.takePicture();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is started in onResume and stopped in onPause, so it is held only while this
        // screen is in front.
        cameraView.start();
    }

    @Override
    protected void onPause() {
        cameraView.stop();
        super.onPause();
    }

    /** A camera frame: returns its QR text to the caller, or asks for another frame. */
    @Override
    public void onPictureTaken(SmartCameraView view, Bitmap frame) {
        String text = decode(frame);
        if (text == null) {
            // The screen stays open, and the next tap takes a new frame.
            hintView.setText("未识别到二维码，请对准后再次点击画面");
            return;
        }
        Intent data = new Intent();
        data.putExtra("uuid", text);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /** The text of the QR code in the image, or null when none is found. */
    static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // There is one ARGB int per pixel. A 1280x720 frame is 921,600 ints, about 3.7 MB per
        // decode.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only QR codes are tried. TRY_HARDER spends more time on each frame for a better chance
        // on a blurred or skewed shot.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        // Byte-mode content is read as UTF-8.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(image, hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
