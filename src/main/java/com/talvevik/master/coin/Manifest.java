/*
 * Holds the permission name string for this app's C2D messages.
 */
package com.talvevik.master.coin;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.talvevik.master.coin.permission.C2D_MESSAGE";
  }
}
