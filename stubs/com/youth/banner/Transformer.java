// Stand-in for Banner 1.4.10: the page animations callers pick by name.
package com.youth.banner;

import android.support.v4.view.ViewPager;

import com.youth.banner.transformer.DefaultTransformer;

public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;
}
