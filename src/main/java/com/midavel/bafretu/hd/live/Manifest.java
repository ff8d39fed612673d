/*
 * Exposes the package's custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.midavel.bafretu.hd.live;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.midavel.bafretu.hd.live.permission.C2D_MESSAGE";
  }
}
