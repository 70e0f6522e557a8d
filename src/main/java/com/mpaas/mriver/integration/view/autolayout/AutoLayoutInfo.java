/*
 * Holds the size attributes declared on one child view and rescales them onto that view.
 * generateAutoLayoutInfo reads a bitmask of attribute types to leave alone. It then wraps each
 * readable dimension from AttrsConst.ATTR_ARRAY in the matching AutoAttr subclass and adds it to
 * the list. apply walks that list in order, skips the types set in the mask, and sets the scale on
 * the others before applying them to the view. The auto-layout containers' params create one
 * instance per child.
 */
package com.mpaas.mriver.integration.view.autolayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.integration.ResourceIds;
import com.mpaas.mriver.integration.view.autolayout.attr.AttrsConst;
import com.mpaas.mriver.integration.view.autolayout.attr.AutoAttr;
import com.mpaas.mriver.integration.view.autolayout.attr.HeightAttr;
import com.mpaas.mriver.integration.view.autolayout.attr.MarginAttr;
import com.mpaas.mriver.integration.view.autolayout.attr.MarginBottomAttr;
import com.mpaas.mriver.integration.view.autolayout.attr.MarginLeftAttr;
import com.mpaas.mriver.integration.view.autolayout.attr.MarginRightAttr;
import com.mpaas.mriver.integration.view.autolayout.attr.MarginTopAttr;
import com.mpaas.mriver.integration.view.autolayout.attr.PaddingAttr;
import com.mpaas.mriver.integration.view.autolayout.attr.PaddingBottomAttr;
import com.mpaas.mriver.integration.view.autolayout.attr.PaddingLeftAttr;
import com.mpaas.mriver.integration.view.autolayout.attr.PaddingRightAttr;
import com.mpaas.mriver.integration.view.autolayout.attr.PaddingTopAttr;
import com.mpaas.mriver.integration.view.autolayout.attr.TextSizeAttr;
import com.mpaas.mriver.integration.view.autolayout.attr.WidthAttr;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义布局属性
 *
 */
public class AutoLayoutInfo {

    public static final String TAG = "TinyMenu:AutoLayoutInfo";

    //各种属性值在AttrsConst.ATTR_ARRAY中对应的序号
    public static final int INDEX_TEXT_SIZE = 0;
    public static final int INDEX_PADDING = 1;
    public static final int INDEX_PADDING_LEFT = 2;
    public static final int INDEX_PADDING_TOP = 3;
    public static final int INDEX_PADDING_RIGHT = 4;
    public static final int INDEX_PADDING_BOTTOM = 5;
    public static final int INDEX_WIDTH = 6;
    public static final int INDEX_HEIGHT = 7;
    public static final int INDEX_MARGIN = 8;
    public static final int INDEX_MARGIN_LEFT = 9;
    public static final int INDEX_MARGIN_TOP = 10;
    public static final int INDEX_MARGIN_RIGHT = 11;
    public static final int INDEX_MARGIN_BOTTOM = 12;

    //不需要调整大小的属性
    public int mNotChangeAttr; //对应各种属性值
    /**
     * Filled in the order the TypedArray reports the attributes, and applied in that order. A view
     * with no auto attributes leaves the list empty, so apply changes nothing.
     */
    public List<AutoAttr> attrs;

    public AutoLayoutInfo() {
        attrs = new ArrayList<>();
    }

    /**
     * 生成AutoLayoutInfo并初始化
     */
    public static AutoLayoutInfo generateAutoLayoutInfo(Context context, AttributeSet attrs) {
    	
    	// The mask is matched by attribute name alone, whatever its namespace, and only the first
    	// match counts. A missing attribute leaves the mask at 0, so every attribute is scaled.
    	int notChangeAttr = 0;
    	for (int j = 0; j < attrs.getAttributeCount(); j++) {
    		if ("layout_auto_not_change".equals(attrs.getAttributeName(j))) {
    			notChangeAttr = attrs.getAttributeIntValue(j, 0);
    			break;
    		}
    	}
        AutoLayoutInfo info = new AutoLayoutInfo();
        info.setNotChangeAttr(notChangeAttr);
        
        // getIndex yields positions within AttrsConst.ATTR_ARRAY, not resource ids.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrsConst.ATTR_ARRAY);
        int n = a.getIndexCount();
        AutoAttr autoAttr = null;
        for (int i = 0; i < n; i++) {
        	
            int index = a.getIndex(i);
            int dimension = 0;
            try {
            	// The value is truncated to whole pixels, not rounded: 7dp at density 1.5 is 10.5,
            	// which becomes 10. A value that cannot be read as a dimension throws, and that
            	// attribute is skipped.
            	dimension = a.getDimensionPixelOffset(index, 0);
            } catch (Exception e) {
            	continue;
            }
            
            autoAttr = null;
            // Each INDEX constant must equal its attribute's position in AttrsConst.ATTR_ARRAY, or
            // a value is wrapped in the wrong AutoAttr type.
            switch (index) {
                case INDEX_TEXT_SIZE:
                    autoAttr = new TextSizeAttr(dimension);
                    break;
                case INDEX_PADDING:
                    autoAttr = new PaddingAttr(dimension);
                    break;
                case INDEX_PADDING_LEFT:
                    autoAttr = new PaddingLeftAttr(dimension);
                    break;
                case INDEX_PADDING_TOP:
                    autoAttr = new PaddingTopAttr(dimension);
                    break;
                case INDEX_PADDING_RIGHT:
                    autoAttr = new PaddingRightAttr(dimension);
                    break;
                case INDEX_PADDING_BOTTOM:
                    autoAttr = new PaddingBottomAttr(dimension);
                    break;
                case INDEX_WIDTH:
                    autoAttr = new WidthAttr(dimension);
                    break;
                case INDEX_HEIGHT:
                    autoAttr = new HeightAttr(dimension);
                    break;
                case INDEX_MARGIN:
                    autoAttr = new MarginAttr(dimension);
                    break;
                case INDEX_MARGIN_LEFT:
                    autoAttr = new MarginLeftAttr(dimension);
                    break;
                case INDEX_MARGIN_RIGHT:
                    autoAttr = new MarginRightAttr(dimension);
                    break;
                case INDEX_MARGIN_TOP:
                    autoAttr = new MarginTopAttr(dimension);
                    break;
                case INDEX_MARGIN_BOTTOM:
                    autoAttr = new MarginBottomAttr(dimension);
                    break;
                // An index with no case adds nothing.
                default:
                    break;
            }
            if (autoAttr != null) {
                info.addAttr(autoAttr);
            }
        }
        // The TypedArray must be released and not read again afterwards; every value was already
        // passed on as an int.
        a.recycle();

        return info;
    }
    public void addAttr(AutoAttr attr){
        attrs.add(attr);
    }

    /**
     * The scale is set on each attribute just before it writes to the view. Skipped attributes
     * keep whatever scale they had.
     */
    public void apply(View view,float scale){
        for (AutoAttr attr : attrs) {
            if(contains(mNotChangeAttr,attr.attrType())){
            	RVLogger.d(TAG, attr + " " + attr.getValue() + " not need change.");
                continue;
            }
            attr.setScale(scale);
            attr.apply(view);
        }
    }
    
    public void setNotChangeAttr(int notChangeAttr) {
		this.mNotChangeAttr = notChangeAttr;
	}
    
    /**
     * Returns true when the masks share any bit. With flag 6 (binary 110), a type of 2 or 4 is
     * skipped, while a type of 1 or 8 is applied.
     */
    private boolean contains(int flag,int individual){
        return (flag & individual) != 0;
    }
}
