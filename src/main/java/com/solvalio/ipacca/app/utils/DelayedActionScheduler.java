/*
 * Delays the start notice by one second, then keeps the started state for at least one second
 * before stopping, with all callbacks on the main thread.
 */
package com.solvalio.ipacca.app.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class DelayedActionScheduler {
	private long startTime;
	private Listener listener;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable startRunnable = new Runnable() {
		@Override
		public void run() {
			notifyStarted();
		}
	};
	private Runnable stopRunnable = new Runnable() {
		@Override
		public void run() {
			notifyStopped();
		}
	};

	public DelayedActionScheduler(Listener listener) {
		this.listener = listener;
	}

	private void notifyStarted() {
		startTime = SystemClock.uptimeMillis();
		if (listener != null)
			listener.onStarted();
	}

	private void notifyStopped() {
		startTime = 0;
		if (listener != null)
			listener.onStopped();
	}

	public void schedule(boolean start) {
		// Clearing both runnables means only the latest call takes effect.
		handler.removeCallbacks(stopRunnable);
		handler.removeCallbacks(startRunnable);

		if (start) {
			handler.postDelayed(startRunnable, 1000);
		} else if (startTime < 0) {
			notifyStarted();
		} else {
			// startTime now holds elapsed time. Example: started at 5000 and stopped at 5400 gives
			// 400, so the stop is posted 600 ms later. If no start ran, elapsed is the whole
			// uptime, normally past 1000, so the stop fires at once.
			startTime = SystemClock.uptimeMillis() - startTime;
			if (startTime < 1000) {
				handler.postDelayed(stopRunnable, 1000 - startTime);
			} else {
				notifyStopped();
			}
		}
	}

	public interface Listener {
		void onStarted();
		void onStopped();
	}
}
