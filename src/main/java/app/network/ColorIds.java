/*
 * Holds color resource ids as public static int fields, each set to the number in its own name.
 */
package app.network;

public abstract class ColorIds {
    /**
     * These fields are not final, so readers get the current value at run time rather than a
     * compile-time constant, and any code can reassign them.
     */
    public static int color_2131099765 = 2131099765;
    public static int color_2131100448 = 2131100448;
    public static int color_2131100456 = 2131100456;
    public static int color_2131100458 = 2131100458;
    public static int color_2131100460 = 2131100460;
    public static int color_2131100462 = 2131100462;
    public static int color_2131100464 = 2131100464;
    public static int color_2131100466 = 2131100466;
    public static int color_2131100468 = 2131100468;
    public static int color_2131100470 = 2131100470;
    public static int color_2131100472 = 2131100472;
    public static int color_2131100473 = 2131100473;
    public static int color_2131100474 = 2131100474;
    public static int color_2131100477 = 2131100477;
    public static int color_2131100479 = 2131100479;
    public static int color_2131100480 = 2131100480;
    public static int color_2131100481 = 2131100481;
    public static int color_2131100483 = 2131100483;
    public static int color_2131100485 = 2131100485;
    public static int color_2131100487 = 2131100487;
}
