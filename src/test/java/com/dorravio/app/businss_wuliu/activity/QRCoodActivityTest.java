/*
 * Checks that the company QR screen, opened after an admin login, shows the company name and a
 * drawn QR image.
 */
package com.dorravio.app.businss_wuliu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dorravio.app.businss_wuliu.JobTest;

import org.junit.Test;

public class QRCoodActivityTest extends JobTest {

    @Test
    public void companyQrCodeIsShown() throws Exception {
        loginAsAdmin();
        QRCoodActivity activity = open(QRCoodActivity.class);
        assertEquals("杭州示例物流有限公司", activity.mGroupName.getText().toString());
        assertNotNull(activity.mQrView.getDrawable());
    }
}
