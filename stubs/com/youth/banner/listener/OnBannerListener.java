// Stand-in for Banner 1.4.10: page click with a 0-based position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
