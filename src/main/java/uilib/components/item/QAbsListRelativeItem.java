/*
 * Base row view for a list. It is a ripple layout that places up to nine optional slot views in
 * fixed positions: an icon column on the left, an accessory column on the right, and text between
 * them. Each slot view comes from an overridable createLocationNView hook. Every constructor sets
 * the default height and builds the whole view tree once through initUILayout. The model-taking
 * constructor stores the model first, so card styling can be decided during that build. updateView
 * binds a model: initByModel applies background, height and padding once, then the subclass's
 * doUpdateUI fills the slots, and enabled, click and long-click handling follow the model.
 */
package uilib.components.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.uilib.R;

import java.lang.ref.SoftReference;

import uilib.components.QIconFontView;
import uilib.components.QRippleLayout;

import unnamed.ContextUtils;
import unnamed.DisplayUtils;
import unnamed.GuideItem;
import unnamed.GuideItemIcon;
import unnamed.ItemViewFactory;
import unnamed.ListItemModel;
import unnamed.ListItemView;

public abstract class QAbsListRelativeItem<T extends ListItemModel> extends QRippleLayout implements View.OnClickListener, View.OnLongClickListener, ListItemView<T> {

    /**
     * State values for mLocation1State. It records whether the icon column was last shown or
     * collapsed, so setLocation1Visible and setLocation1Gone can skip repeating the same change;
     * DEFAULT means neither has run yet.
     */
    private static byte LOCATION1_DEFAULT = 0;
    private static byte LOCATION1_VISIBLE = 1;
    private static byte LOCATION1_GONE = 2;

    /**
     * Set by the first initByModel call that gets a non-null model. After that, initByModel
     * returns at once, so background, height and padding from later models passed to updateView
     * are not reapplied.
     */
    private boolean mModelApplied;

    /**
     * Last height handed to the factory. It starts at -1, so the first setItemHeight call takes
     * effect for any height other than -1.
     */
    private int mItemHeight = -1;
    private byte mLocation1State = LOCATION1_DEFAULT;

    /**
     * Whether createLocation7Layout adds a 4dp left padding; initUILayout sets it to true before
     * it builds the layouts.
     */
    private boolean mLocation7LeftPadding;

    /**
     * Wrapper holding slots 3, 4, 5 and 9; it stays null when the subclass supplies no location-3
     * view.
     */
    protected RelativeLayout mContentLayout;
    protected T mModel;
    /**
     * Background view behind the row, created only when a card model is already present during
     * initUILayout.
     */
    protected View mCardLayout;
    /**
     * Wrapper around the icon (slot 1) and its slot-8 badge. setLocation1Visible and
     * setLocation1Gone replace its layout params.
     */
    protected View mLocation1Layout;
    protected View mLocation2Layout;
    protected View mLocation6Layout;
    protected View mLocation7Layout;

    public QAbsListRelativeItem(Context context) {
        super(context);
        initItemHeight();
        initUILayout(context);
    }

    public QAbsListRelativeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initItemHeight();
        initUILayout(context);
    }

    /**
     * Stores the model before building the layout, so initUILayout can add card margins and the
     * card background view.
     */
    protected QAbsListRelativeItem(Context context, T model) {
        super(context);
        mModel = model;
        initItemHeight();
        initUILayout(context);
        // Must follow initUILayout: it pads the slot layouts that call creates, and those fields
        // are still null before it.
        initByModel(mModel);
    }

    private void initItemHeight() {
        // Starts from the factory default; initByModel may later replace it with the model's own
        // height or the card height.
        setItemHeight(ItemViewFactory.getInstance().getDefaultItemHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 在进行初始化的时候，调用该方法才有效果。
     * @param model 列表项Model
     */
    protected void initByModel(T model) {
        // Runs at most once per view: later calls, including the one in every updateView, return
        // here. A null model leaves the flag unset, so a later model can still apply.
        if (mModelApplied || model == null) {
            return;
        }

        // A card model draws its background on the separate card view, which exists only if the
        // model was known when the layout was built. Otherwise the background goes on the row
        // itself.
        if (model.getBackground() != null) {
            if (model.isCard()) {
                if (mCardLayout != null) {
                    mCardLayout.setBackgroundDrawable(model.getBackground());
                }
            } else {
                setBackgroundDrawable(model.getBackground());
            }
        }

        // Height choice: a positive model height wins; otherwise a card gets the factory card
        // height; otherwise the constructor's default stays. For example, itemHeight 0 with isCard
        // true picks the card height.
        if (model.getItemHeight() > 0) {
            setItemHeight(model.getItemHeight());
        } else if (model.isCard()) {
            setItemHeight(ItemViewFactory.getInstance().getCardItemHeight());
        }

        // A positive bottom padding goes on every slot layout and on the content wrapper, keeping
        // their other sides. Without one, card items get the factory card padding at the bottom
        // instead, and the icon column also gets it on the left.
        if (model.getBottomPadding() > 0) {
            if (mLocation1Layout != null) {
                mLocation1Layout.setPadding(mLocation1Layout.getPaddingLeft(), mLocation1Layout.getPaddingTop(), mLocation1Layout.getPaddingRight(), model.getBottomPadding());
            }
            if (mLocation7Layout != null) {
                mLocation7Layout.setPadding(mLocation7Layout.getPaddingLeft(), mLocation7Layout.getPaddingTop(), mLocation7Layout.getPaddingRight(), model.getBottomPadding());
            }
            if (mLocation6Layout != null) {
                mLocation6Layout.setPadding(mLocation6Layout.getPaddingLeft(), mLocation6Layout.getPaddingTop(), mLocation6Layout.getPaddingRight(), model.getBottomPadding());
            }
            if (mLocation2Layout != null) {
                mLocation2Layout.setPadding(mLocation2Layout.getPaddingLeft(), mLocation2Layout.getPaddingTop(), mLocation2Layout.getPaddingRight(), model.getBottomPadding());
            }

            if (mContentLayout != null) {
                mContentLayout.setPadding(mContentLayout.getPaddingLeft(), mContentLayout.getPaddingTop(), mContentLayout.getPaddingRight(), model.getBottomPadding());
            }
        } else {
            if (model.isCard()) {
                if (mLocation1Layout != null) {
                    mLocation1Layout.setPadding(ItemViewFactory.getInstance().getCardPadding(), mLocation1Layout.getPaddingTop(), mLocation1Layout.getPaddingRight(), ItemViewFactory.getInstance().getCardPadding());
                }
                if (mLocation7Layout != null) {
                    mLocation7Layout.setPadding(mLocation7Layout.getPaddingLeft(), mLocation7Layout.getPaddingTop(), mLocation7Layout.getPaddingRight(), ItemViewFactory.getInstance().getCardPadding());
                }
                if (mLocation6Layout != null) {
                    mLocation6Layout.setPadding(mLocation6Layout.getPaddingLeft(), mLocation6Layout.getPaddingTop(), mLocation6Layout.getPaddingRight(), ItemViewFactory.getInstance().getCardPadding());
                }
                if (mLocation2Layout != null) {
                    mLocation2Layout.setPadding(mLocation2Layout.getPaddingLeft(), mLocation2Layout.getPaddingTop(), mLocation2Layout.getPaddingRight(), ItemViewFactory.getInstance().getCardPadding());
                }
                if (mContentLayout != null) {
                    mContentLayout.setPadding(mContentLayout.getPaddingLeft(), mContentLayout.getPaddingTop(), mContentLayout.getPaddingRight(), ItemViewFactory.getInstance().getCardPadding());
                }
            }
        }

        mModelApplied = true;

        // A positive horizontal padding is set on both sides of the row itself, which also sets
        // the row's top and bottom padding to 0.
        if (mModel.getHorizontalPadding() > 0) {
            setPadding(mModel.getHorizontalPadding(), 0, mModel.getHorizontalPadding(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        // Forwards to the model's listener, always with position 0; with no listener a click does
        // nothing here. updateView decides whether this handler is registered at all.
        if (mModel.getClickListener() != null) {
            mModel.getClickListener().onItemClick(mModel, 0);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returns true only when a listener handled the long press, so the framework then does not
        // also treat the press as a click.
        if (mModel.getLongClickListener() != null) {
            mModel.getLongClickListener().onItemLongClick(mModel, 0);
            return true;
        }
        return false;
    }

    /**
     * Resizes the location-7 wrapper to its padding plus the width the model asks for. For
     * example, left padding 8, requested width 24 and right padding 0 give 32. A wrapper sized by
     * MATCH_PARENT or WRAP_CONTENT (negative constants) is left alone, as is a negative requested
     * width. A layout pass is requested only when the width actually changes.
     */
    private void updateLocation7Width(GuideItem item) {
        if (mLocation7Layout != null) {
            ViewGroup.LayoutParams layoutParams = mLocation7Layout.getLayoutParams();
            if (layoutParams != null) {
                if (layoutParams.width < 0) {
                    return;
                }
                if (item.getLocation7Width() >= 0) {
                    int width = mLocation7Layout.getPaddingLeft() + item.getLocation7Width() + mLocation7Layout.getPaddingRight();
                    if (layoutParams.width != width) {
                        layoutParams.width = width;
                        requestLayout();
                    }
                }
            }
        }
    }

    /**
     * 根据数据模型刷新界面
     * @param model 列表项Model
     */
    @Override
    public void updateView(T model) {
        // Order matters: initByModel styles the row first, then the subclass fills its slots, then
        // the location-7 width and input state are derived from the same model.
        mModel = model;
        initByModel(mModel);
        doUpdateUI(mModel);

        updateLocation7Width(mModel);

        if (model.isItemEnabled()) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }

        // The row keeps this click handler when it is enabled or has a click listener. It is
        // dropped only when the item is disabled and has no listener.
        if (model.getClickListener() != null || model.isItemEnabled()) {
            setOnClickListener(this);
        } else {
            setOnClickListener(null);
        }

        // Long clicks are wired only when the model has a listener, so onLongClick is reached only
        // through this registration.
        if (model.getLongClickListener() != null) {
            setOnLongClickListener(this);
        } else {
            setOnLongClickListener(null);
        }
    }

    /**
     * Subclass hook that writes model data into the slot views it created; it is called on every
     * updateView, after initByModel.
     */
    protected abstract void doUpdateUI(T model);

    /**
     * 获取ImageView对象。
     */
    @Override
    public ImageView getIconView() {
        // 在本类中不予提供。
        return null;
    }

    /**
     * Fills the icon slot. A non-null GuideItemIcon takes precedence over the plain drawable and
     * bitmap arguments, and an empty icon returns without touching the view, leaving the previous
     * image. Within the icon, sources are tried in order: icon font (only on a QIconFontView), the
     * cached soft-referenced drawable, drawable, resource drawable, then bitmap.
     */
    protected void updateLocation1IconView(ImageView imageView, Drawable drawable,
                                           Bitmap bitmap, GuideItemIcon icon) {
        if (icon != null && icon.isEmpty()) {
            return;
        }

        if (icon != null) {
            SoftReference<Drawable> drawableRef = icon.getCachedDrawable();
            if (icon.getIconFontText() != null && imageView instanceof QIconFontView) {
                ((QIconFontView) imageView).setIconFont(icon.getIconFontTypeface(), icon.getIconFontColor(), icon.getIconFontText(), icon.getWidth());
            } else if (null != drawableRef && drawableRef.get() != null) {
                imageView.setImageDrawable(drawableRef.get());
            } else if (icon.getDrawable() != null) {
                imageView.setImageDrawable(icon.getDrawable());
            } else if (icon.getResDrawable() != null) {
                imageView.setImageDrawable(icon.getResDrawable());
            } else if (icon.getBitmap() != null) {
                imageView.setImageBitmap(icon.getBitmap());
            }
            // With an icon object, the column is shown even when none of its sources set an image.
            setLocation1Visible(imageView);
        } else {
            // Without an icon object, a drawable wins over a bitmap; with neither, the icon column
            // collapses.
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
                setLocation1Visible(imageView);
            } else if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                setLocation1Visible(imageView);
            } else {
                setLocation1Gone(imageView);
            }
        }
    }

    /**
     * Collapses the icon column with 0x0 params plus INVISIBLE, so it takes no space and slots
     * anchored RIGHT_OF it move to its left edge. It does nothing when the column is already
     * collapsed or does not exist.
     */
    protected void setLocation1Gone(View location1View) {
        if (mLocation1State != LOCATION1_GONE && mLocation1Layout != null) {
            mLocation1State = LOCATION1_GONE;
            mLocation1Layout.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            mLocation1Layout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Restores the icon column as a square of the factory icon-column size, left-aligned and
     * vertically centred, with a left margin for card models. Its padding is set again here under
     * the same rule initByModel uses: bottom padding first, otherwise card padding.
     */
    protected void setLocation1Visible(View location1View) {
        if (mLocation1State != LOCATION1_VISIBLE && mLocation1Layout != null) {
            mLocation1State = LOCATION1_VISIBLE;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ItemViewFactory.getInstance().getLocation1Size(), ItemViewFactory.getInstance().getLocation1Size());
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            if (mModel != null && mModel.isCard()) {
                layoutParams.setMargins(ItemViewFactory.getInstance().getCardMargin(), 0, 0, 0);
            }
            mLocation1Layout.setLayoutParams(layoutParams);
            if (mModel != null) {
                if (mModel.getBottomPadding() > 0) {
                    mLocation1Layout.setPadding(mLocation1Layout.getPaddingLeft(), mLocation1Layout.getPaddingTop(), mLocation1Layout.getPaddingRight(), mModel.getBottomPadding());
                } else if (mModel.isCard()) {
                    mLocation1Layout.setPadding(ItemViewFactory.getInstance().getCardPadding(), mLocation1Layout.getPaddingTop(), mLocation1Layout.getPaddingRight(), ItemViewFactory.getInstance().getCardPadding());
                }
            }
            mLocation1Layout.setVisibility(View.VISIBLE);
        }
    }

    private void setItemHeight(int height) {
        // setItemHeight可能调用多次，先判断时候需要设置；
        if (height != mItemHeight) {
            ItemViewFactory.getInstance().setViewHeight(this, height);
            mItemHeight = height;
        }
    }

    /**
     * Wraps the icon view in its own RelativeLayout, centred, with an optional slot-8 badge. It
     * returns null when there is no icon view, and initUILayout treats that as having no icon
     * column.
     */
    protected RelativeLayout createLocation1Layout(View location1View, View location8View) {
        if (location1View == null) {
            return null;
        }
        RelativeLayout location1Layout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = createLocation1LayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (mModel != null && mModel.isCard()) {
            location1View.setPadding(ItemViewFactory.getInstance().getCardPadding(), 0, 0, ItemViewFactory.getInstance().getCardPadding());
        }
        location1Layout.addView(location1View, layoutParams);
        if (location8View != null) {
            if (location8View instanceof TextView) {
                ((TextView) location8View).setGravity(Gravity.CENTER);
            }
            // The badge is placed right of and above the icon, then pulled back 15dp each way by
            // negative margins, so it overlaps the icon's top-right corner. RIGHT_OF and ABOVE
            // rely on the icon id that initUILayout assigns before calling this.
            int offset = DisplayUtils.dip2px(getContext(), 15.0F);
            layoutParams = createLocation8LayoutParams();
            layoutParams.addRule(RelativeLayout.RIGHT_OF, location1View.getId());
            layoutParams.addRule(RelativeLayout.ABOVE, location1View.getId());
            layoutParams.leftMargin = -offset;
            layoutParams.bottomMargin = -offset;
            location1Layout.addView(location8View, layoutParams);
        }
        return location1Layout;
    }

    /**
     * Wraps the accessory view in a horizontal LinearLayout with its content centred horizontally;
     * returns null when the subclass supplies no accessory.
     */
    protected LinearLayout createLocation7Layout() {
        View location7View = createLocation7View();
        if (location7View == null) {
            return null;
        }
        LinearLayout location7Layout = new LinearLayout(getContext());
        location7Layout.setOrientation(LinearLayout.HORIZONTAL);
        location7Layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // 左侧留出4dp内边距
        if (mLocation7LeftPadding) {
            location7Layout.setPadding(DisplayUtils.dip2px(ContextUtils.getAppContext(), 4.0F), 0, 0, 0);
        }
        location7Layout.addView(location7View);
        return location7Layout;
    }

    /**
     * Builds the whole row once. It asks each hook for its view and gives id-less views ids 1 to 9
     * so the RelativeLayout rules below can refer to them. Children are then added in order: the
     * card background first so it draws underneath, the icon column, the accessory column at the
     * right edge, slot 6 left of it, and finally slot 2 and the text column between the two sides.
     */
    protected void initUILayout(Context context) {
        mLocation7LeftPadding = true;
        // cardMargin stays 0 unless a card model was passed to the constructor; the other two
        // constructors have no model at this point.
        int cardMargin = 0;
        int itemSpace = ItemViewFactory.getInstance().getItemSpacing();
        int itemPadding = ItemViewFactory.getInstance().getItemPadding();

        if (mModel != null && mModel.isCard()) {
            cardMargin = ItemViewFactory.getInstance().getCardMargin();
        }
        // 15dp in pixels, for example 30 at density 2; it sets the slot-9 badge offsets.
        int location8Offset = DisplayUtils.dip2px(context, 15.0F);
        View location1View = createLocation1View();
        // Ids are assigned only when a view has none, so an id set by the subclass is kept.
        if (location1View != null && location1View.getId() == View.NO_ID) {
            location1View.setId(1);
        }
        mLocation2Layout = createLocation2View();
        if (mLocation2Layout != null && mLocation2Layout.getId() == View.NO_ID) {
            mLocation2Layout.setId(2);
        }
        View location3View = createLocation3View();
        if (location3View !=null && location3View.getId() == View.NO_ID) {
            location3View.setId(3);
        }
        View location4View = createLocation4View();
        if (location4View != null && location4View.getId() == View.NO_ID) {
            location4View.setId(4);
        }
        View location5View = createLocation5View();
        if (location5View != null && location5View.getId() == View.NO_ID) {
            location5View.setId(5);
        }
        mLocation6Layout = createLocation6View();
        if (mLocation6Layout != null && mLocation6Layout.getId() == View.NO_ID) {
            mLocation6Layout.setId(6);
        }
        mLocation7Layout = createLocation7Layout();
        if (mLocation7Layout != null && mLocation7Layout.getId() == View.NO_ID) {
            mLocation7Layout.setId(7);
        }
        View location8View = createLocation8View();
        if (location8View != null && location8View.getId() == View.NO_ID) {
            location8View.setId(8);
        }
        View location9View = createLocation9View();
        if (location9View != null && location9View.getId() == View.NO_ID) {
            location9View.setId(9);
        }

        if (mModel != null && mModel.isCard()) {
            mCardLayout = new View(context);
            mCardLayout.setBackgroundDrawable(ContextUtils.getDrawable(getContext(), R.drawable.common_cards_bg));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(cardMargin, 0, cardMargin, 0);
            mCardLayout.setLayoutParams(layoutParams);
            addView(mCardLayout);
        }

        mLocation1Layout = createLocation1Layout(location1View, location8View);
        if (mLocation1Layout != null) {
            // Id 100 keeps the icon wrapper apart from the ids 1 to 10 used for anchoring.
            mLocation1Layout.setId(100);
            addView(mLocation1Layout);
            // Applies the visible params now. With no model yet they carry no card margin, and the
            // state becomes VISIBLE, so later calls skip until the column is collapsed.
            setLocation1Visible(null);
            // Non-card rows pick one of two backgrounds, depending on whether an icon column
            // exists.
            if (mModel == null || !mModel.isCard()) {
                setBackgroundDrawable(ContextUtils.getDrawable(getContext(), R.drawable.list_item_bg2));
            }
        } else {
            if (mModel == null || !mModel.isCard()) {
                setBackgroundDrawable(ContextUtils.getDrawable(getContext(), R.drawable.list_item_bg1));
            }
        }

        if (mLocation7Layout != null) {
            RelativeLayout.LayoutParams layoutParams = createLocation7LayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // The right margin is the card margin plus half the item padding, for example 0 + 32 /
            // 2 = 16 for a plain row.
            layoutParams.rightMargin = cardMargin + itemPadding / 2;
            addView(mLocation7Layout, layoutParams);

            // Slot 6 is attached only inside this branch, because its only horizontal anchor is
            // the left side of slot 7.
            if (mLocation6Layout != null) {
                layoutParams = createLocation6LayoutParams();
                layoutParams.addRule(RelativeLayout.LEFT_OF, mLocation7Layout.getId());
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                addView(mLocation6Layout,layoutParams);
            }
        }

        // Slot 2 spans from the icon column to slot 6, or to slot 7 when there is no slot 6,
        // keeping itemSpace before it. Without an icon column it starts at the item padding from
        // the left edge; with nothing on the right it has no right anchor.
        if (mLocation2Layout != null) {
            RelativeLayout.LayoutParams layoutParams = createLocation2LayoutParams();
            if (location1View != null) {
                layoutParams.addRule(RelativeLayout.RIGHT_OF, mLocation1Layout.getId());
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.leftMargin = itemPadding;
            }
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            if (mLocation6Layout != null) {
                layoutParams.rightMargin = itemSpace;
                layoutParams.addRule(RelativeLayout.LEFT_OF, mLocation6Layout.getId());
            } else if (mLocation7Layout != null) {
                layoutParams.rightMargin = itemSpace;
                layoutParams.addRule(RelativeLayout.LEFT_OF, mLocation7Layout.getId());
            }
            addView(mLocation2Layout, layoutParams);
        }

        if (location3View != null) {
            mContentLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams layoutParams = createLocation3LayoutParams();
            // With only a title, the title is centred vertically; with a summary, the title and
            // summary stack as a pair.
            if (location4View == null) {
                // location4无数据的时候
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                mContentLayout.addView(location3View, layoutParams);
            } else {
                // With a slot-9 badge, an invisible zero-height spacer (id 10) marks the vertical
                // centre; the title sits above it and the summary below the title, so the pair
                // splits around the centre. Without a badge, the wrapper's vertical gravity
                // centres them instead.
                if (location9View != null) {
                    View v = new View(context);
                    v.setVisibility(View.INVISIBLE);
                    v.setId(10);
                    RelativeLayout.LayoutParams v_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 0);
                    v_lp.addRule(RelativeLayout.CENTER_VERTICAL);
                    mContentLayout.addView(v, v_lp);
                    layoutParams.addRule(RelativeLayout.ABOVE, v.getId());
                } else {
                    mContentLayout.setGravity(Gravity.CENTER_VERTICAL);
                }
                mContentLayout.addView(location3View, layoutParams);
                layoutParams = createLocation4LayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, location3View.getId());
                mContentLayout.addView(location4View, layoutParams);
                if (location5View != null) {
                    layoutParams = createLocation5LayoutParams();
                    // Slot 5 shares the summary's line, placed to its right after itemSpace.
                    layoutParams.addRule(RelativeLayout.BELOW, location3View.getId());
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, location4View.getId());
                    layoutParams.leftMargin = itemSpace;
                    mContentLayout.addView(location5View, layoutParams);
                }
            }

            if (location9View != null) {
                if (location9View instanceof TextView) {
                    ((TextView) location9View).setGravity(Gravity.CENTER);
                }
                // The badge overlaps the title's top-right corner: it is pulled left by half the
                // 15dp offset and down by all of it, for example -15 and -30 px at density 2.
                layoutParams = createLocation9LayoutParams();
                layoutParams.addRule(RelativeLayout.RIGHT_OF, location3View.getId());
                layoutParams.addRule(RelativeLayout.ABOVE, location3View.getId());
                layoutParams.leftMargin = -location8Offset / 2;
                layoutParams.bottomMargin = -location8Offset;
                mContentLayout.addView(location9View, layoutParams);
            }

            // The text wrapper fills the row height and uses the same horizontal anchors and
            // margins as slot 2, so if both exist they occupy the same horizontal span.
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (location1View != null) {
                layoutParams.addRule(RelativeLayout.RIGHT_OF, mLocation1Layout.getId());
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.leftMargin = itemPadding;
            }
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            if (mLocation6Layout != null) {
                layoutParams.rightMargin = itemSpace;
                layoutParams.addRule(RelativeLayout.LEFT_OF, mLocation6Layout.getId());
            } else if (mLocation7Layout != null) {
                layoutParams.rightMargin = itemSpace;
                layoutParams.addRule(RelativeLayout.LEFT_OF, mLocation7Layout.getId());
            }
            addView(mContentLayout, layoutParams);
        }
    }

    /**
     * Slot hooks. Each returns null by default, which leaves the slot out of the layout. They run
     * from the base constructor, before subclass field initializers, so a subclass field assigned
     * in a hook must not also have an initializer, or it would be reset.
     */
    protected View createLocation1View() {
        return null;
    }

    protected View createLocation2View() {
        return null;
    }

    protected View createLocation3View() {
        return null;
    }

    protected View createLocation4View() {
        return null;
    }

    protected View createLocation5View() {
        return null;
    }

    protected View createLocation6View() {
        return null;
    }

    protected View createLocation7View() {
        return null;
    }

    protected View createLocation8View() {
        return null;
    }

    protected View createLocation9View() {
        return null;
    }

    /**
     * Layout-param hooks for each slot, wrap-content by default. initUILayout adds positioning
     * rules and margins to whatever object they return.
     */
    protected RelativeLayout.LayoutParams createLocation1LayoutParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    protected RelativeLayout.LayoutParams createLocation2LayoutParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    protected RelativeLayout.LayoutParams createLocation3LayoutParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    protected RelativeLayout.LayoutParams createLocation4LayoutParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    protected RelativeLayout.LayoutParams createLocation5LayoutParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    protected RelativeLayout.LayoutParams createLocation6LayoutParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    protected RelativeLayout.LayoutParams createLocation7LayoutParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    protected RelativeLayout.LayoutParams createLocation8LayoutParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    protected RelativeLayout.LayoutParams createLocation9LayoutParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }


}
