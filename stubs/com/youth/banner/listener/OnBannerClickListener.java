// Stand-in for Banner 1.4.10: page click with a 1-based position.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
