package com.a.a.b;

import android.view.View;

import io.reactivex.Observable;

/** Static factory method for an observable of view click events. */
public final class a_2 {
  /**
   * Each call returns a new b_2 tied to the given view.
   */
  public static Observable<Object> a(View view) {
    com.jakewharton.rxbinding2.internal.Preconditions.checkNotNull(view, "view == null");
    return new b_2(view);
  }
}
