/*
 * Holds the app's JPUSH_MESSAGE permission name as a string constant.
 */
package com.pelmevik.xkt;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.pelmevik.xkt.permission.JPUSH_MESSAGE";
  }
}
