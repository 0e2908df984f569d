/*
 * Places a badge drawable on an anchor view. attach first sizes the badge to the view's drawing
 * rectangle and lets the badge compute its coordinates, then hosts it either as the foreground of
 * the badge's custom parent or in the view's overlay. detach clears whichever host applies, so the
 * custom parent must be the same at detach time as at attach time.
 */
package app.badge;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BadgeUtils {
    // When true, a badge without a custom parent is rejected instead of going to the view overlay.
    public static final boolean throwOnNullParent = false;

    public static void attach(BadgeDrawable drawable, View view, FrameLayout frameLayout) {
        updateBounds(drawable, view, frameLayout);

        if (drawable.getCustomBadgeParent() != null) {
            drawable.getCustomBadgeParent().setForeground(drawable);
        } else {
            if (throwOnNullParent) {
                throw new IllegalArgumentException("Trying to reference null customBadgeParent");
            }

            // With no custom parent, the view's overlay draws the badge over the view without
            // changing its layout.
            view.getOverlay().add(drawable);
        }
    }

    public static void detach(BadgeDrawable drawable, View attachedView) {
        if (drawable == null) {
            return;
        }

        // Badges without a custom parent were added to the view overlay.
        if (throwOnNullParent || drawable.getCustomBadgeParent() != null) {
            drawable.getCustomBadgeParent().setForeground(null);
        } else {
            attachedView.getOverlay().remove(drawable);
        }
    }

    public static void updateBounds(BadgeDrawable drawable, View view, FrameLayout frameLayout) {
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        drawable.setBounds(rect);
        drawable.updateBadgeCoordinates(view, frameLayout);
    }

    /**
     * Example: x=10.6, y=5, halfWidth=3, halfHeight=2 gives left 7, top 3, right 13, bottom 7,
     * because the int cast truncates toward zero instead of rounding.
     */
    public static void setRectCentered(Rect rect, float x, float y, float halfWidth, float halfHeight) {
        int left = (int) (x - halfWidth);
        int top = (int) (y - halfHeight);
        int right = (int) (x + halfWidth);
        int bottom = (int) (y + halfHeight);
        rect.set(left, top, right, bottom);
    }
}
