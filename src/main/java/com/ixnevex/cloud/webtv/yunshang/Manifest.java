/*
 * Holds the app's custom permission names as string constants: one for C2D messages and one for
 * receiving MiPush messages.
 */
package com.ixnevex.cloud.webtv.yunshang;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.ixnevex.cloud.webtv.gujiao.permission.C2D_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.ixnevex.cloud.webtv.gujiao.permission.MIPUSH_RECEIVE";
  }
}
