/*
 * Provides an EditText whose text, hint and colours can come from resource references in the
 * layout attributes, plus a chosen background type and a red warning state. The XML constructor
 * first runs the background setup, then resolves resource ids from raw attribute values and
 * applies them through ContextUtils. showWarning and cleanWarning toggle an icon and background,
 * guarded by one flag that focus gain also clears. Listeners can observe layout passes and
 * intercept keys before the input method sees them.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.tencent.uilib.R;

import unnamed.ContextUtils;
import unnamed.DisplayUtils;

public class QEditText extends EditText implements View.OnFocusChangeListener {
  public static final int BG_TYPE_ALL = 0;
  public static final int BG_TYPE_RIGHT = 1;
  public static final int BG_TYPE_LEFT = 2;
  public static final int BG_TYPE_NONE = 3;

  /**
   * Name of the integer attribute that init reads from the custom namespace to pick a background
   * type.
   */
  public static final String ATTRBUTE_BG_TYPE_KEY = "bgtype";
  protected Context mContext;
  private boolean showingWarning = false;
  private LayoutChangedListener layoutChangedListener = null;
  public static final float HEIGHT = 40f;
  private View.OnKeyListener onKeyPreImeListener;


  public QEditText(Context context, AttributeSet attrs) {
      super(context, attrs);
      mContext = context;
      init(attrs);

      // Each lookup returns 0 unless the raw attribute value is a numeric resource reference. With
      // 0, the value already applied by the EditText constructor stays in place.
      int textId = getAttributeResourceId(attrs, "text");
      int hintId = getAttributeResourceId(attrs, "hint");
      int textColorId = getAttributeResourceId(attrs, "textColor");
      int textColorHintId = getAttributeResourceId(attrs, "textColorHint");
      if(textId > 0) {
        setText(ContextUtils.getString(context, textId));
      }
      if(hintId > 0) {
        setHint(ContextUtils.getString(context, hintId));
      }
      // Without a colour resource reference, the text falls back to the library black colour. The
      // 16sp size is applied only in this fallback branch.
      if (textColorId > 0) {
          setTextColor(ContextUtils.getColor(context, textColorId));
      } else {
          setTextColor(ContextUtils.loadColor(context, R.color.uilib_text_black));
          setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
      }
      if (textColorHintId > 0) {
          setHintTextColor(ContextUtils.getColor(context, textColorHintId));
      } else {
          setHintTextColor(ContextUtils.loadColor(context, R.color.uilib_text_silver));
      }
  }

  private int getAttributeResourceId(AttributeSet attrs, String resName) {
      // Reads the raw string of an android-namespace attribute. Example: "@123" becomes 123. Plain
      // text returns 0, and a non-numeric reference such as "@string/x" fails parsing and also
      // returns 0.
      String textAttribute = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", resName);
      if (textAttribute != null && textAttribute.startsWith("@")) {
          try {
              int textResourceId = Integer.valueOf(textAttribute.subSequence(1, textAttribute.length()).toString());
              return textResourceId;
          } catch (NumberFormatException nfe) {
              nfe.printStackTrace();
          }
      }
      return 0;
  }
  public QEditText(Context context) {
      super(context);
      mContext = context;
      init(null);
  }
  private void init(AttributeSet attrs) {
      int bgtype = 0;
      if (attrs != null) {
          // Defaults to 0 (BG_TYPE_ALL) when the attribute is absent. The constructor without
          // attributes uses the same value.
          bgtype = attrs.getAttributeIntValue(
                  "com.tencent.qqpimsecure", ATTRBUTE_BG_TYPE_KEY, 0);
          this.setBgType(bgtype);
      } else {
          this.setBgType(0);
      }
      
  }
  public void setText(long textId) {
      // Negative ids are ignored. The long is narrowed to int before the string lookup.
      if (textId >= 0) {
          setText(ContextUtils.getString(getContext(), (int) textId));
      }
  }
  private void setBgType(int bgType) {
		switch (bgType) {
		// All three edge types use the same selector background and force the cursor visible.
		case BG_TYPE_ALL:
		case BG_TYPE_RIGHT:
		case BG_TYPE_LEFT:
			setCursorVisible(true);
			setBackgroundDrawable(ContextUtils.loadDrawable(mContext,
					R.drawable.editext_selector));
			break;
		// Removes the background and does not change cursor visibility. Values outside 0 to 3 keep
		// whatever background the view already has.
		case BG_TYPE_NONE:
			setBackgroundDrawable(null);
			break;
		default:
			break;
		}
		// Runs for every type: text sits at the bottom with 4dp side padding, 7dp bottom padding
		// and no top padding.
		setGravity(Gravity.BOTTOM);
		setPadding(DisplayUtils.dip2px(mContext, 4), 0, DisplayUtils.dip2px(mContext, 4), DisplayUtils.dip2px(mContext, 7));
	}
  public void showWarning() {
      // The flag makes repeated calls do nothing. Clearing restores the selector background, which
      // replaces the no-background look of BG_TYPE_NONE.
      if (!showingWarning) {
          showingWarning = true;
          this.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextUtils.loadDrawable(mContext, R.drawable.common_tips_icon_red), null);
          this.setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.editext_warn));
      }
  }

  public void cleanWarning() {
      // Reverses showWarning only when a warning is showing, removing the right-hand icon and
      // restoring the selector background.
      if (showingWarning) {
          showingWarning = false;
          this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
          this.setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.editext_selector));
      }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
          super.onLayout(changed, left, top, right, bottom);
          // Called after every layout pass, whether or not the bounds changed.
          if (layoutChangedListener != null) {
              layoutChangedListener.onLayoutChanged();
          }
  }
  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
      // The superclass always handles the key first. A registered listener's return value then
      // replaces that result.
      boolean result = super.onKeyPreIme(keyCode, event);
      return onKeyPreImeListener != null ? onKeyPreImeListener.onKey(
              QEditText.this, keyCode, event) : result;
  }

  public void setLayoutChangedListener(LayoutChangedListener listener) {
      this.layoutChangedListener = listener;
  }

  public void setOnKeyPreImeListener(View.OnKeyListener listener) {
      this.onKeyPreImeListener = listener;
  }
  public static interface LayoutChangedListener {
      void onLayoutChanged();
  }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When this view is registered as a focus listener, gaining focus clears any warning in
        // the same way cleanWarning does, and losing focus does nothing.
        if (hasFocus) {
            if (showingWarning) {
                showingWarning = false;
                this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                this.setBackgroundDrawable(ContextUtils.loadDrawable(mContext, R.drawable.editext_selector));
            }
        }
        
    }
  
}
