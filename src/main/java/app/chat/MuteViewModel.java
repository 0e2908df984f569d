package app.chat;

import Se.K_2;
import Se.w_2;

import androidx.lifecycle.ViewModel;

public final class MuteViewModel extends ViewModel {
    private w_2 muted = Se.M_2.a(Boolean.FALSE);
    /**
     * This is the same object as muted, so setMuted writes show up here; it starts false.
     */
    private final K_2 mutedState = muted;

    public final K_2 getMutedState() {
        return this.mutedState;
    }

    public final void setMuted(boolean muted) {
        this.muted.setValue(Boolean.valueOf(muted));
    }
}
