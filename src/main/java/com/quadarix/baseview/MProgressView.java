/*
 * Draws a filled disc in one fixed colour, centred in the view, with a diameter equal to the
 * view's shorter side; nothing animates.
 */
package com.quadarix.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.quadarix.basectrl.MView;

/** The loading spinner: a plain placeholder disc that shows while something loads. */
public class MProgressView extends MView {

    public MProgressView(Context context) {
        super(context);
    }

    public MProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF3399FF);
        // An 80×40 view gets radius 20 at (40, 20), so the disc fills the height and leaves
        // margins at the sides.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
