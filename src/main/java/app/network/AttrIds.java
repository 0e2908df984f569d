/*
 * Holds attribute resource ids as static int fields equal to their name suffixes.
 */
package app.network;

public abstract class AttrIds {
    public static int attr_2130903041 = 2130903041;
    public static int attr_2130903042 = 2130903042;
}
