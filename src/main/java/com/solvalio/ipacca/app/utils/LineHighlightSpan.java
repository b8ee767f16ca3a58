package com.solvalio.ipacca.app.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.style.LineBackgroundSpan;

/**
 * Creates a line behind text to highlight it.
 */
public class LineHighlightSpan implements LineBackgroundSpan {
	private int color;
	private Path path;

	public LineHighlightSpan(int color) {
		this.color = color;
	}

	private int fadeColor(int color) {
		int alpha = Color.alpha(color);
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);

		// Keeps 20% of the original alpha. For example, 255 becomes 51.
		alpha = Math.round(alpha * 0.2f);

		return Color.argb(alpha, r, g, b);
	}

	@Override
	public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lnum) {
		// Measures from the start of the text, not from start, so the width covers everything up
		// to end.
		float textWidth = p.measureText(text, 0, end);

		// The path is built once and reused. Later lines and changed bounds keep the first line's
		// shape.
		if (path == null) {
			// Calculate path
			path = new Path();
			path.setLastPoint(left, bottom - 5);
			// The band starts at top + bottom/1.65, then runs down to 10 px above the bottom.
			path.lineTo(left, top + (bottom / 1.65f));
			path.lineTo(textWidth, top + (bottom / 1.65f));
			path.lineTo(textWidth, bottom - 10);
			path.lineTo(left, bottom - 10);
		}

		// A new Paint is made on every draw.
		Paint pp = new Paint();
		pp.setColor(fadeColor(color));
		pp.setStyle(Paint.Style.FILL);

		c.drawPath(path, pp);
	}
}
