// Stand-in for Banner 1.4.10: the plain slide between pages (leaves the pages as the pager places them).
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
    }
}
