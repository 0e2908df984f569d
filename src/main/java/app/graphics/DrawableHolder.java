package app.graphics;

import android.graphics.drawable.Drawable;

/**
 * Holds one Drawable that can be read and replaced.
 */
public interface DrawableHolder {
	
	/**
	 * Returns the drawable.
	 * 
	 * @return the {@link Drawable}.
	 */
	Drawable getDrawable();
	
	/**
	 * Sets the new value.
	 * 
	 * @param drawable the value to set.
	 */
	void setDrawable(Drawable drawable);
}
