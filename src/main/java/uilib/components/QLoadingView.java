/*
 * A SharpP image view that plays a loading animation, choosing the normal, mini or white mini
 * image by type. Both constructors use the application context rather than the one passed in; from
 * XML the type comes from a custom-namespace attribute, with TYPE_NOMAL as the default. Stopping
 * pauses and recycles the image, so a later start loads it again.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.uilib.R;

import unnamed.ContextUtils;

public class QLoadingView extends SharpPImageView{
	public final static int TYPE_NOMAL = 1;
	public final static int TYPE_MINI = 2;
	public final static int TYPE_MINI_WHITE = 3;
	
	public static final String ATTRBUTE_TYPE_KEY = "loadingtype";
	
	private int mType;
	
	public QLoadingView(Context context, int type) {
		super(ContextUtils.getAppContext());
		mType = type;
	}
	
	public QLoadingView(Context context, AttributeSet attrs) {
		super(ContextUtils.getAppContext(), attrs);
		int type = attrs.getAttributeIntValue("com.tencent.qqpimsecure", ATTRBUTE_TYPE_KEY, TYPE_NOMAL);
		mType = type;
	}
	
	public void startRotationAnimation(){
		setLoadingViewByType(mType);
	}
	
	public void stopRotationAnimation(){
		pauseAnimation(0);
		recycle();
	}
	
	public void setLoadingViewByType(int type){
		mType = type;
		switch (type) {
		case TYPE_NOMAL:
			setSharpPImage(R.raw.qloading_sp_38, 480,0);
			break;
		case TYPE_MINI:
			setSharpPImage(R.raw.qloading_sp_26, 480,0);
			break;
		case TYPE_MINI_WHITE:
			setSharpPImage(R.raw.qloading_sp_26_white, 480,0);
			break;

		// Unknown types show the normal-size image.
		default:
			setSharpPImage(R.raw.qloading_sp_38, 480,0);
			break;
		}
	}
}
