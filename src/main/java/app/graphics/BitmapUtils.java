package app.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Turns a Drawable into a Bitmap of the requested size, reusing the drawable's own bitmap where it
 * can.
 */
public abstract class BitmapUtils {
	
    /**
     * A null config accepts whatever config a BitmapDrawable already has, and falls back to
     * ARGB_8888 when drawing.
     */
    public static final Bitmap toBitmap(Drawable drawable, int width, int height, Bitmap.Config config) {
        // If the drawable is already a BitmapDrawable with a matching config
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            
            if (bitmap == null) {
                throw new IllegalArgumentException("bitmap is null");
            }
            
            // The bitmap returned here is the drawable's own instance, not a copy, so recycling it
            // affects the drawable.
            if (config == null || bitmap.getConfig() == config) {
                // Check if we need to scale
                if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
                    return bitmap;
                }
                
                // Scale the bitmap
                return Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
        }
        
        // Save original bounds
        Rect originalBounds = drawable.getBounds();
        // getBounds returns the drawable's live Rect, which setBounds overwrites, so the four
        // values are copied out first.
        int lft = originalBounds.left;
        int top = originalBounds.top;
        int rgt = originalBounds.right;
        int bot = originalBounds.bottom;
        
        // Create the bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, 
                                          config != null ? config : Bitmap.Config.ARGB_8888);
        
        // Set bounds for the drawable
        drawable.setBounds(0, 0, width, height);
        
        // Draw the drawable on the canvas
        Canvas canvas = new Canvas(bitmap);
        // The drawable is drawn at size width by height, starting at 0,0.
        drawable.draw(canvas);
        
        // Restore original bounds
        drawable.setBounds(lft, top, rgt, bot);
        
        return bitmap;
    }
    
    public static Bitmap toBitmap(Drawable drawable, int width, int height, Bitmap.Config config, 
                                int mask, Object notUsed) {
        // Bit 1 takes the intrinsic width, bit 2 the intrinsic height, bit 4 drops the config. For
        // example, mask = 3 keeps the config but uses both intrinsic sizes. notUsed is ignored.
        if ((mask & 1) != 0) {
            width = drawable.getIntrinsicWidth();
        }
        if ((mask & 2) != 0) {
            height = drawable.getIntrinsicHeight();
        }
        if ((mask & 4) != 0) {
            config = null;
        }
        
        return toBitmap(drawable, width, height, config);
    }
}
