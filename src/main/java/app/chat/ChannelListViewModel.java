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

/**
 * Each ...State field is the very object its private holder refers to, so a setter's write is seen
 * through the matching getter.
 */
public final class ChannelListViewModel extends ViewModel {
    private MutableStateFlow<Integer> selectedCount;
    private final StateFlow<Integer> selectedCountState;
    private MutableState<String> searchQuery;
    private final State<String> searchQueryState;
    private MutableState<Integer> pageCount;
    private final State<Integer> pageCountState;
    private MutableIntState memberRole;
    private final State<Integer> memberRoleState;

    private MutableStateFlow<Boolean> searchActive;
    private final StateFlow<Boolean> searchActiveState;

    private MutableStateFlow<Integer> selectedItem;
    private final StateFlow<Integer> selectedItemState;

    private MutableState<Boolean> showHeader;
    private final State<Boolean> showHeaderState;

    public ChannelListViewModel() {
        // One boxed zero starts both selectedCount and pageCount.
        Integer numValue = 0;
        // searchQuery and selectedItem start from null, so readers must allow null until a setter
        // runs; setSearchQuery may pass null again.
        this.searchQuery = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this.searchQueryState = this.searchQuery;

        this.searchActive = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.searchActiveState = this.searchActive;

        this.selectedCount = StateFlowKt.MutableStateFlow(numValue);
        this.selectedCountState = this.selectedCount;

        this.selectedItem = StateFlowKt.MutableStateFlow(null);
        this.selectedItemState = this.selectedItem;

        this.showHeader = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
        this.showHeaderState = this.showHeader;

        // The role starts from MemberStatus.Member.getCode(), while setMemberRole accepts any int without a
        // check.
        this.memberRole = SnapshotIntStateKt.mutableIntStateOf(MemberStatus.Member.getCode());
        this.memberRoleState = this.memberRole;

        this.pageCount = SnapshotStateKt.mutableStateOf(numValue, SnapshotStateKt.structuralEqualityPolicy());
        this.pageCountState = this.pageCount;
    }

    public final StateFlow<Integer> getSelectedCountState() {
        return this.selectedCountState;
    }

    public final State<String> getSearchQueryState() {
        return this.searchQueryState;
    }

    public final State<Integer> getPageCountState() {
        return this.pageCountState;
    }

    public final State<Integer> getMemberRoleState() {
        return this.memberRoleState;
    }

    public final StateFlow<Boolean> getSearchActiveState() {
        return this.searchActiveState;
    }

    public final StateFlow<Integer> getSelectedItemState() {
        return this.selectedItemState;
    }

    public final State<Boolean> getShowHeaderState() {
        return this.showHeaderState;
    }

    public final void setSelectedCount(int i) {
        this.selectedCount.setValue(i);
    }

    public final void setSearchQuery(String str) {
        this.searchQuery.setValue(str);
    }

    public final void setPageCount(int i) {
        this.pageCount.setValue(i);
    }

    public final void setMemberRole(int i) {
        this.memberRole.setIntValue(i);
    }

    public final void setSearchActive(boolean z) {
        this.searchActive.setValue(Boolean.valueOf(z));
    }

    public final void setSelectedItem(int i) {
        // This takes an int, so once set, selectedItem cannot return to null through this class.
        this.selectedItem.setValue(i);
    }

    public final void setShowHeader(boolean z) {
        this.showHeader.setValue(Boolean.valueOf(z));
    }
}
