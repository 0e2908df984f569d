/*
 * Keeps the channel-list screen's state in a ViewModel as seven observable values: four in Compose
 * snapshot state and three in coroutine StateFlows. The constructor points each value's mutable
 * holder and its final read-only field at the same object, so whoever holds the object a getter
 * returned sees every setter write. Setters write straight through, with no checks and no derived
 * values, and getters hand out only the read-only types. No value depends on another, so callers
 * may set them in any order.
 */
package app.chat;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModel;

import app.chat.models.MemberStatus;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ChannelListViewModel extends ViewModel {
    /**
     * The same pattern holds for each pair below: the setter writes the private mutable field, and
     * the getter returns the final read-only field, which holds the same object.
     */
    private MutableStateFlow<Integer> requestCount;
    private final StateFlow<Integer> requestCountState;
    private MutableState<String> channelId;
    private final State<String> channelIdState;
    private MutableState<Integer> memberCount;
    private final State<Integer> memberCountState;
    /**
     * An int-specialized snapshot state, so setMemberStatus stores the int without boxing, while
     * the matching read-only field still exposes it as State<Integer>.
     */
    private MutableIntState memberStatus;
    private final State<Integer> memberStatusState;

    private MutableStateFlow<Boolean> connected;
    private final StateFlow<Boolean> connectedState;

    private MutableStateFlow<Integer> eventParticipation;
    private final StateFlow<Integer> eventParticipationState;

    private MutableState<Boolean> messagingAllowed;
    private final State<Boolean> messagingAllowedState;

    public ChannelListViewModel() {
        // One boxed zero starts both requestCount and memberCount.
        Integer numValue = 0;
        // channelId and eventParticipation start from null, so readers must allow null until a setter
        // runs; setChannelId may pass null again.
        this.channelId = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this.channelIdState = this.channelId;

        // connected starts false and stays false until setConnected(true) runs.
        this.connected = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.connectedState = this.connected;

        this.requestCount = StateFlowKt.MutableStateFlow(numValue);
        this.requestCountState = this.requestCount;

        this.eventParticipation = StateFlowKt.MutableStateFlow(null);
        this.eventParticipationState = this.eventParticipation;

        // messagingAllowed starts true, so readers see messaging as allowed before any call to
        // setMessagingAllowed.
        this.messagingAllowed = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
        this.messagingAllowedState = this.messagingAllowed;

        // The status starts from MemberStatus.Member.getCode(), while setMemberStatus accepts any int without a
        // check.
        this.memberStatus = SnapshotIntStateKt.mutableIntStateOf(MemberStatus.Member.getCode());
        this.memberStatusState = this.memberStatus;

        this.memberCount = SnapshotStateKt.mutableStateOf(numValue, SnapshotStateKt.structuralEqualityPolicy());
        this.memberCountState = this.memberCount;
    }

    public final StateFlow<Integer> getRequestCountState() {
        return this.requestCountState;
    }

    public final State<String> getChannelIdState() {
        return this.channelIdState;
    }

    public final State<Integer> getMemberCountState() {
        return this.memberCountState;
    }

    public final State<Integer> getMemberStatusState() {
        return this.memberStatusState;
    }

    public final StateFlow<Boolean> getConnectedState() {
        return this.connectedState;
    }

    public final StateFlow<Integer> getEventParticipationState() {
        return this.eventParticipationState;
    }

    public final State<Boolean> getMessagingAllowedState() {
        return this.messagingAllowedState;
    }

    /**
     * StateFlow conflates equal values: calling setRequestCount(3) twice in a row emits 3 to
     * collectors only once.
     */
    public final void setRequestCount(int count) {
        this.requestCount.setValue(count);
    }

    public final void setChannelId(String channelId) {
        this.channelId.setValue(channelId);
    }

    /**
     * Under the structural equality policy, writing an Integer equal to the current one, such as 5
     * over 5, does not count as a change, so readers are not invalidated.
     */
    public final void setMemberCount(int count) {
        this.memberCount.setValue(count);
    }

    public final void setMemberStatus(int status) {
        this.memberStatus.setIntValue(status);
    }

    public final void setConnected(boolean connected) {
        this.connected.setValue(Boolean.valueOf(connected));
    }

    public final void setEventParticipation(int state) {
        // This takes an int, so once set, eventParticipation cannot return to null through this class.
        this.eventParticipation.setValue(state);
    }

    public final void setMessagingAllowed(boolean allowed) {
        this.messagingAllowed.setValue(Boolean.valueOf(allowed));
    }
}
