/*
 * Check box whose button tint comes either from the buttonTint attribute or from a list built from
 * theme colors. The constructor wraps the context in a theme overlay, applies any explicit tint
 * and records the useMaterialThemeColors flag. onAttachedToWindow applies the theme list only when
 * the flag is set and no tint is present, and setUseMaterialThemeColors switches it on or off
 * later. The theme list is built once and cached in tintList.
 */
package app.material;

import app.res.Attributes;
import app.res.ResourceIds;
import app.res.Styles;

import colors.MaterialColors;

import resources.MaterialResources;

import theme.ThemeOverlay;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.ThemeEnforcement;

public class TintedCheckBox extends AppCompatCheckBox {

    /**
     * Default style resource, used both by the theme overlay wrap and by the attribute lookup.
     */
    private static final int DEF_STYLE_RES = Styles.defaultCheckBox;

    /**
     * The states used in the tint {@link ColorStateList}.
     */
    private static final int[][] STATE_LIST = new int[][] {
        new int[] { 
            android.R.attr.state_enabled, 
            android.R.attr.state_checked
        }, // state #0, checked, enabled
        new int[] {
            android.R.attr.state_enabled,
            -android.R.attr.state_checked
        }, // state #1, unchecked, enabled
        new int[] {
            -android.R.attr.state_enabled,
            android.R.attr.state_checked
        }, // state #2, checked, disabled
        new int[] {
            -android.R.attr.state_enabled,
            -android.R.attr.state_checked
        }  // state #3, unchecked, disabled
    };

    /**
     * Cached theme tint list: null until first built, then reused for the life of the view.
     */
    private ColorStateList tintList;
    private boolean useMaterialThemeColors;

    public TintedCheckBox(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, Attributes.checkBoxStyle);
    }

    public TintedCheckBox(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(
            ThemeOverlay.wrap(context, attributeSet, defStyleAttr, DEF_STYLE_RES),
            attributeSet,
            defStyleAttr
        );

        // Get the modified context
        context = getContext();

        // Attributes are read from getContext(), the overlay-wrapped context, so values from the
        // overlay theme are visible.
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(
            context,
            attributeSet,
            ResourceIds.checkBox,
            defStyleAttr, 
            DEF_STYLE_RES
        );

        if (attributes.hasValue(ResourceIds.checkBoxButtonTint)) {
            CompoundButtonCompat.setButtonTintList(
                this, 
                MaterialResources.getColorStateList(
                    context,
                    attributes,
                    ResourceIds.checkBoxButtonTint
                )
            );
        }

        this.useMaterialThemeColors =
            attributes.getBoolean(ResourceIds.checkBoxUseMaterialThemeColors, false);
        
        // The TypedArray must be recycled once, after all reads from it.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.tintList != null) {
            return this.tintList;
        }

        int colorControlActivated = MaterialColors.resolveColor(
            this,
            Attributes.colorControlActivated
        );
        int colorOnSurface = MaterialColors.resolveColor(
            this,
            Attributes.colorOnSurface
        );
        int colorSurface = MaterialColors.resolveColor(
            this,
            Attributes.colorSurface
        );

        // Entry i of this array is the color for state set i in STATE_LIST: checked and enabled,
        // unchecked and enabled, then the two disabled states.
        int [] other = new int [STATE_LIST.length];
        
        // The checked enabled state passes the activated color at fraction 1. The unchecked
        // enabled state passes colorOnSurface at 0.54, and both disabled states pass it at 0.38.
        // Each of these is blended with colorSurface.
        other[0] = MaterialColors.blend(
            colorSurface,
            colorControlActivated,
            1f
        );
        other[1] = MaterialColors.blend(
            colorSurface,
            colorOnSurface,
            0.54f
        );
        other[2] = MaterialColors.blend(
            colorSurface,
            colorOnSurface,
            0.38f
        );
        other[3] = MaterialColors.blend(
            colorSurface,
            colorOnSurface,
            0.38f
        );

        return (this.tintList = new ColorStateList(STATE_LIST, other));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.useMaterialThemeColors) {
            // An existing tint, such as one from buttonTint, takes precedence here; the flag alone
            // does not replace it.
            if (CompoundButtonCompat.getButtonTintList(this) == null) {
                this.setUseMaterialThemeColors(true);
            }
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (this.useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(
                this, 
                this.getMaterialThemeColorsTintList()
            );
        }
        else {
            // Turning the flag off clears any button tint, including one set from the buttonTint
            // attribute.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
