package com.a.a.b;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;

final class b_2 extends Observable<Object> {
  private final View a;

  b_2(View view) {
    this.a = view;
  }

  @Override protected void subscribeActual(Observer<? super Object> observer) {
    if (!com.jakewharton.rxbinding2.internal.Preconditions.checkMainThread(observer)) {
      return;
    }

    a_2 listener = new a_2(a, observer);
    observer.onSubscribe(listener);
    // This replaces any click listener already set on the view.
    a.setOnClickListener(listener);
  }

  static final class a_2 extends io.reactivex.android.MainThreadDisposable implements View.OnClickListener {
    private final View a;
    private final Observer<? super Object> b;

    a_2(View view, Observer<? super Object> observer) {
      this.a = view;
      this.b = observer;
    }

    /**
     * Clears the view's click listener outright, even if another listener was set after this one.
     */
    @Override protected void onDispose() {
      a.setOnClickListener(null);
    }

    @Override public void onClick(View v) {
      if (!isDisposed()) {
        b.onNext(com.jakewharton.rxbinding2.internal.Notification.INSTANCE);
      }
    }
  }
}
