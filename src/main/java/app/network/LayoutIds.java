/*
 * Holds one layout resource id, equal to its name suffix.
 */
package app.network;

public abstract class LayoutIds {
    public static int layout_2131558557 = 2131558557;
}
