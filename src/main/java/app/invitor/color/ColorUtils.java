/*
 * Scales a color's red, green and blue channels by a ratio while keeping its alpha.
 */
package app.invitor.color;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import android.graphics.Color;

public abstract class ColorUtils {
    /**
     * Each channel is multiplied by ratio, rounded and capped at 255: red 200 at ratio 1.5 gives
     * 300, which is stored as 255, while 100 at ratio 0.5 gives 50.
     */
    public static final int scaleColor(final int color, final float ratio) {
        final int a = Color.alpha(color);
        final int r = MathKt.roundToInt(Color.red(color) * ratio);
        final int g = MathKt.roundToInt(Color.green(color) * ratio);
        final int b = MathKt.roundToInt(Color.blue(color) * ratio);
        return Color.argb(a, RangesKt.coerceAtMost(r, 255), RangesKt.coerceAtMost(g, 255), RangesKt.coerceAtMost(b, 255));
    }
}
