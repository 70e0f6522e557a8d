/*
 * Stores placement values for one view and maps orientation-relative requests onto them. The
 * provider's mode is read on every call: in mode 0 the primary offset is topOffset and the
 * secondary is leftOffset, and any other mode swaps them. Padding totals and relative start and
 * end swap the same way. The plain getters and setters read and write the raw fields regardless of
 * mode.
 */
package unnamed;

import android.view.View;

public class OrientationAwareLayout {
    public final View view;
    public float ratio;
    public int topOffset;
    public int paddingStart;
    public int paddingTop;
    public int paddingEnd;
    public int paddingBottom;
    public int leftOffset;
    public int offsetStart;
    public int sizeEnd;
    public final OrientationProvider orientation;
    public boolean flagged;
    public int state;

    public OrientationAwareLayout(OrientationProvider layout, View view) {
        this.orientation = layout;
        this.view = view;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public int getLeftOffset() {
        return this.leftOffset;
    }

    public int getOffsetStart() {
        return this.offsetStart;
    }

    public int getSizeEnd() {
        return this.sizeEnd;
    }

    /**
     * Mode 0 writes topOffset and any other mode writes leftOffset. getPrimaryOffset reads back
     * the same field as long as the mode does not change between the two calls.
     */
    public void setPrimaryOffset(int offset) {
        if (this.orientation.getMode() == 0) {
            this.topOffset = offset;
        } else {
            this.leftOffset = offset;
        }
    }

    public void setSecondaryOffset(int offset) {
        if (this.orientation.getMode() == 0) {
            this.leftOffset = offset;
        } else {
            this.topOffset = offset;
        }
    }

    public int getPrimaryOffset() {
        return this.orientation.getMode() == 0 ? this.topOffset : this.leftOffset;
    }

    /**
     * Example with padding start 4, top 1, end 6, bottom 3: mode 0 returns 4 + 6 = 10, and any
     * other mode returns 1 + 3 = 4.
     */
    public int getTotalPaddingX() {
        return this.orientation.getMode() == 0 ? this.paddingStart + this.paddingEnd : this.paddingTop + this.paddingBottom;
    }

    /**
     * Mirror of getTotalPaddingX: in mode 0 it returns top plus bottom, and in other modes start
     * plus end.
     */
    public int getTotalPaddingY() {
        return this.orientation.getMode() == 0 ? this.paddingTop + this.paddingBottom : this.paddingStart + this.paddingEnd;
    }

    public int getSecondaryOffset() {
        return this.orientation.getMode() == 0 ? this.leftOffset : this.topOffset;
    }

    public View getView() {
        return this.view;
    }

    public float getRatio() {
        return this.ratio;
    }

    public int getTopOffset() {
        return this.topOffset;
    }

    /**
     * Any non-zero state counts as set, and a new instance starts at 0.
     */
    public boolean isStateSet() {
        return this.state != 0;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    /**
     * Only negative ratios are invalid, and 0 counts as valid.
     */
    public boolean isRatioValid() {
        return this.ratio >= 0.0F;
    }

    public int getState() {
        return this.state;
    }

    public void setLeftOffset(int offset) {
        this.leftOffset = offset;
    }

    public void setOffsetStart(int offset) {
        this.offsetStart = offset;
    }

    public void setSizeEnd(int offset) {
        this.sizeEnd = offset;
    }

    public void setTopOffset(int offset) {
        this.topOffset = offset;
    }

    public void setState(int offset) {
        this.state = offset;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    /**
     * Mode 0 returns offsetStart here and sizeEnd from getRelativeEnd. Other modes swap the two.
     */
    public int getRelativeStart() {
        return this.orientation.getMode() == 0 ? this.offsetStart : this.sizeEnd;
    }

    public int getRelativeEnd() {
        return this.orientation.getMode() == 0 ? this.sizeEnd : this.offsetStart;
    }

    public void setPadding(int start, int top, int end, int bottom) {
        this.paddingStart = start;
        this.paddingTop = top;
        this.paddingEnd = end;
        this.paddingBottom = bottom;
    }
}
