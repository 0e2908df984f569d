/*
 * Supplies the body of the header trailing-content lambda. It reads a value typed H1.t_2 from the
 * composer, builds a modifier from it with j_2.b, and hands the results of e_2.c and i_2.a,
 * together with that modifier, to X_2.a. invoke adapts the generic two-argument call to this
 * method.
 */
package app.chat;

import C0.p_2;

import K7.T_2;

import V0.t0_2;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.i0_2;

import bd.j_2;

import kotlin.jvm.functions.Function2;

import q1.e_2;
import q1.i_2;

import x0.X_2;

final class ComposableSingletonsLambda implements Function2 {
    public static final ComposableSingletonsLambda instance = new ComposableSingletonsLambda();

    ComposableSingletonsLambda() {
    }

    public final void renderHeaderTrailingContent(C0.m_2 composer, int i) {
        // The body runs unless the low two bits of i equal 2 and composer.h() returns true. For i
        // = 2 that call decides; for i = 3 the body always runs. Otherwise only composer.K() is
        // called.
        if ((i & 3) != 2 || !composer.h()) {
            if (p_2.H()) {
                p_2.Q(-1141636758, i, -1, "io.getstream.chat.android.compose.invitor.ComposableSingletons$ChannelListHeaderTrailingContentKt.lambda-1.<anonymous> (ChannelListHeaderTrailingContent.kt:57)");
            }
            H1.t_2 density = (H1.t_2) composer.t(i0_2.k());
            Modifier modifierHeaderModifier = j_2.b(androidx.compose.foundation.layout.t_2.y(Modifier.Companion, null, false, 3, null), density);
            X_2.a(e_2.c(K7.O_2.B0, composer, 0), i_2.a(T_2.w0, composer, 0), modifierHeaderModifier, t0_2.b.a(), composer, 3072, 0);
            if (p_2.H()) {
                p_2.P();
                return;
            }
            return;
        }
        composer.K();
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The second argument is unboxed through Number.intValue, and the call returns Be.H_2.a
        // whatever was drawn.
        renderHeaderTrailingContent((C0.m_2) obj, ((Number) obj2).intValue());
        return Be.H_2.a;
    }
}
