/*
 * Exposes an app bar's scroll offset and range, and a request to collapse it.
 */
package com.solvalio.ipacca.app.behaviours;

public interface AppBarTracker {
	int getScrollOffset();

	int getScrollRange();

	boolean tryCollapse();
}
