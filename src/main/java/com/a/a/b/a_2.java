package com.a.a.b;

import android.view.View;

import b.b.e_2;

/** Static factory method for an observable of view click events. */
public final class a_2 {
  /**
   * Each call returns a new b_2 tied to the given view.
   */
  public static e_2<Object> a(View view) {
    com.a.a.a.b_2.a(view, "view == null");
    return new b_2(view);
  }
}
