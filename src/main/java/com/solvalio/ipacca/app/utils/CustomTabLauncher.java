/*
 * Opens web pages in a Custom Tab with a share item, the page title, the burgundy color resource
 * on the toolbar and a back arrow as the close button. openServerPage reads the server base
 * address from Firebase Remote Config, picking the key by locale, and appends the page. Both entry
 * points build the same tab. The close icon must be a Bitmap, so loadDrawableBitmap turns the
 * drawable resource into one.
 */
package com.solvalio.ipacca.app.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;

import ca.solvalio.ipac.R;

public class CustomTabLauncher {
	private static Bitmap loadDrawableBitmap(Context context, int drawableResId) {
		Drawable drawable = android.support.v4.content.ContextCompat.getDrawable(context, drawableResId);
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			return bitmapDrawable.getBitmap();
		} else if (drawable instanceof VectorDrawable) {
			return vectorToBitmap((VectorDrawable) drawable);
		} else {
			// Reached for any drawable that is neither a bitmap nor a platform vector, so the
			// close icon resource must be one of those two.
			throw new IllegalArgumentException("Unable to convert to bitmap");
		}
	}

	@TargetApi(21)
	private static Bitmap vectorToBitmap(VectorDrawable vectorDrawable) {
		// Renders the vector at its intrinsic size into a new ARGB bitmap, with bounds matching
		// the canvas.
		Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
				vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		vectorDrawable.draw(canvas);
		return bitmap;
	}

	public static void openCustomTab(Context context, Uri uri) {
		android.support.customtabs.CustomTabsIntent tab = new android.support.customtabs.CustomTabsIntent.Builder()
				.addDefaultShareMenuItem()
				.setToolbarColor(context.getResources().getColor(R.color.burgundy))
				.setShowTitle(true)
				.setCloseButtonIcon(loadDrawableBitmap(context, R.drawable.ic_arrow_back_24dp))
				.build();

		tab.launchUrl(context, uri);
	}

	public static void openServerPage(Context context, String page) {
		String destination = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("server_home");
		// Any language code starting with fr switches to the server_home_fr key.
		if (context.getResources().getConfiguration().locale.getLanguage().startsWith("fr"))
			destination = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("server_home_fr");

		android.support.customtabs.CustomTabsIntent tab = new android.support.customtabs.CustomTabsIntent.Builder()
				.addDefaultShareMenuItem()
				.setToolbarColor(context.getResources().getColor(R.color.burgundy))
				.setShowTitle(true)
				.setCloseButtonIcon(loadDrawableBitmap(context, R.drawable.ic_arrow_back_24dp))
				.build();

		// page is appended as is, with no separator added, so any slash must come from the key's
		// value or from the caller.
		tab.launchUrl(context, Uri.parse(destination + page));
	}
}
