/*
 * Checks the photo viewer's counter, current photo over total and counting from 1, as the pager
 * moves, and that its back button closes the viewer.
 */
package com.dorravio.app.businss_wuliu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.R;

import org.junit.Test;

public class PhotoViewerActivityTest extends JobTest {

    @Test
    public void thePhotoViewerCountsThePhotosAsTheyAreSwiped() {
        // photoList is static, so it is cleared before this test's two photos are added; position
        // 0 then shows 1/2.
        PhotoViewerActivity.photoList.clear();
        PhotoViewerActivity.photoList.add("https://app.example/upload/a.jpg");
        PhotoViewerActivity.photoList.add("https://app.example/upload/b.jpg");
        PhotoViewerActivity viewer = open(PhotoViewerActivity.class, new Intent().putExtra("position", 0));
        assertEquals("1/2", viewer.photoNumText.getText().toString());
        viewer.photoPager.setCurrentItem(1);
        assertEquals("2/2", viewer.photoNumText.getText().toString());
        tap(viewer.findViewById(R.id.iv_back_photoviewer));
        assertTrue(viewer.isFinishing());
    }
}
