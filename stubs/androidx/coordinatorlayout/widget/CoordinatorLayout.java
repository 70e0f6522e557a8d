// Stand-in for AndroidX CoordinatorLayout (not served here): a FrameLayout-like parent whose children's Behaviors
// may measure/lay them out, follow other children (dependencies) and take part in nested scrolling and touch.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoordinatorLayout extends ViewGroup {
    private final Map<View, Rect> mLastChildRects = new HashMap<>();
    private View mBehaviorTouchView;
    private boolean mPreDrawRegistered;
    private final ViewTreeObserver.OnPreDrawListener mPreDrawListener = () -> {
        onChildViewsChanged();
        return true;
    };

    public CoordinatorLayout(Context context) {
        this(context, null);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ---- children order: a child is handled after the children it depends on ----

    private List<View> orderedChildren() {
        List<View> all = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) all.add(getChildAt(i));
        List<View> out = new ArrayList<>();
        for (int guard = 0; guard <= all.size() && !all.isEmpty(); guard++) {
            for (int i = 0; i < all.size(); i++) {
                View c = all.get(i);
                boolean ready = true;
                for (View d : all) {
                    if (d != c && dependsOn(c, d)) {
                        ready = false;
                        break;
                    }
                }
                if (ready || guard == all.size()) {
                    out.add(c);
                    all.remove(i);
                    i--;
                }
            }
        }
        out.addAll(all);
        return out;
    }

    @SuppressWarnings("unchecked")
    private boolean dependsOn(View child, View dependency) {
        LayoutParams lp = getResolvedLayoutParams(child);
        if (lp.mAnchorId != View.NO_ID && dependency.getId() == lp.mAnchorId) return true;
        Behavior b = lp.getBehavior();
        return b != null && b.layoutDependsOn(this, child, dependency);
    }

    LayoutParams getResolvedLayoutParams(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (!lp.mBehaviorResolved) {
            lp.mBehaviorResolved = true;
            if (child instanceof AttachedBehavior) {
                Behavior b = ((AttachedBehavior) child).getBehavior();
                if (b != null) lp.setBehavior(b);
            }
        }
        return lp;
    }

    // ---- measure / layout ----

    @SuppressWarnings("unchecked")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padW = getPaddingLeft() + getPaddingRight(), padH = getPaddingTop() + getPaddingBottom();
        int maxW = 0, maxH = 0, state = 0;
        for (View child : orderedChildren()) {
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = getResolvedLayoutParams(child);
            Behavior b = lp.getBehavior();
            if (b == null || !b.onMeasureChild(this, child, widthMeasureSpec, 0, heightMeasureSpec, 0)) {
                onMeasureChild(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
            maxW = Math.max(maxW, padW + child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxH = Math.max(maxH, padH + child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            state = combineMeasuredStates(state, child.getMeasuredState());
        }
        maxW = Math.max(maxW, getSuggestedMinimumWidth());
        maxH = Math.max(maxH, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSizeAndState(maxW, widthMeasureSpec, state),
                resolveSizeAndState(maxH, heightMeasureSpec, state << MEASURED_HEIGHT_STATE_SHIFT));
    }

    public void onMeasureChild(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int dir = getLayoutDirection();
        for (View child : orderedChildren()) {
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = getResolvedLayoutParams(child);
            Behavior behavior = lp.getBehavior();
            if (behavior == null || !behavior.onLayoutChild(this, child, dir)) onLayoutChild(child, dir);
        }
        onChildViewsChanged();
    }

    /** Lays a child out inside the padding by its gravity, like FrameLayout, or under its anchor. */
    public void onLayoutChild(View child, int layoutDirection) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
        if (lp.mAnchorId != View.NO_ID) {
            View anchor = findViewById(lp.mAnchorId);
            if (anchor != null && anchor.getParent() == this) {
                Rect a = new Rect(anchor.getLeft(), anchor.getTop(), anchor.getRight(), anchor.getBottom());
                Rect out = new Rect();
                int g = lp.anchorGravity == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.START : lp.anchorGravity;
                Gravity.apply(g, w, h, a, out, layoutDirection);
                child.layout(out.left, out.top, out.left + w, out.top + h);
                return;
            }
        }
        Rect parent = new Rect(getPaddingLeft() + lp.leftMargin, getPaddingTop() + lp.topMargin,
                getWidth() - getPaddingRight() - lp.rightMargin, getHeight() - getPaddingBottom() - lp.bottomMargin);
        Rect out = new Rect();
        int g = lp.gravity == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.START : lp.gravity;
        Gravity.apply(g, w, h, parent, out, layoutDirection);
        child.layout(out.left, out.top, out.left + w, out.top + h);
    }

    /** Tells dependents about dependencies whose bounds changed since last time. */
    @SuppressWarnings("unchecked")
    void onChildViewsChanged() {
        List<View> ordered = orderedChildren();
        for (View dep : ordered) {
            Rect now = new Rect(dep.getLeft(), dep.getTop(), dep.getRight(), dep.getBottom());
            now.offset(Math.round(dep.getTranslationX()), Math.round(dep.getTranslationY()));
            Rect last = mLastChildRects.get(dep);
            if (now.equals(last)) continue;
            mLastChildRects.put(dep, now);
            for (View child : ordered) {
                if (child == dep) continue;
                LayoutParams lp = getResolvedLayoutParams(child);
                Behavior b = lp.getBehavior();
                if (b != null && b.layoutDependsOn(this, child, dep)) b.onDependentViewChanged(this, child, dep);
            }
        }
    }

    public void dispatchDependentViewsChanged(View view) {
        mLastChildRects.remove(view);
        onChildViewsChanged();
    }

    @SuppressWarnings("unchecked")
    public List<View> getDependencies(View child) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View other = getChildAt(i);
            if (other != child && dependsOn(child, other)) out.add(other);
        }
        return out;
    }

    public List<View> getDependents(View child) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View other = getChildAt(i);
            if (other != child && dependsOn(other, child)) out.add(other);
        }
        return out;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mPreDrawRegistered) {
            getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
            mPreDrawRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPreDrawRegistered) {
            getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
            mPreDrawRegistered = false;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        mLastChildRects.remove(child);
        for (int i = 0; i < getChildCount(); i++) {
            View other = getChildAt(i);
            Behavior b = getResolvedLayoutParams(other).getBehavior();
            if (b != null && b.layoutDependsOn(this, other, child)) b.onDependentViewRemoved(this, other, child);
        }
    }

    public boolean isPointInChildBounds(View child, int x, int y) {
        return x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom();
    }

    // ---- touch ----

    @SuppressWarnings("unchecked")
    private boolean dispatchToBehaviors(MotionEvent ev, boolean intercept) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            Behavior b = getResolvedLayoutParams(child).getBehavior();
            if (b == null) continue;
            boolean handled = intercept ? b.onInterceptTouchEvent(this, child, ev) : b.onTouchEvent(this, child, ev);
            if (handled) {
                mBehaviorTouchView = child;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mBehaviorTouchView = null;
        return dispatchToBehaviors(ev, true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled;
        if (mBehaviorTouchView != null) {
            Behavior b = getResolvedLayoutParams(mBehaviorTouchView).getBehavior();
            handled = b != null && b.onTouchEvent(this, mBehaviorTouchView, ev);
        } else {
            handled = dispatchToBehaviors(ev, false);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) mBehaviorTouchView = null;
        return handled || super.onTouchEvent(ev);
    }

    // ---- nested scrolling (framework NestedScrollingParent) ----

    @SuppressWarnings("unchecked")
    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        boolean handled = false;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE) continue;
            LayoutParams lp = getResolvedLayoutParams(view);
            Behavior b = lp.getBehavior();
            boolean accepted = b != null && b.onStartNestedScroll(this, view, child, target, axes, ViewCompatTypes.TYPE_TOUCH);
            lp.mNestedScrollAccepted = accepted;
            handled |= accepted;
        }
        return handled;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            LayoutParams lp = getResolvedLayoutParams(view);
            if (!lp.mNestedScrollAccepted) continue;
            Behavior b = lp.getBehavior();
            if (b != null) b.onNestedScrollAccepted(this, view, child, target, axes, ViewCompatTypes.TYPE_TOUCH);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            LayoutParams lp = getResolvedLayoutParams(view);
            if (!lp.mNestedScrollAccepted) continue;
            Behavior b = lp.getBehavior();
            if (b != null) b.onStopNestedScroll(this, view, target, ViewCompatTypes.TYPE_TOUCH);
            lp.mNestedScrollAccepted = false;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int xc = 0, yc = 0;
        boolean accepted = false;
        int[] temp = new int[2];
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE) continue;
            LayoutParams lp = getResolvedLayoutParams(view);
            if (!lp.mNestedScrollAccepted) continue;
            Behavior b = lp.getBehavior();
            if (b == null) continue;
            temp[0] = temp[1] = 0;
            b.onNestedPreScroll(this, view, target, dx, dy, temp, ViewCompatTypes.TYPE_TOUCH);
            xc = dx > 0 ? Math.max(xc, temp[0]) : Math.min(xc, temp[0]);
            yc = dy > 0 ? Math.max(yc, temp[1]) : Math.min(yc, temp[1]);
            accepted = true;
        }
        consumed[0] = xc;
        consumed[1] = yc;
        if (accepted) onChildViewsChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        boolean accepted = false;
        int[] consumed = new int[2];
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE) continue;
            LayoutParams lp = getResolvedLayoutParams(view);
            if (!lp.mNestedScrollAccepted) continue;
            Behavior b = lp.getBehavior();
            if (b == null) continue;
            b.onNestedScroll(this, view, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                    ViewCompatTypes.TYPE_TOUCH, consumed);
            accepted = true;
        }
        if (accepted) onChildViewsChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        boolean handled = false;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            LayoutParams lp = getResolvedLayoutParams(view);
            if (!lp.mNestedScrollAccepted) continue;
            Behavior b = lp.getBehavior();
            if (b != null) handled |= b.onNestedFling(this, view, target, velocityX, velocityY, consumed);
        }
        return handled;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        boolean handled = false;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            LayoutParams lp = getResolvedLayoutParams(view);
            if (!lp.mNestedScrollAccepted) continue;
            Behavior b = lp.getBehavior();
            if (b != null) handled |= b.onNestedPreFling(this, view, target, velocityX, velocityY);
        }
        return handled;
    }

    // ---- layout params ----

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) { return p instanceof LayoutParams; }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) { return new LayoutParams(getContext(), attrs); }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LayoutParams) return new LayoutParams((LayoutParams) p);
        if (p instanceof MarginLayoutParams) return new LayoutParams((MarginLayoutParams) p);
        return new LayoutParams(p);
    }

    /** Nested-scroll input types, as in ViewCompat. */
    static final class ViewCompatTypes {
        static final int TYPE_TOUCH = 0;
    }

    public interface AttachedBehavior {
        Behavior getBehavior();
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity = Gravity.NO_GRAVITY;
        public int anchorGravity = Gravity.NO_GRAVITY;
        public int keyline = -1;
        public int insetEdge = Gravity.NO_GRAVITY;
        public int dodgeInsetEdges = Gravity.NO_GRAVITY;
        int mAnchorId = View.NO_ID;
        Behavior mBehavior;
        boolean mBehaviorResolved;
        boolean mNestedScrollAccepted;

        public LayoutParams(int width, int height) { super(width, height); }

        public LayoutParams(LayoutParams p) {
            super((MarginLayoutParams) p);
            gravity = p.gravity;
            anchorGravity = p.anchorGravity;
            keyline = p.keyline;
            mAnchorId = p.mAnchorId;
        }

        public LayoutParams(MarginLayoutParams p) { super(p); }

        public LayoutParams(ViewGroup.LayoutParams p) { super(p); }

        LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.layout_gravity});
            gravity = a.getInt(0, Gravity.NO_GRAVITY);
            a.recycle();
            if (attrs == null) return;
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("layout_behavior".equals(name)) {
                    mBehavior = parseBehavior(context, attrs, attrs.getAttributeValue(i));
                    mBehaviorResolved = mBehavior != null;
                } else if ("layout_anchor".equals(name)) {
                    mAnchorId = attrs.getAttributeResourceValue(i, View.NO_ID);
                } else if ("layout_anchorGravity".equals(name)) {
                    anchorGravity = attrs.getAttributeIntValue(i, Gravity.NO_GRAVITY);
                }
            }
        }

        @SuppressWarnings("unchecked")
        static Behavior parseBehavior(Context context, AttributeSet attrs, String name) {
            if (name == null || name.isEmpty()) return null;
            if (name.startsWith("@")) {
                int res = attrs == null ? 0 : context.getResources().getIdentifier(name.substring(1), null, context.getPackageName());
                if (res != 0) name = context.getString(res);
            }
            String full = name.startsWith(".") ? context.getPackageName() + name : name;
            try {
                Class<Behavior> clazz = (Class<Behavior>) Class.forName(full, false, context.getClassLoader());
                Constructor<Behavior> c = clazz.getConstructor(Context.class, AttributeSet.class);
                c.setAccessible(true);
                return c.newInstance(context, attrs);
            } catch (Exception e) {
                throw new RuntimeException("Could not inflate Behavior subclass " + full, e);
            }
        }

        public Behavior getBehavior() { return mBehavior; }

        @SuppressWarnings("unchecked")
        public void setBehavior(Behavior behavior) {
            if (mBehavior != behavior) {
                if (mBehavior != null) mBehavior.onDetachedFromLayoutParams();
                mBehavior = behavior;
                if (behavior != null) behavior.onAttachedToLayoutParams(this);
            }
            mBehaviorResolved = true;
        }

        public int getAnchorId() { return mAnchorId; }

        public void setAnchorId(int id) { mAnchorId = id; }
    }

    /** Attached to a child through its LayoutParams to change how the child is measured, placed and scrolled. */
    public abstract static class Behavior<V extends View> {
        public Behavior() { }

        public Behavior(Context context, AttributeSet attrs) { }

        public void onAttachedToLayoutParams(LayoutParams params) { }

        public void onDetachedFromLayoutParams() { }

        public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) { return false; }

        public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) { return false; }

        public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) { return false; }

        public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) { return false; }

        public void onDependentViewRemoved(CoordinatorLayout parent, V child, View dependency) { }

        public boolean onMeasureChild(CoordinatorLayout parent, V child, int parentWidthMeasureSpec, int widthUsed,
                int parentHeightMeasureSpec, int heightUsed) {
            return false;
        }

        public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) { return false; }

        @Deprecated
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target,
                int axes) {
            return false;
        }

        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target,
                int axes, int type) {
            if (type == ViewCompatTypes.TYPE_TOUCH) return onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes);
            return false;
        }

        @Deprecated
        public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target,
                int axes) { }

        public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target,
                int axes, int type) {
            if (type == ViewCompatTypes.TYPE_TOUCH) onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes);
        }

        @Deprecated
        public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) { }

        public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
            if (type == ViewCompatTypes.TYPE_TOUCH) onStopNestedScroll(coordinatorLayout, child, target);
        }

        @Deprecated
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed,
                int dxUnconsumed, int dyUnconsumed) { }

        @Deprecated
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed,
                int dxUnconsumed, int dyUnconsumed, int type) {
            if (type == ViewCompatTypes.TYPE_TOUCH) {
                onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
            }
        }

        public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed,
                int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
            consumed[0] += dxUnconsumed;
            consumed[1] += dyUnconsumed;
            onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }

        @Deprecated
        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) { }

        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed,
                int type) {
            if (type == ViewCompatTypes.TYPE_TOUCH) onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        }

        public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY,
                boolean consumed) {
            return false;
        }

        public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
            return false;
        }
    }
}
