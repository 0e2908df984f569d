package app.chat;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import androidx.lifecycle.ViewModel;

public final class MuteViewModel extends ViewModel {
    private MutableStateFlow<Boolean> muted = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /**
     * This is the same object as muted, so setMuted writes show up here; it starts false.
     */
    private final StateFlow<Boolean> mutedState = muted;

    public final StateFlow<Boolean> getMutedState() {
        return this.mutedState;
    }

    public final void setMuted(boolean muted) {
        this.muted.setValue(Boolean.valueOf(muted));
    }
}
