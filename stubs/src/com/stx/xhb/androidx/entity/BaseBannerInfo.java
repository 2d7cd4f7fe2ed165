// Stand-in for XBanner (io.github.xiaohaibin:XBanner, not served here): what a banner item offers the banner (image and title).
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
