// Stand-in for Banner 1.4.10: a ViewPager over the items, each page made and filled by the ImageLoader, a row of dots,
// auto-advancing (wrapping round) every delayTime ms while attached; a page click reports its position.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> items = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerClickListener bannerClickListener;
    private int delayTime = 2000;
    private boolean attached;

    /**
     * The library's pager puts a copy of the last page before the first and of the first after the
     * last, so its autoplay always moves one page forward; here, wrapping from the last page
     * scrolls back across every page to the first. A touch also does not pause this timer, as it
     * does in the library.
     */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % items.size(), true);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(8);
        indicator.setPadding(padding, padding, padding, padding);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        indicator.setGravity(Gravity.CENTER);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            // A transformer without a public no-arg constructor leaves the plain slide.
        }
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /** BannerConfig.CENTER, or a Gravity value for the dots row. */
    public Banner setIndicatorGravity(int gravity) {
        indicator.setGravity(gravity == BannerConfig.CENTER ? Gravity.CENTER : gravity);
        return this;
    }

    /** Page clicks, position 1-based. */
    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        this.bannerClickListener = listener;
        return this;
    }

    public Banner setImages(List<?> images) {
        items.clear();
        if (images != null) {
            items.addAll(images);
        }
        return this;
    }

    public Banner start() {
        viewPager.setAdapter(new BannerAdapter());
        buildDots();
        selectDot(0);
        restartAutoPlay();
        return this;
    }

    /** Replaces the items and starts over from the first. */
    public void update(List<?> images) {
        setImages(images);
        start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private void restartAutoPlay() {
        handler.removeCallbacks(autoPlay);
        if (attached && items.size() > 1) {
            handler.postDelayed(autoPlay, delayTime);
        }
    }

    private void buildDots() {
        indicator.removeAllViews();
        if (items.size() < 2) {
            return;
        }
        int size = dp(6);
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicator.addView(dot, params);
        }
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private final class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View page = imageLoader != null ? imageLoader.createImageView(getContext()) : new View(getContext());
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), items.get(position), page);
            }
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerClickListener != null) {
                        bannerClickListener.OnBannerClick(position + 1);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
