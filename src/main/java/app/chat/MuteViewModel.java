package app.chat;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import androidx.lifecycle.ViewModel;

public final class MuteViewModel extends ViewModel {
    private MutableStateFlow<Boolean> connected = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /**
     * This is the same object as connected, so setConnected writes show up here; it starts false.
     */
    private final StateFlow<Boolean> connectedState = connected;

    public final StateFlow<Boolean> getConnectedState() {
        return this.connectedState;
    }

    public final void setConnected(boolean connected) {
        this.connected.setValue(Boolean.valueOf(connected));
    }
}
