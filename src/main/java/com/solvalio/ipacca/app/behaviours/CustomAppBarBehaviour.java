/*
 * Extends the stock app bar behaviour so that, unless locked, an upward fling snaps the bar
 * straight to its collapsed offset. Offset and range come from an AppBarTracker set from outside,
 * and each snap is reported to an optional OffsetListener. Any other pre-scroll goes to the parent
 * behaviour.
 */
package com.solvalio.ipacca.app.behaviours;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class CustomAppBarBehaviour extends AppBarLayout.Behavior {
	/**
	 * When true, onNestedPreScroll skips the snap and acts like the stock behaviour.
	 */
	private boolean locked;
	private AppBarTracker tracker;
	private OffsetListener offsetListener;

	public CustomAppBarBehaviour() {
		super();
	}

	public CustomAppBarBehaviour(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
		super.onStopNestedScroll(coordinatorLayout, child, target, type);
	}

	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy,
			int[] consumed, int type) {

		if (locked) {
			super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
			return;
		}

		// Non-touch (fling) scroll upwards: snap the app bar to its collapsed offset
		if (type == ViewCompat.TYPE_NON_TOUCH && dy < 0) {
			// Example: offset -300 and dy -20 give -280. With range 400 the minimum is -400, so
			// the whole dy is consumed and the offset jumps to -400.
			int newOffset = getTopAndBottomOffset() - dy;
			// tracker is used without a null check, so setAppBarTracker must be called before any
			// unlocked fling.
			int minOffset = -tracker.getScrollRange();
			if (newOffset >= minOffset) {
				consumed[1] = dy;
				setTopAndBottomOffset(-tracker.getScrollRange());
				if (offsetListener != null)
					offsetListener.onOffsetChanged(-tracker.getScrollRange());
			}
		}

		super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
	}

	public void setOffsetListener(OffsetListener listener) {
		offsetListener = listener;
	}

	public void setAppBarTracker(AppBarTracker appBarTracker) {
		tracker = appBarTracker;
	}

	public void setLocked(boolean state) {
		locked = state;
	}

	public interface OffsetListener {
		void onOffsetChanged(int newVerticalOffset);
	}
}
