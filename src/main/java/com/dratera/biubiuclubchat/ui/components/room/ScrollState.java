/*
 * Immutable snapshot of four scroll flags with value equality, so two snapshots with equal flags
 * compare equal and hash alike. isAtTop has no getter and is read only through canScrollBackward.
 */
package com.dratera.biubiuclubchat.ui.components.room;

final class ScrollState {
    private final boolean canScroll;
    private final boolean isAtBottom;
    private final boolean isAtTop;
    private final boolean isScrolling;

    /**
     * The parameter order is canScroll, isAtTop, isAtBottom, isScrolling, which differs from the
     * field declaration order, so positional calls must follow this order.
     */
    public ScrollState(boolean canScroll, boolean isAtTop, boolean isAtBottom, boolean isScrolling) {
        this.canScroll = canScroll;
        this.isAtTop = isAtTop;
        this.isAtBottom = isAtBottom;
        this.isScrolling = isScrolling;
    }

    public final boolean getCanScroll() {
        return this.canScroll;
    }

    public final boolean getIsAtBottom() {
        return this.isAtBottom;
    }

    public final boolean getIsScrolling() {
        return this.isScrolling;
    }

    /**
     * True only when scrolling is possible and the position is not at the top. For example,
     * canScroll true with isAtTop false gives true, while canScroll false gives false whatever
     * isAtTop is.
     */
    public final boolean canScrollBackward() {
        return this.canScroll && !this.isAtTop;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScrollState)) {
            return false;
        }
        ScrollState scrollState = (ScrollState) other;
        if (this.canScroll != scrollState.canScroll) {
            return false;
        }
        if (this.isAtTop != scrollState.isAtTop) {
            return false;
        }
        if (this.isAtBottom != scrollState.isAtBottom) {
            return false;
        }
        return this.isScrolling == scrollState.isScrolling;
    }

    @Override
    public int hashCode() {
        // Folds the flags in constructor order with multiplier 31. With all four false, each
        // Boolean.hashCode is 1237 and the result is 1237 × 30784 = 38079808.
        return (((((Boolean.hashCode(this.canScroll) * 31) + Boolean.hashCode(this.isAtTop)) * 31) + Boolean.hashCode(this.isAtBottom)) * 31) + Boolean.hashCode(this.isScrolling);
    }

    @Override
    public String toString() {
        return "ScrollState(canScroll=" + this.canScroll + ", isAtTop=" + this.isAtTop + ", isAtBottom=" + this.isAtBottom + ", isScrolling=" + this.isScrolling + ")";
    }
}
