// Stand-in for AndroidX ConstraintLayout's ConstraintSet (not served here): copies children's constraints, edits and re-applies them.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import java.util.HashMap;

public class ConstraintSet {
    public static final int UNSET = ConstraintLayout.LayoutParams.UNSET;
    public static final int PARENT_ID = ConstraintLayout.LayoutParams.PARENT_ID;
    public static final int MATCH_CONSTRAINT = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
    public static final int WRAP_CONTENT = ConstraintLayout.LayoutParams.WRAP_CONTENT;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int TOP = 3;
    public static final int BOTTOM = 4;
    public static final int BASELINE = 5;
    public static final int START = 6;
    public static final int END = 7;

    private final HashMap<Integer, ConstraintLayout.LayoutParams> mConstraints = new HashMap<>();

    public void clone(Context context, int constraintLayoutId) {
        View root = LayoutInflater.from(context).inflate(constraintLayoutId, null);
        if (root instanceof ConstraintLayout) clone((ConstraintLayout) root);
    }

    public void clone(ConstraintLayout constraintLayout) {
        mConstraints.clear();
        for (int i = 0; i < constraintLayout.getChildCount(); i++) {
            View child = constraintLayout.getChildAt(i);
            if (child.getId() == View.NO_ID) continue;
            mConstraints.put(child.getId(), new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) child.getLayoutParams()));
        }
    }

    private ConstraintLayout.LayoutParams get(int id) {
        ConstraintLayout.LayoutParams lp = mConstraints.get(id);
        if (lp == null) {
            lp = new ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            mConstraints.put(id, lp);
        }
        return lp;
    }

    public void connect(int startID, int startSide, int endID, int endSide) {
        ConstraintLayout.LayoutParams lp = get(startID);
        switch (startSide) {
            case LEFT:
                lp.leftToLeft = endSide == LEFT ? endID : UNSET;
                lp.leftToRight = endSide == RIGHT ? endID : UNSET;
                break;
            case RIGHT:
                lp.rightToLeft = endSide == LEFT ? endID : UNSET;
                lp.rightToRight = endSide == RIGHT ? endID : UNSET;
                break;
            case TOP:
                lp.topToTop = endSide == TOP ? endID : UNSET;
                lp.topToBottom = endSide == BOTTOM ? endID : UNSET;
                break;
            case BOTTOM:
                lp.bottomToTop = endSide == TOP ? endID : UNSET;
                lp.bottomToBottom = endSide == BOTTOM ? endID : UNSET;
                break;
            case BASELINE:
                lp.baselineToBaseline = endID;
                break;
            case START:
                lp.startToStart = endSide == START ? endID : UNSET;
                lp.startToEnd = endSide == END ? endID : UNSET;
                break;
            case END:
                lp.endToStart = endSide == START ? endID : UNSET;
                lp.endToEnd = endSide == END ? endID : UNSET;
                break;
            default:
                throw new IllegalArgumentException("unknown side " + startSide);
        }
    }

    public void applyTo(ConstraintLayout constraintLayout) {
        for (int i = 0; i < constraintLayout.getChildCount(); i++) {
            View child = constraintLayout.getChildAt(i);
            ConstraintLayout.LayoutParams stored = mConstraints.get(child.getId());
            if (stored == null || child.getId() == View.NO_ID) continue;
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) child.getLayoutParams();
            lp.copyConstraints(stored);
            lp.width = stored.width;
            lp.height = stored.height;
            lp.setMargins(stored.leftMargin, stored.topMargin, stored.rightMargin, stored.bottomMargin);
            lp.setMarginStart(stored.getMarginStart());
            lp.setMarginEnd(stored.getMarginEnd());
            child.setLayoutParams(lp);
        }
        constraintLayout.requestLayout();
    }
}
