/*
 * Wraps StaticLayout so its height is measured once and then served from a field, while the
 * constructors only forward to the matching StaticLayout ones. Text and other layout properties
 * are expected to stay fixed after construction, because a cached height is not refreshed on its
 * own.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.ui.trigger;

import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * 缓存首次计算得到的高度，之后不再重新计算
 * 约定：其它属性不实时修改，尤其是文本属性
 * @ClassName: LazyStaticLayout
 */
public class LazyStaticLayout extends StaticLayout {
    /**
     * Cached height; any value of zero or below, including -1 at start or a measured 0, makes the
     * next getHeight call ask StaticLayout again.
     */
    public int mLazyHeight = -1;

    public LazyStaticLayout(CharSequence text, TextPaint paint, int width, Alignment align, float spacingmult, float spacingadd, boolean includepad) {
        super(text, paint, width, align, spacingmult, spacingadd, includepad);
    }

    @Override
    public int getHeight() {
        if (mLazyHeight <= 0) {
            mLazyHeight = super.getHeight();
        }
        return mLazyHeight;
    }

    public LazyStaticLayout(CharSequence source, int bufstart, int bufend, TextPaint paint, int outerwidth, Alignment align, float spacingmult, float spacingadd, boolean includepad) {
        super(source, bufstart, bufend, paint, outerwidth, align, spacingmult, spacingadd, includepad);

    }

    public LazyStaticLayout(CharSequence source, int bufstart, int bufend, TextPaint paint, int outerwidth, Alignment align, float spacingmult, float spacingadd, boolean includepad, TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
        super(source, bufstart, bufend, paint, outerwidth, align, spacingmult, spacingadd, includepad, ellipsize, ellipsizedWidth);

    }
}
