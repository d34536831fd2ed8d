/*
 * Draws one filled circle under a day label as a line background span, offset 20 pixels to the
 * right of the label's middle, the mirror of the other two space decorators. The paint's colour is
 * swapped in and restored afterwards.
 */
package com.zaltadex.hci.Utilities;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import androidx.annotation.NonNull;

public class EventSpaceDecorator3 implements LineBackgroundSpan {


    private int color;
    private int radius;

    /**
     * Parameters are (radius, color), the reverse of the field order.
     */
    public EventSpaceDecorator3( int radius, int color) {
        this.color = color;
        this.radius = radius;
    }

    @Override
    public void drawBackground(@NonNull Canvas canvas,
                               @NonNull Paint paint,
                               int left,
                               int right,
                               int top,
                               int baseline,
                               int bottom,
                               @NonNull CharSequence charSequence,
                               int start,
                               int end,
                               int lineNum) {

        int oldColor = paint.getColor();
        // A colour of 0 means the paint keeps its current colour.
        if (color != 0) {
            paint.setColor(color);
        }
        // With left 0, right 100, bottom 40 and radius 5, the centre is (70, 45), 40 pixels right
        // of the left-offset circle.
        canvas.drawCircle((left + right) / 2 + 20, bottom + radius, radius, paint);
        // Restores the shared Paint's colour so later drawing is not tinted by the circle.
        paint.setColor(oldColor);

    }
}
