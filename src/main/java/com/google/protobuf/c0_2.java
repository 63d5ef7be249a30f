/*
 * Loading this class runs v_2.a() once, in its static initialiser.
 */
package com.google.protobuf;

public final class c0_2 implements p1_2 {
  static {
    v_2.a();
  }
}
