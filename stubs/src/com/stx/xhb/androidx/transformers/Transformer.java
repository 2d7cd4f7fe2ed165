// Stand-in for XBanner (io.github.xiaohaibin:XBanner, not served here): the page change effects a banner can use.
package com.stx.xhb.androidx.transformers;

public enum Transformer {
    Default,
    Scale
}
