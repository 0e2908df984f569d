/*
 * Holds a single lambda, built when the class loads from ComposableSingletonsLambda.instance and
 * shared by every caller.
 */
package app.chat;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons {
    public static final ComposableSingletons instance = new ComposableSingletons();
    /**
     * The key passed here matches the one ComposableSingletonsLambda passes to p_2.Q.
     */
    public static Function2 headerTrailingContentLambda = K0.c_2.c(-1141636758, false, ComposableSingletonsLambda.instance);

    public final Function2 getHeaderTrailingContentLambda() {
        return headerTrailingContentLambda;
    }
}
