package com.elledor.webtv.commonlib;

import com.elledor.webtv.commonlib.common.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void settingsReachCommonUtils() {
        assertEquals("http://127.0.0.1:18080/App_Config/", CommonUtils.getInstance().getConfigBaseUrl());
    }
}
