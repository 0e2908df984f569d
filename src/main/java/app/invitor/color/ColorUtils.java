package app.invitor.color;

import Me.j_2;

import android.graphics.Color;

public abstract class ColorUtils {
    /**
     * Alpha is kept as given; only red, green and blue are multiplied by ratio.
     */
    public static final int scaleColor(final int color, final float ratio) {
        final int a = Color.alpha(color);
        final int r = Je.a_2.d(Color.red(color) * ratio);
        final int g = Je.a_2.d(Color.green(color) * ratio);
        final int b = Je.a_2.d(Color.blue(color) * ratio);
        return Color.argb(a, j_2.h(r, 255), j_2.h(g, 255), j_2.h(b, 255));
    }
}
