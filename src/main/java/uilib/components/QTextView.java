package uilib.components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView whose size and color come from a style name such as "c_black" or "e_gray": the
 * letter before the underscore picks the size (a largest ... f smallest) and the rest the color.
 * Names that do not follow this pattern (e.g. "F_Pop_Up_Loading") keep the defaults of that size.
 */
public class QTextView extends TextView {
    protected String mStyleName;

    public QTextView(Context context) {
        super(context);
    }

    public QTextView(Context context, String styleName) {
        super(context);
        setTextStyleByName(styleName);
    }

    public QTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getTextStyleName() {
        return mStyleName;
    }

    public void setTextStyleByName(String name) {
        mStyleName = name;
        if (name == null || name.isEmpty()) {
            return;
        }
        int split = name.indexOf('_');
        String size = split > 0 ? name.substring(0, split) : name;
        String color = split > 0 ? name.substring(split + 1) : "";
        float sp = sizeOf(size);
        if (sp > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
        Integer c = colorOf(color);
        if (c != null) {
            setTextColor(c);
        }
    }

    private static float sizeOf(String size) {
        switch (size) {
            case "a":
                return 24f;
            case "b":
                return 20f;
            case "c":
                return 17f;
            case "d":
                return 15f;
            case "e":
                return 13f;
            case "f":
                return 11f;
            case "F":
                return 15f;
            default:
                return 0f;
        }
    }

    private static Integer colorOf(String color) {
        switch (color) {
            case "black":
                return 0xFF1A1A1A;
            case "gray":
                return 0xFF999999;
            case "white":
                return Color.WHITE;
            case "white_translucent":
                return 0x99FFFFFF;
            case "green":
                return 0xFF1DB954;
            case "blue":
                return 0xFF2F7CF6;
            case "yellow":
                return 0xFFF5A623;
            case "red":
                return 0xFFE64340;
            case "Pop_Up_Loading":
            case "Pop_Up_Tips":
                return 0xFF333333;
            default:
                return null;
        }
    }
}
