/*
 * Works with an AppBarTracker to steer flings against a collapsing app bar. A fling with positive
 * dy asks the tracker to collapse. A fling the other way, with the first item fully visible, is
 * swallowed while the tracker's offset lies within its range. Other nested pre-scrolls go to
 * RecyclerView as usual.
 */
package com.solvalio.ipacca.app.behaviours;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CustomRecyclerView extends RecyclerView {
	private LinearLayoutManager layoutManager;
	private AppBarTracker appBarTracker;

	public CustomRecyclerView(Context context) {
		this(context, null);
	}

	public CustomRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAppBarTracking(AppBarTracker tracker) {
		appBarTracker = tracker;
	}

	@Override
	public void setLayoutManager(LayoutManager layoutManager) {
		super.setLayoutManager(layoutManager);
		// Casts whatever manager is set, so only a LinearLayoutManager or a subclass may be used;
		// null passes the cast.
		this.layoutManager = (LinearLayoutManager) getLayoutManager();
	}

	@Override
	public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
		// Non-touch (fling) scroll: collapse the app bar when scrolling down,
		// consume the scroll at the top of the list while the app bar is still collapsed
		if (type == ViewCompat.TYPE_NON_TOUCH && isNestedScrollingEnabled()) {
			if (dy > 0) {
				// The result is ignored, and the scroll still goes on to the parent below.
				appBarTracker.tryCollapse();
			} else if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
				int offset = appBarTracker.getScrollOffset();
				int range = appBarTracker.getScrollRange();
				// Example: offset -400 and range 400 pass, since -400 >= -400, and the method
				// returns true without calling the parent.
				if (offset >= -range) {
					consumed[1] = dy;
					return true;
				}
			}
		}

		boolean result = super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);

		// With nested scrolling off, any window shift the parent reports is reset to zero.
		if (offsetInWindow != null && !isNestedScrollingEnabled()) {
			if (offsetInWindow[1] != 0) {
				offsetInWindow[1] = 0;
			}
		}

		return result;
	}
}
