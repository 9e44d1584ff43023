/*
 * Holds one permission name as a compile-time string constant.
 */
package com.dradaro.weapons.android;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.dradaro.weapons.android.cn.permission.JPUSH_MESSAGE";
  }
}
