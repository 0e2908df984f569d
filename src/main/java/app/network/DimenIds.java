/*
 * Holds one dimension resource id, equal to its name suffix.
 */
package app.network;

public abstract class DimenIds {
    public static int dimen_2132017165 = 2132017165;
}
