// Stand-in for AndroidX ConstraintLayout (not served here): places children by their side-to-side anchors
// (to the parent or to siblings), margins, bias and 0dp "match constraint" sizes; chains and ratios are not solved.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class ConstraintLayout extends ViewGroup {
    private final SparseArray<View> mChildrenByIds = new SparseArray<>();

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public View getViewById(int id) { return mChildrenByIds.get(id); }

    private void indexChildren() {
        mChildrenByIds.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getId() != View.NO_ID) mChildrenByIds.put(c.getId(), c);
        }
    }

    // ---- per-axis resolution ----

    private static final int H = 0, V = 1;

    /** Anchors of a child on one axis: {startTarget, startSideIsEnd(0/1), endTarget, endSideIsEnd(0/1)}. */
    private int[] anchors(LayoutParams lp, int axis) {
        int sT = LayoutParams.UNSET, sE = 0, eT = LayoutParams.UNSET, eE = 0;
        if (axis == H) {
            boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int leftToLeft = lp.leftToLeft, leftToRight = lp.leftToRight, rightToLeft = lp.rightToLeft, rightToRight = lp.rightToRight;
            int startToStart = lp.startToStart, startToEnd = lp.startToEnd, endToStart = lp.endToStart, endToEnd = lp.endToEnd;
            if (!rtl) {
                if (startToStart != LayoutParams.UNSET) leftToLeft = startToStart;
                if (startToEnd != LayoutParams.UNSET) leftToRight = startToEnd;
                if (endToStart != LayoutParams.UNSET) rightToLeft = endToStart;
                if (endToEnd != LayoutParams.UNSET) rightToRight = endToEnd;
            } else {
                if (startToStart != LayoutParams.UNSET) rightToRight = startToStart;
                if (startToEnd != LayoutParams.UNSET) rightToLeft = startToEnd;
                if (endToStart != LayoutParams.UNSET) leftToRight = endToStart;
                if (endToEnd != LayoutParams.UNSET) leftToLeft = endToEnd;
            }
            if (leftToLeft != LayoutParams.UNSET) sT = leftToLeft;
            else if (leftToRight != LayoutParams.UNSET) { sT = leftToRight; sE = 1; }
            if (rightToRight != LayoutParams.UNSET) { eT = rightToRight; eE = 1; }
            else if (rightToLeft != LayoutParams.UNSET) eT = rightToLeft;
        } else {
            if (lp.topToTop != LayoutParams.UNSET) sT = lp.topToTop;
            else if (lp.topToBottom != LayoutParams.UNSET) { sT = lp.topToBottom; sE = 1; }
            if (lp.bottomToBottom != LayoutParams.UNSET) { eT = lp.bottomToBottom; eE = 1; }
            else if (lp.bottomToTop != LayoutParams.UNSET) eT = lp.bottomToTop;
        }
        return new int[] {sT, sE, eT, eE};
    }

    private int startMargin(View c, LayoutParams lp, int axis) {
        return axis == H ? (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? lp.getMarginEnd() : lp.getMarginStart()) : lp.topMargin;
    }

    private int endMargin(View c, LayoutParams lp, int axis) {
        return axis == H ? (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? lp.getMarginStart() : lp.getMarginEnd()) : lp.bottomMargin;
    }

    private boolean isParent(int target) { return target == LayoutParams.PARENT_ID || target == getId() && target != View.NO_ID; }

    /** Positions along one axis: pos[i][0] start, pos[i][1] end. */
    private int[][] resolve(int axis, int size, int[] sizes, boolean[] fill) {
        int n = getChildCount();
        int[][] pos = new int[n][];
        int padS = axis == H ? getPaddingLeft() : getPaddingTop();
        int padE = axis == H ? getPaddingRight() : getPaddingBottom();
        for (int pass = 0; pass <= n; pass++) {
            boolean progress = false, pending = false;
            for (int i = 0; i < n; i++) {
                if (pos[i] != null) continue;
                View c = getChildAt(i);
                LayoutParams lp = (LayoutParams) c.getLayoutParams();
                int[] a = anchors(lp, axis);
                Integer s = edge(a[0], a[1], pos, padS, size - padE);
                Integer e = edge(a[2], a[3], pos, padS, size - padE);
                if ((a[0] != LayoutParams.UNSET && s == null) || (a[2] != LayoutParams.UNSET && e == null)) {
                    if (pass < n) {
                        pending = true;
                        continue;
                    }
                }
                boolean gone = c.getVisibility() == GONE;
                int ms = gone ? 0 : startMargin(c, lp, axis), me = gone ? 0 : endMargin(c, lp, axis);
                int len = gone ? 0 : sizes[i];
                int start;
                if (s != null && e != null) {
                    int from = s + ms, to = e - me;
                    if (fill[i] && !gone) {
                        len = Math.max(0, to - from);
                        sizes[i] = len;
                        start = from;
                    } else {
                        float bias = axis == H ? lp.horizontalBias : lp.verticalBias;
                        if (axis == H && getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) bias = 1 - bias;
                        start = from + Math.round((to - from - len) * bias);
                    }
                } else if (s != null) {
                    start = s + ms;
                } else if (e != null) {
                    start = e - me - len;
                } else {
                    start = padS + ms;
                }
                pos[i] = new int[] {start, start + len};
                progress = true;
            }
            if (!pending) break;
        }
        for (int i = 0; i < n; i++) if (pos[i] == null) pos[i] = new int[] {padS, padS + sizes[i]};
        return pos;
    }

    private Integer edge(int target, int sideIsEnd, int[][] pos, int parentStart, int parentEnd) {
        if (target == LayoutParams.UNSET) return null;
        if (isParent(target)) return sideIsEnd == 1 ? parentEnd : parentStart;
        View t = mChildrenByIds.get(target);
        if (t == null) return sideIsEnd == 1 ? parentEnd : parentStart;
        int idx = indexOfChild(t);
        if (pos[idx] == null) return null;
        return sideIsEnd == 1 ? pos[idx][1] : pos[idx][0];
    }

    /** Smallest parent size along an axis that fits a child with its anchor chain. */
    private int required(int i, int axis, int[] sizes) {
        View c = getChildAt(i);
        LayoutParams lp = (LayoutParams) c.getLayoutParams();
        boolean gone = c.getVisibility() == GONE;
        int own = gone ? 0 : sizes[i] + startMargin(c, lp, axis) + endMargin(c, lp, axis);
        int[] a = anchors(lp, axis);
        return chain(a[0], a[1], axis, sizes, 0, true) + own + chain(a[2], a[3], axis, sizes, 0, false);
    }

    private int chain(int target, int sideIsEnd, int axis, int[] sizes, int depth, boolean fromStart) {
        if (target == LayoutParams.UNSET || isParent(target) || depth > 20) return 0;
        View t = mChildrenByIds.get(target);
        if (t == null) return 0;
        int idx = indexOfChild(t);
        LayoutParams lp = (LayoutParams) t.getLayoutParams();
        boolean gone = t.getVisibility() == GONE;
        int size = gone ? 0 : sizes[idx];
        int[] a = anchors(lp, axis);
        if (fromStart) {
            int before = chain(a[0], a[1], axis, sizes, depth + 1, true) + (gone ? 0 : startMargin(t, lp, axis));
            return before + (sideIsEnd == 1 ? size : 0);
        } else {
            int after = chain(a[2], a[3], axis, sizes, depth + 1, false) + (gone ? 0 : endMargin(t, lp, axis));
            return after + (sideIsEnd == 1 ? 0 : size);
        }
    }

    private int[][] mHPos, mVPos;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        indexChildren();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c instanceof Group) ((Group) c).applyToReferenced(this);
        }
        int n = getChildCount();
        int[] ws = new int[n], hs = new int[n];
        boolean[] fillW = new boolean[n], fillH = new boolean[n];
        int wMode = MeasureSpec.getMode(widthMeasureSpec), hMode = MeasureSpec.getMode(heightMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec), hSize = MeasureSpec.getSize(heightMeasureSpec);
        int padW = getPaddingLeft() + getPaddingRight(), padH = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < n; i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            if (lp.width == LayoutParams.MATCH_PARENT) lp.leftToLeft = lp.rightToRight = LayoutParams.PARENT_ID;
            if (lp.height == LayoutParams.MATCH_PARENT) lp.topToTop = lp.bottomToBottom = LayoutParams.PARENT_ID;
            int[] ah = anchors(lp, H), av = anchors(lp, V);
            fillW[i] = lp.width == LayoutParams.MATCH_PARENT
                    || lp.width == LayoutParams.MATCH_CONSTRAINT && ah[0] != LayoutParams.UNSET && ah[2] != LayoutParams.UNSET;
            fillH[i] = lp.height == LayoutParams.MATCH_PARENT
                    || lp.height == LayoutParams.MATCH_CONSTRAINT && av[0] != LayoutParams.UNSET && av[2] != LayoutParams.UNSET;
            int cw = lp.width == LayoutParams.MATCH_CONSTRAINT || lp.width == LayoutParams.MATCH_PARENT ? LayoutParams.WRAP_CONTENT : lp.width;
            int ch = lp.height == LayoutParams.MATCH_CONSTRAINT || lp.height == LayoutParams.MATCH_PARENT ? LayoutParams.WRAP_CONTENT : lp.height;
            c.measure(getChildMeasureSpec(widthMeasureSpec, padW + lp.leftMargin + lp.rightMargin, cw),
                    getChildMeasureSpec(heightMeasureSpec, padH + lp.topMargin + lp.bottomMargin, ch));
            ws[i] = c.getMeasuredWidth();
            hs[i] = c.getMeasuredHeight();
        }
        int width = wSize, height = hSize;
        if (wMode != MeasureSpec.EXACTLY) {
            int need = 0;
            for (int i = 0; i < n; i++) if (!fillW[i]) need = Math.max(need, required(i, H, ws));
            width = need + padW;
            if (wMode == MeasureSpec.AT_MOST) width = Math.min(width, wSize);
        }
        width = Math.max(width, getSuggestedMinimumWidth());
        mHPos = resolve(H, width, ws, fillW);
        // children whose width comes from their anchors are measured again before heights are resolved
        for (int i = 0; i < n; i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE || !fillW[i]) continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            int ch = lp.height == LayoutParams.MATCH_CONSTRAINT || lp.height == LayoutParams.MATCH_PARENT ? LayoutParams.WRAP_CONTENT : lp.height;
            c.measure(MeasureSpec.makeMeasureSpec(ws[i], MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, padH + lp.topMargin + lp.bottomMargin, ch));
            hs[i] = c.getMeasuredHeight();
        }
        if (hMode != MeasureSpec.EXACTLY) {
            int need = 0;
            for (int i = 0; i < n; i++) if (!fillH[i]) need = Math.max(need, required(i, V, hs));
            height = need + padH;
            if (hMode == MeasureSpec.AT_MOST) height = Math.min(height, hSize);
        }
        height = Math.max(height, getSuggestedMinimumHeight());
        mVPos = resolve(V, height, hs, fillH);
        for (int i = 0; i < n; i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE || !(fillH[i] || fillW[i])) continue;
            c.measure(MeasureSpec.makeMeasureSpec(ws[i], MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(hs[i], MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mHPos == null || mVPos == null || mHPos.length != getChildCount()) return;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            c.layout(mHPos[i][0], mVPos[i][0], mHPos[i][0] + c.getMeasuredWidth(), mVPos[i][0] + c.getMeasuredHeight());
        }
    }

    @Override
    public void onViewRemoved(View view) {
        super.onViewRemoved(view);
        mChildrenByIds.remove(view.getId());
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) { return p instanceof LayoutParams; }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) { return new LayoutParams(getContext(), attrs); }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) { return new LayoutParams(p); }

    @Override
    public boolean shouldDelayChildPressedState() { return false; }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public static final int MATCH_CONSTRAINT = 0;
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;

        public int leftToLeft = UNSET, leftToRight = UNSET, rightToLeft = UNSET, rightToRight = UNSET;
        public int topToTop = UNSET, topToBottom = UNSET, bottomToTop = UNSET, bottomToBottom = UNSET;
        public int baselineToBaseline = UNSET;
        public int startToEnd = UNSET, startToStart = UNSET, endToStart = UNSET, endToEnd = UNSET;
        public float horizontalBias = 0.5f, verticalBias = 0.5f;
        public String dimensionRatio;
        public float horizontalWeight = UNSET, verticalWeight = UNSET;
        public int goneLeftMargin = UNSET, goneTopMargin = UNSET, goneRightMargin = UNSET, goneBottomMargin = UNSET;
        public int goneStartMargin = UNSET, goneEndMargin = UNSET;
        public boolean constrainedWidth, constrainedHeight;

        public LayoutParams(int width, int height) { super(width, height); }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof MarginLayoutParams) {
                MarginLayoutParams m = (MarginLayoutParams) source;
                setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
                setMarginStart(m.getMarginStart());
                setMarginEnd(m.getMarginEnd());
            }
            if (source instanceof LayoutParams) copyConstraints((LayoutParams) source);
        }

        public LayoutParams(LayoutParams source) { this((ViewGroup.LayoutParams) source); }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            if (attrs == null) return;
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if (name == null || !name.startsWith("layout_constraint")) continue;
                switch (name.substring("layout_constraint".length())) {
                    case "Left_toLeftOf": leftToLeft = target(attrs, i); break;
                    case "Left_toRightOf": leftToRight = target(attrs, i); break;
                    case "Right_toLeftOf": rightToLeft = target(attrs, i); break;
                    case "Right_toRightOf": rightToRight = target(attrs, i); break;
                    case "Top_toTopOf": topToTop = target(attrs, i); break;
                    case "Top_toBottomOf": topToBottom = target(attrs, i); break;
                    case "Bottom_toTopOf": bottomToTop = target(attrs, i); break;
                    case "Bottom_toBottomOf": bottomToBottom = target(attrs, i); break;
                    case "Baseline_toBaselineOf": baselineToBaseline = target(attrs, i); break;
                    case "Start_toStartOf": startToStart = target(attrs, i); break;
                    case "Start_toEndOf": startToEnd = target(attrs, i); break;
                    case "End_toStartOf": endToStart = target(attrs, i); break;
                    case "End_toEndOf": endToEnd = target(attrs, i); break;
                    case "Horizontal_bias": horizontalBias = attrs.getAttributeFloatValue(i, 0.5f); break;
                    case "Vertical_bias": verticalBias = attrs.getAttributeFloatValue(i, 0.5f); break;
                    case "DimensionRatio": dimensionRatio = attrs.getAttributeValue(i); break;
                    default: break;
                }
            }
        }

        private static int target(AttributeSet attrs, int i) {
            if ("parent".equals(attrs.getAttributeValue(i))) return PARENT_ID;
            int res = attrs.getAttributeResourceValue(i, UNSET);
            if (res != UNSET && res != 0) return res;
            return attrs.getAttributeIntValue(i, UNSET);
        }

        void copyConstraints(LayoutParams s) {
            leftToLeft = s.leftToLeft; leftToRight = s.leftToRight; rightToLeft = s.rightToLeft; rightToRight = s.rightToRight;
            topToTop = s.topToTop; topToBottom = s.topToBottom; bottomToTop = s.bottomToTop; bottomToBottom = s.bottomToBottom;
            baselineToBaseline = s.baselineToBaseline;
            startToEnd = s.startToEnd; startToStart = s.startToStart; endToStart = s.endToStart; endToEnd = s.endToEnd;
            horizontalBias = s.horizontalBias; verticalBias = s.verticalBias; dimensionRatio = s.dimensionRatio;
            horizontalWeight = s.horizontalWeight; verticalWeight = s.verticalWeight;
            constrainedWidth = s.constrainedWidth; constrainedHeight = s.constrainedHeight;
        }
    }
}
