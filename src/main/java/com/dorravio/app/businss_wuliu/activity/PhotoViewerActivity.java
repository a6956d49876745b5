/*
 * Full-screen photo pager that shows a shared static photo list with a "current/total" counter.
 * initView looks up the views, sets the adapter and jumps to the page given in the "position"
 * extra. initListener updates the counter on each page change and closes the screen from the back
 * button.
 */
package com.dorravio.app.businss_wuliu.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.adapter.PhotoPagerAdapter;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.view.ViewPagerTry;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static and shared by every instance: callers must fill it before starting the screen, since
     * this class only reads it and never fills or clears it.
     */
    static List<Object> photoList = new ArrayList<>();
    ImageView backView;
    ViewPagerTry photoPager;
    TextView photoNumText;
    TextView statusBarView;
    int currentPosition;
    PhotoPagerAdapter photoAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_viewer;
    }

    @Override
    public void initView() {
        backView = (ImageView) this.findViewById(R.id.iv_back_photoviewer);
        photoPager = (ViewPagerTry) this.findViewById(R.id.vp_photo_show);
        photoNumText = (TextView) this.findViewById(R.id.tv_bar_photoNum);
        // Used as a zero-based pager index; when the extra is missing, the default 1 opens the
        // second photo.
        currentPosition = getIntent().getIntExtra("position", 1);
        photoAdapter = new PhotoPagerAdapter(this, photoList);
        photoPager.setAdapter(photoAdapter);
        photoPager.setCurrentItem(currentPosition);
        // The counter is one-based: with position 0 and five photos it reads "1/5".
        photoNumText.setText((currentPosition + 1) + "/" + photoList.size());
        statusBarView = (TextView) findViewById(R.id.tv_status);

    }

    @Override
    public void initData() {
        //设置statusbar大小
        statusBarView.setHeight(ToolbarUtils.getStatusBarHeight((Context) this));
    }

    @Override
    protected void initListener() {
        backView.setOnClickListener(this);
        photoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                // Same one-based counter as initView: page 2 of 4 shows "3/4".
                photoNumText.setText((position + 1) + "/" + photoList.size());
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Only the back button is routed here; any other view id is ignored.
     */
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_back_photoviewer) {
            finish();
        }
    }


}
