/*
 * Holds style resource ids as mutable static int fields, each equal to the number in its own name.
 */
package app.network;

public abstract class StyleIds {
    public static int style_2131820545 = 2131820545;
    public static int style_2131820546 = 2131820546;
    public static int style_2131820547 = 2131820547;
    public static int style_2131820548 = 2131820548;
    public static int style_2131820550 = 2131820550;
    public static int style_2131820551 = 2131820551;
}
