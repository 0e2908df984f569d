package app.chat;

import C0.A1_2;
import C0.g1_2;
import C0.o0_2;
import C0.p1_2;
import C0.r0_2;

import Se.K_2;
import Se.w_2;

import androidx.lifecycle.ViewModel;

/**
 * Each ...State field is the very object its private holder refers to, so a setter's write is seen
 * through the matching getter.
 */
public final class ChannelListViewModel extends ViewModel {
    private w_2 selectedCount;
    private final K_2 selectedCountState;
    private r0_2 searchQuery;
    private final A1_2 searchQueryState;
    private r0_2 pageCount;
    private final A1_2 pageCountState;
    private o0_2 memberRole;
    private final A1_2 memberRoleState;

    private w_2 searchActive;
    private final K_2 searchActiveState;

    private w_2 selectedItem;
    private final K_2 selectedItemState;

    private r0_2 showHeader;
    private final A1_2 showHeaderState;

    public ChannelListViewModel() {
        // One boxed zero starts both selectedCount and pageCount.
        Integer numValue = 0;
        // searchQuery and selectedItem start from null, so readers must allow null until a setter
        // runs; setSearchQuery may pass null again.
        this.searchQuery = p1_2.i(null, null, 2, null);
        this.searchQueryState = this.searchQuery;

        this.searchActive = Se.M_2.a(Boolean.FALSE);
        this.searchActiveState = this.searchActive;

        this.selectedCount = Se.M_2.a(numValue);
        this.selectedCountState = this.selectedCount;

        this.selectedItem = Se.M_2.a(null);
        this.selectedItemState = this.selectedItem;

        this.showHeader = p1_2.i(Boolean.TRUE, null, 2, null);
        this.showHeaderState = this.showHeader;

        // The role starts from L7.a_2.Member.c(), while setMemberRole accepts any int without a
        // check.
        this.memberRole = g1_2.a(L7.a_2.Member.c());
        this.memberRoleState = this.memberRole;

        this.pageCount = p1_2.i(numValue, null, 2, null);
        this.pageCountState = this.pageCount;
    }

    public final K_2 getSelectedCountState() {
        return this.selectedCountState;
    }

    public final A1_2 getSearchQueryState() {
        return this.searchQueryState;
    }

    public final A1_2 getPageCountState() {
        return this.pageCountState;
    }

    public final A1_2 getMemberRoleState() {
        return this.memberRoleState;
    }

    public final K_2 getSearchActiveState() {
        return this.searchActiveState;
    }

    public final K_2 getSelectedItemState() {
        return this.selectedItemState;
    }

    public final A1_2 getShowHeaderState() {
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
        this.memberRole.f(i);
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
