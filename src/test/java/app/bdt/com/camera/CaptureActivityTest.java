/*
 * Checks CaptureActivity's two outcomes: a frame with no QR code leaves the screen open with its
 * 未识别到二维码 hint, and a frame holding a code closes it with RESULT_OK and the code's text in the
 * "uuid" extra.
 */
package app.bdt.com.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.common.util.QrCodeUtil;

import org.junit.Test;

public class CaptureActivityTest extends JobTest {

    @Test
    public void aFrameWithAQrCodeReturnsItsTextAndOneWithoutKeepsScanning() throws Exception {
        CaptureActivity activity = open(CaptureActivity.class);

        // a tap takes a frame of the scene in front of the camera: no code in it
        activity.cameraView.performClick();
        waitUntil(() -> activity.hintView.getText().toString().startsWith("未识别到二维码"));
        assertFalse(activity.isFinishing());

        // The frame goes straight to onPictureTaken without using the camera, so the result must
        // be exactly the text put into the code.
        activity.onPictureTaken(activity.cameraView, QrCodeUtil.createQrCode("E1000000000000001"));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("E1000000000000001", shadowOf(activity).getResultIntent().getStringExtra("uuid"));
    }
}
