/*
 * Draws a button whose text and one side icon sit together in the middle. onDraw measures the text
 * after any transformation, adds the icon and padding, shifts the canvas by half the unused width,
 * then lets the normal drawing run.
 */
package com.solvalio.ipacca.app.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;

public class ActionButton extends AppCompatButton {
	public ActionButton(Context context) {
		super(context);
	}

	public ActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float textWidth;
		float iconWidth = 0;
		Drawable[] drawables = getCompoundDrawables();
		float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		TransformationMethod method = getTransformationMethod();

		CharSequence text;
		if (method != null)
			text = method.getTransformation(getText(), this);
		else
			text = getText();

		textWidth = getPaint().measureText(text.toString());

		// The right drawable wins over the left one. With neither, the button draws as usual.
		if (drawables[2] != null) {
			iconWidth = drawables[2].getIntrinsicWidth();
			// Example: view width 300, text 100, icon 24 and padding 8 give a body of 132, so the
			// canvas moves 84 px left. With no text, the padding is left out.
			float bodyWidth = textWidth + iconWidth + (textWidth > 0 ? getCompoundDrawablePadding() : 0);
			canvas.translate(- (viewWidth - bodyWidth) / 2, 0);
			super.onDraw(canvas);
		} else if (drawables[0] != null) {
			iconWidth = drawables[0].getIntrinsicWidth();
			float bodyWidth = textWidth + iconWidth + (textWidth > 0 ? getCompoundDrawablePadding() : 0);
			// Same shift, but to the right for a left icon.
			canvas.translate((viewWidth - bodyWidth) / 2, 0);
			super.onDraw(canvas);
		} else {
			super.onDraw(canvas);
		}
	}
}
