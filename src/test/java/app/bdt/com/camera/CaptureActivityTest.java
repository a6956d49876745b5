package app.bdt.com.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.dorravio.app.businss_wuliu.JobTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;

public class CaptureActivityTest extends JobTest {

    @Test
    public void aFrameWithAQrCodeReturnsItsTextAndOneWithoutKeepsScanning() throws Exception {
        CaptureActivity activity = open(CaptureActivity.class);

        // a tap takes a frame of the scene in front of the camera: no code in it
        activity.cameraView.performClick();
        waitUntil(() -> activity.hintView.getText().toString().startsWith("未识别到二维码"));
        assertFalse(activity.isFinishing());

        BitMatrix m = new QRCodeWriter().encode("E1000000000000001", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap frame = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                frame.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        activity.onPictureTaken(activity.cameraView, frame);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("E1000000000000001", shadowOf(activity).getResultIntent().getStringExtra("uuid"));
    }
}
