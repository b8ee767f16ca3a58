package com.a.a.b;

import android.view.View;

import b.b.e_2;
import b.b.g_2;

final class b_2 extends e_2<Object> {
  private final View a;

  b_2(View view) {
    this.a = view;
  }

  @Override protected void a(g_2<? super Object> observer) {
    if (!com.a.a.a.b_2.a(observer)) {
      return;
    }

    a_2 listener = new a_2(a, observer);
    observer.a(listener);
    // This replaces any click listener already set on the view.
    a.setOnClickListener(listener);
  }

  static final class a_2 extends b.b.a.a_2 implements View.OnClickListener {
    private final View a;
    private final g_2<? super Object> b;

    a_2(View view, g_2<? super Object> observer) {
      this.a = view;
      this.b = observer;
    }

    /**
     * Clears the view's click listener outright, even if another listener was set after this one.
     */
    @Override protected void g_() {
      a.setOnClickListener(null);
    }

    @Override public void onClick(View v) {
      if (!b()) {
        b.a_(com.a.a.a.a_2.INSTANCE);
      }
    }
  }
}
