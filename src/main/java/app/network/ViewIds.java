/*
 * Holds view resource ids, each equal to its name suffix.
 */
package app.network;

public abstract class ViewIds {
    public static int view_2131362259 = 2131362259;
    public static int view_2131362477 = 2131362477;
}
