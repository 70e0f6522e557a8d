/*
 * Lays out the children of a wrapping flow container using LayoutLine and OrientationAwareLayout
 * objects. wrapIntoLines splits children into lines, and layoutOffsets stacks lines along the
 * secondary axis and packs children along the primary axis. applyGravity then gives spare
 * secondary space to the lines and places each with Gravity.apply, and calls applyLineWeights to
 * spread spare primary space among a line's children by weight. Gravity values come from
 * FenceSettings and are rotated for vertical flow and mirrored for right-to-left direction. The
 * gravity pass reads the offsets that layoutOffsets wrote, so layoutOffsets must run first.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import java.util.List;

public class LineLayoutUtil {

    /**
     * Values compared with settings.getMode() to decide whether gravity bits are swapped and where
     * new lines or children are inserted for right-to-left direction.
     */
    public static final int HORIZONTAL_FLOW = 0;

    public static final int VERTICAL_FLOW = 1;

    /**
     * Assigns running starts: each line begins where the previous line's secondary size ended, and
     * each child starts after the previous child's primary offset plus its horizontal padding. For
     * example, lines of secondary size 30 and 20 start at 0 and 30, and children of width 40 and
     * 25 with padding 10 start at 0 and 50.
     */
    public static void layoutOffsets(List<LayoutLine> lines) {
        int mainOffset = 0;
        final int count = lines.size();
        for (int i = 0; i < count; i++) {
            LayoutLine line = lines.get(i);
            line.setSecondaryStart(mainOffset);
            mainOffset += line.getSecondarySize();
            List<OrientationAwareLayout> children = line.getChildren();
            int childOffset = 0;
            int numChildren = children.size();
            for (int j = 0; j < numChildren; j++) {
                OrientationAwareLayout child = children.get(j);
                child.setOffsetStart(childOffset);
                childOffset += child.getPrimaryOffset() + child.getTotalPaddingX();
            }
        }
    }

    /**
     * A valid ratio wins; otherwise the weight falls back to settings.getMaxSpeed(), so children
     * without a ratio still share space when that setting is positive.
     */
    public static float getWeight(OrientationAwareLayout layout, FenceSettings settings) {
        return layout.isRatioValid() ? layout.getRatio() : settings.getMaxSpeed();
    }

    public static void applyGravity(List<LayoutLine> lines, final int maxPrimary, int maxSecondary, FenceSettings settings) {
        int count = lines.size();
        if (count <= 0) {
            return;
        }
        LayoutLine last = lines.get(count - 1);
        // The last line's end is the total secondary extent in use, because layoutOffsets stacked
        // the lines contiguously.
        int sumSecondaryOffset = last.getSecondarySize() + last.getSecondaryStart();
        int remain = maxSecondary - sumSecondaryOffset;
        // Overflowing content gets no extra space rather than negative space.
        if (remain < 0) {
            remain = 0;
        }
        int remains = count;
        int secondaryPos = 0;
        for (int i = 0; i < count; i++) {
            LayoutLine pvLine = lines.get(i);
            // Passing null makes the line's gravity come only from the settings' preferred
            // alignment.
            int maxState = resolveGravity((OrientationAwareLayout)null, settings);
            // Integer division shares the leftover among the lines not yet handled, so any
            // remainder falls to later lines; 10 spare pixels over 3 lines give shares of 3, 3 and
            // 4.
            int moreSpace = Math.round(remain * 1 / remains);
            remain -= moreSpace;
            remains--;
            int maxGravity = pvLine.getPrimarySize();
            int sec = pvLine.getSecondarySize();
            // The frame spans the full primary width and the line's height plus its share, so
            // Gravity.apply places the line inside that slot.
            Rect parentFrame = new Rect();
            parentFrame.top = secondaryPos;
            parentFrame.left = 0;
            parentFrame.right = maxPrimary;
            parentFrame.bottom = sec + moreSpace + secondaryPos;
            Rect childFrame = new Rect();
            Gravity.apply(maxState, maxGravity, sec, parentFrame, childFrame);
            secondaryPos += moreSpace;
            pvLine.setPrimaryStart(pvLine.getPrimaryStart() + childFrame.left);
            pvLine.setSecondaryStart(pvLine.getSecondaryStart() + childFrame.top);
            pvLine.setPrimarySize(childFrame.width());
            pvLine.setSecondarySize(childFrame.height());
            // Sizes are updated first, so the children's spread uses the gravity-adjusted line
            // width.
            applyLineWeights(pvLine, settings);
        }
    }

    /**
     * Spreads the line's unused primary space across its children and places each within its slot
     * by its own resolved gravity.
     */
    public static void applyLineWeights(LayoutLine line, FenceSettings settings) {
        List<OrientationAwareLayout> children = line.getChildren();
        int childCount = children.size();
        if (childCount <= 0) {
            return;
        }
        float sumWeights = 0;
        for (int i = 0; i < childCount; i++) {
            OrientationAwareLayout layout = children.get(i);
            sumWeights += getWeight(layout, settings);
        }
        // Without a positive total weight, the space is split evenly among the children that
        // remain instead.
        boolean isWeighted = sumWeights > 0;
        OrientationAwareLayout last = children.get(childCount - 1);
        int maxPrimary = line.getPrimarySize();
        // The last child's end marks the primary extent in use, relying on the starts set by
        // layoutOffsets.
        int sumPrimaryOffset = last.getPrimaryOffset() + last.getTotalPaddingX() + last.getOffsetStart();
        int remain = maxPrimary - sumPrimaryOffset;
        int primaryPos = 0;
        for (int i = 0; i < childCount; i++) {
            OrientationAwareLayout layout = children.get(i);
            float weightValue = getWeight(layout, settings);
            int maxState = resolveGravity(layout, settings);
            int moreSpace = remain;
            if (isWeighted) {
                // Each child takes its weight's fraction of what is left and its weight leaves the
                // total, so the last weighted child receives the rest; 30 spare with weights 1 and
                // 2 gives 10 and 20.
                moreSpace = Math.round(remain * weightValue / sumWeights);
                sumWeights -= weightValue;
            } else {
                // Even split over the remaining children: 10 spare over 3 children gives 3, 3 and
                // 4.
                moreSpace = remain / (childCount - i);
            }
            remain -= moreSpace;
            int prim = layout.getPrimaryOffset() + layout.getTotalPaddingX();
            int sec = layout.getSecondaryOffset() + layout.getTotalPaddingY();
            Rect parentFrame = new Rect();
            parentFrame.top = 0;
            parentFrame.left = primaryPos;
            parentFrame.right = prim + moreSpace + primaryPos;
            parentFrame.bottom = line.getSecondarySize();
            Rect childFrame = new Rect();
            Gravity.apply(maxState, prim, sec, parentFrame, childFrame);
            primaryPos += moreSpace;
            // The child's start stays relative to its layoutOffsets position, shifted by where
            // gravity put it in the slot; the top goes to setSizeEnd, and the sizes have padding
            // taken off again.
            layout.setOffsetStart(childFrame.left + layout.getOffsetStart());
            layout.setSizeEnd(childFrame.top);
            layout.setPrimaryOffset(childFrame.width() - layout.getTotalPaddingX());
            layout.setSecondaryOffset(childFrame.height() - layout.getTotalPaddingY());
        }
    }

    /**
     * EXACTLY forces specSize, AT_MOST caps the desired result, and UNSPECIFIED or an unknown mode
     * keeps it; for example, AT_MOST 200 with a wish of 250 gives 200.
     */
    public static int resolveSpec(int specMode, int specSize, int result) {
        switch (specMode) {
            case View.MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case View.MeasureSpec.AT_MOST:
                result = Math.min(result, specSize);
                break;
            case View.MeasureSpec.UNSPECIFIED:
            default:
                break;
        }
        return result;
    }

    /**
     * Uses the child's own state when it has one, else the settings' primary count as a gravity;
     * each missing axis is filled from the settings' value and finally defaults to LEFT and TOP.
     */
    public static int resolveGravity(OrientationAwareLayout child, FenceSettings settings) {
        int flexGravity = settings.getPrimaryCount();
        int resolvedState = resolveDirection(child != null && child.hasState() ? child.getState() : flexGravity, settings);
        int preferredAlignment = resolveDirection(flexGravity, settings);
        if ((resolvedState & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
            resolvedState |= preferredAlignment & Gravity.HORIZONTAL_GRAVITY_MASK;
        }
        if ((resolvedState & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            resolvedState |= preferredAlignment & Gravity.VERTICAL_GRAVITY_MASK;
        }
        if ((resolvedState & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
            resolvedState |= Gravity.LEFT;
        }
        if ((resolvedState & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            resolvedState |= Gravity.TOP;
        }
        return resolvedState;
    }

    public static int resolveDirection(int layoutDirection, FenceSettings settings) {
        int rtlGravity = Gravity.NO_GRAVITY;
        if (settings.getMode() == VERTICAL_FLOW) {
            // In vertical flow the horizontal and vertical gravity bits swap places
            if ((layoutDirection & Gravity.RELATIVE_LAYOUT_DIRECTION) == 0) {
                // Moves the horizontal bits into the vertical field and the vertical bits down
                // into the horizontal field, so LEFT becomes TOP and TOP becomes LEFT; bits
                // outside both masks are dropped.
                layoutDirection = 0
                        | ((layoutDirection & Gravity.HORIZONTAL_GRAVITY_MASK) >> Integer.numberOfTrailingZeros(Gravity.HORIZONTAL_GRAVITY_MASK)
                        << Integer.numberOfTrailingZeros(Gravity.VERTICAL_GRAVITY_MASK))
                        | ((layoutDirection & Gravity.VERTICAL_GRAVITY_MASK)
                        >> Integer.numberOfTrailingZeros(Gravity.VERTICAL_GRAVITY_MASK));
            }
        }
        // With right-to-left direction and a relative gravity, the result keeps only the
        // horizontal side with left and right exchanged, so START becomes RIGHT and END becomes
        // LEFT; vertical bits are not carried over.
        if (settings.getSecondaryFlag() == View.LAYOUT_DIRECTION_RTL
                && (layoutDirection & Gravity.RELATIVE_LAYOUT_DIRECTION) != 0) {
            rtlGravity |= ((layoutDirection & Gravity.LEFT) == Gravity.LEFT ? Gravity.RIGHT : 0)
                    | ((layoutDirection & Gravity.RIGHT) == Gravity.RIGHT ? Gravity.LEFT : 0);
            layoutDirection = rtlGravity;
        }
        return layoutDirection;
    }

    public static void wrapIntoLines(List<OrientationAwareLayout> children, List<LayoutLine> result, FenceSettings settings) {
        // Starts with one empty line, so the result gains at least one line even when there are no
        // children.
        LayoutLine pvLine = new LayoutLine(settings);
        result.add(pvLine);
        final int count = children.size();
        for (int i = 0; i < count; i++) {
            OrientationAwareLayout child = children.get(i);
            // A flagged child always asks for a new line; otherwise a new line starts only when
            // auto-start is on and the current line can't take the child.
            boolean startNewLine = child.isFlagged() || (settings.isAutoStart() && !pvLine.canAdd(child));
            // A positive scene code caps the line count: once that many lines exist, the first
            // child needing another line ends wrapping, and it and all later children are left
            // out.
            if (startNewLine && settings.getSceneCode() > 0 && result.size() == settings.getSceneCode()) {
                break;
            }
            if (startNewLine) {
                pvLine = new LayoutLine(settings);
                if (settings.getMode() == VERTICAL_FLOW
                        && settings.getSecondaryFlag() == View.LAYOUT_DIRECTION_RTL) {
                    // Vertical right-to-left flow prepends new lines, while horizontal
                    // right-to-left flow prepends children within a line.
                    result.add(0, pvLine);
                } else {
                    result.add(pvLine);
                }
            }
            if (settings.getMode() == HORIZONTAL_FLOW
                    && settings.getSecondaryFlag() == View.LAYOUT_DIRECTION_RTL) {
                pvLine.addChild(0, child);
            } else {
                pvLine.addChild(child);
            }
        }
    }
}
