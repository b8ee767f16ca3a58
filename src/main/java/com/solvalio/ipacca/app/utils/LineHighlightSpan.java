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
		// Measures this line's own text, from start to end.
		float textWidth = p.measureText(text, start, end);

		// The path is built for each line from its own bounds.
		Path path = new Path();
		path.setLastPoint(left, bottom - 5);
		// The band starts at top + height/1.65, then runs down to 10 px above the bottom.
		path.lineTo(left, top + ((bottom - top) / 1.65f));
		path.lineTo(left + textWidth, top + ((bottom - top) / 1.65f));
		path.lineTo(left + textWidth, bottom - 10);
		path.lineTo(left, bottom - 10);

		// A new Paint is made on every draw.
		Paint pp = new Paint();
		pp.setColor(fadeColor(color));
		pp.setStyle(Paint.Style.FILL);

		c.drawPath(path, pp);
	}
}
