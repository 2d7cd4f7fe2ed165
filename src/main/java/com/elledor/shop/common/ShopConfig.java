/*
 * Holds two int mode constants, valued 1 and 2.
 */
package com.elledor.shop.common;

public class ShopConfig {
    public static final int MODE_ONE=1;
    public static final int MODE_TWO=2;
}
