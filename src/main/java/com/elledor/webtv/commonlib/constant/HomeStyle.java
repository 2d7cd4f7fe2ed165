package com.elledor.webtv.commonlib.constant;

/**
 * Layout variant of the practice home page: the default one and the Qixia and Taian site styles.
 */
public enum HomeStyle {
    NORMAL,
    QIXIA,
    TAIAN
}
