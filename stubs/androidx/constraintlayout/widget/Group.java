// Stand-in for AndroidX ConstraintLayout's Group (not served here): shows/hides the views it references together.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import java.util.ArrayList;
import java.util.List;

public class Group extends View {
    private int[] mIds = new int[0];

    public Group(Context context) {
        this(context, null);
    }

    public Group(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Group(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String names = null;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("constraint_referenced_ids".equals(attrs.getAttributeName(i))) names = attrs.getAttributeValue(i);
            }
        }
        if (names != null) {
            List<Integer> ids = new ArrayList<>();
            for (String name : names.split(",")) {
                name = name.trim();
                if (name.isEmpty()) continue;
                int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
                if (id != 0) ids.add(id);
            }
            mIds = new int[ids.size()];
            for (int i = 0; i < mIds.length; i++) mIds[i] = ids.get(i);
        }
    }

    public int[] getReferencedIds() { return mIds.clone(); }

    public void setReferencedIds(int[] ids) {
        mIds = ids == null ? new int[0] : ids.clone();
        ViewParent p = getParent();
        if (p instanceof ConstraintLayout) applyToReferenced((ConstraintLayout) p);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        ViewParent p = getParent();
        if (p instanceof ConstraintLayout) applyToReferenced((ConstraintLayout) p);
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        ViewParent p = getParent();
        if (p instanceof ConstraintLayout) {
            for (int id : mIds) {
                View v = ((ConstraintLayout) p).findViewById(id);
                if (v != null) v.setElevation(elevation);
            }
        }
    }

    void applyToReferenced(ConstraintLayout parent) {
        int visibility = getVisibility();
        for (int id : mIds) {
            View v = parent.findViewById(id);
            if (v != null && v.getParent() == parent && v.getVisibility() != visibility) v.setVisibility(visibility);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { setMeasuredDimension(0, 0); }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent p = getParent();
        if (p instanceof ConstraintLayout) applyToReferenced((ConstraintLayout) p);
    }
}
