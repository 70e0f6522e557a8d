/*
 * Shows SharpP frames as an ImageView's image or background. An animator on the shared
 * SharpPThread looper decodes the frames. Each setter derives a scale from the device dpi and the
 * target dpi, gets an animator for the source type, and sends it the source with a target code:
 * 8193 for the image, 8194 for the background. Frames come back through WeakViewCallback, which
 * forwards them to a main-looper handler that applies each bitmap. The animator only holds the
 * view weakly, and hiding the view or calling recycle() stops playback.
 */
package uilib.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import unnamed.SharpPAnimator;
import unnamed.FileSharpPAnimator;
import unnamed.SharpPListener;
import unnamed.SharpPThread;
import unnamed.ResSharpPAnimator;

public class SharpPImageView extends ImageView {
	/**
	 * This animator is replaced in prepareAnimator when the source type or the SharpPThread looper
	 * changes.
	 */
	private SharpPAnimator sharpAnimator;
	/**
	 * Called on the main thread when the animator reports that the animation ended.
	 */
	private SharpPListener animationListener;
	/**
	 * Created in init(), so it exists before any setter can send work to the animator.
	 */
	private Handler handler;
	
	public SharpPImageView(Context context){
		super(context);
		init(context);
	}
	
	/**
	 * Missing attributes read as 0. A density of 0 becomes 320 inside the setters, and a repeat of
	 * 0 is passed on unchanged.
	 */
	public SharpPImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		
		// Target density and repeat count of the SharpP image
	    int default_density = attrs.getAttributeIntValue("com.tencent.qqpimsecure", "density", 0);
	    int repeat = attrs.getAttributeIntValue("com.tencent.qqpimsecure", "repeat", 0);
	    // Image source: SharpP or ordinary image?
	    String image_src = attrs.getAttributeValue("com.tencent.qqpimsecure", "src");
	    // The attribute text decides the path. A value containing "raw" is decoded as SharpP, and
	    // any other value is set as a plain resource. A resource id of 0 is skipped.
	    if (!TextUtils.isEmpty(image_src)){
		    int imgRes = attrs.getAttributeResourceValue("com.tencent.qqpimsecure", "src", 0);
		    if (imgRes > 0){// if image exists
		    	if (image_src.indexOf("raw") >= 0){// Raw resources are SharpP images
		    		setSharpPImage(imgRes, default_density, repeat);
		    	}else{// Otherwise, Image
		    		setImageResource(imgRes);
		    	}
		    }
	    }
	    // Background source: SharpP or ordinary image?
	    String background_image_src = attrs.getAttributeValue("com.tencent.qqpimsecure", "background");
	    if (!TextUtils.isEmpty(background_image_src)){
		    int backgroundImgRes = attrs.getAttributeResourceValue("com.tencent.qqpimsecure", "background", 0);
		    if (backgroundImgRes > 0){// if background Image exists
		    	if (background_image_src.indexOf("raw") >= 0){// Raw resources are SharpP images
		    		setSharpPBackground(backgroundImgRes, default_density, repeat);
		    	}else{// Otherwise, Image
		    		setBackgroundResource(backgroundImgRes);
		    	}
		    }
	    }
	}
	
	private void init(Context context){
		handler = new Handler(Looper.getMainLooper()){
			@Override
			public void handleMessage (Message msg) {
				Bitmap bmp = (Bitmap) msg.obj;
				// Null or recycled bitmaps are dropped, so a frame that arrives after recycling is
				// never drawn.
				if (bmp != null && !bmp.isRecycled()) {
					switch (msg.what) {
					case 8193:// new frame for the image
						setImageBitmap(bmp);
						break;
					case 8194:// new frame for the background
						// Each background frame wraps the bitmap in a new BitmapDrawable.
						setBackgroundDrawable(new BitmapDrawable(getResources(), bmp));
						break;
					}
				}
			}
		};
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Any state other than VISIBLE stops the animation. Becoming visible again does not
		// restart it.
		if (visibility != View.VISIBLE)
			stopAnimation();
	}
	
	@Override
	protected void onDraw (Canvas canvas){
		// An exception while drawing is logged, and the frame is simply not drawn instead of the
		// exception propagating.
		try {
			// Catch all exceptions
			super.onDraw(canvas);
		} catch (Exception e) {
			Log.e("SharpPImageView","onDraw Exception.");
			e.printStackTrace();
		}
	}
	
	
	/**
	 * setSharpPImage
	 * @param file_path
	 */
	public void setSharpPImage(String file_path){
		// Uses a target density of 320 dpi and, through the next overload, a repeat count of -1.
		setSharpPImage(file_path, 320);
	}
	
	public void setSharpPImage(String file_path, int dest_px_per_inch) {
		setSharpPImage(file_path, dest_px_per_inch, -1);
	}
	
	public void setSharpPImage(String file_path, int dest_px_per_inch, int repeat) {
		if (!TextUtils.isEmpty(file_path)) {
			if (dest_px_per_inch <= 0)
				dest_px_per_inch = 320;
			float final_density = getResources().getDisplayMetrics().densityDpi;
			// The scale is the device dpi divided by the target dpi. A 480dpi device with a 320
			// target gives 1.5, and a 320dpi device gives 1.0.
			float scale = final_density / (float)dest_px_per_inch;
			prepareAnimator(SharpPAnimator.SourceType.FILE);
			sharpAnimator.setScale(scale);
			sharpAnimator.setRepeatCount(repeat);
			// arg1 8193 matches the handler's image case. The file path travels as obj, and arg2
			// is unused as 0.
			Message msg = sharpAnimator.obtainMessage(4101, 8193, 0, file_path);
			sharpAnimator.sendMessage(msg);
		}
	}
	
	public void setSharpPBackground(String file_path){
		setSharpPBackground(file_path, 320);
	}
	
	public void setSharpPBackground(String file_path, int dest_px_per_inch) {
		setSharpPBackground(file_path, dest_px_per_inch, -1);
	}
	
	public void setSharpPBackground(String file_path, int dest_px_per_inch, int repeat) {
		if (!TextUtils.isEmpty(file_path)) {
			if (dest_px_per_inch <= 0)
				dest_px_per_inch = 320;
			float final_density = getResources().getDisplayMetrics().densityDpi;
			float scale = final_density / (float)dest_px_per_inch;
			prepareAnimator(SharpPAnimator.SourceType.FILE);
			sharpAnimator.setScale(scale);
			sharpAnimator.setRepeatCount(repeat);
			// The same as the file image setter, except arg1 8194 matches the handler's background
			// case.
			Message msg = sharpAnimator.obtainMessage(4101, 8194, 0, file_path);
			sharpAnimator.sendMessage(msg);
		}
	}
	
	
	public void setSharpPImage(int res_id){
		setSharpPImage(res_id, 320);
	}
	
	public void setSharpPImage(int res_id, int dest_px_per_inch) {
		setSharpPImage(res_id, dest_px_per_inch, -1);
	}
	
	public void setSharpPImage(int res_id, int dest_px_per_inch, int repeat) {
		// A resource id of 0 is ignored, and the animator's current state is left untouched.
		if (res_id != 0) {
			if (dest_px_per_inch <= 0)
				dest_px_per_inch = 320;
			float final_dpi = getResources().getDisplayMetrics().densityDpi;
			float scale = final_dpi / (float)dest_px_per_inch;
			prepareAnimator(SharpPAnimator.SourceType.RES);
			sharpAnimator.setScale(scale);
			sharpAnimator.setRepeatCount(repeat);
			// For resources, the id goes in arg2 and the Resources object in obj.
			Message msg = sharpAnimator.obtainMessage(4101, 8193, res_id, getResources());
			sharpAnimator.sendMessage(msg);
		}
	}

	public void setSharpPImage(Uri uri, int dest_px_per_inch, int repeat) {
		if (uri != null) {
			if (dest_px_per_inch <= 0)
				dest_px_per_inch = 320;
			float final_density = getResources().getDisplayMetrics().densityDpi;
			float scale = final_density / (float)dest_px_per_inch;
			prepareAnimator(SharpPAnimator.SourceType.RES);
			sharpAnimator.setScale(scale);
			sharpAnimator.setRepeatCount(repeat);
			// The Uri travels as obj, with arg2 set to 0.
			Message msg = sharpAnimator.obtainMessage(4101, 8193, 0, uri);
			sharpAnimator.sendMessage(msg);
		}
	}
	
	public void setSharpPBackground(int res_id){
		setSharpPBackground(res_id, 320);
	}
	
	public void setSharpPBackground(int res_id, int dest_px_per_inch) {
		setSharpPBackground(res_id, dest_px_per_inch, -1);
	}
	
	public void setSharpPBackground(int res_id, int dest_px_per_inch, int repeat) {
		if (res_id != 0) {
			if (dest_px_per_inch <= 0)
				dest_px_per_inch = 320;
			float final_density = getResources().getDisplayMetrics().densityDpi;
			float scale = final_density / (float)dest_px_per_inch;
			prepareAnimator(SharpPAnimator.SourceType.RES);
			sharpAnimator.setScale(scale);
			sharpAnimator.setRepeatCount(repeat);
			Message msg = sharpAnimator.obtainMessage(4101, 8194, res_id, getResources());
			sharpAnimator.sendMessage(msg);
		}
	}
	
	/**
	 * To create associated sharpAnimator
	 * @param type
	 */
	private synchronized void prepareAnimator(SharpPAnimator.SourceType type) {
		// Stops the current animation first, so an old source never keeps playing after a new one
		// is requested.
		if (sharpAnimator != null) {
			sharpAnimator.stopAnimation();
		}
		// The existing animator is reused only when it has the same source type and still runs on
		// the current SharpPThread looper. Otherwise a new one is built on that looper with a weak
		// callback.
		if (sharpAnimator == null || sharpAnimator.getSourceType() != type || (sharpAnimator.getLooper() != SharpPThread.getInstance().getLooper())) {
			SharpPImageView ownerView = SharpPImageView.this;
            WeakReference<SharpPImageView> weakRef = new WeakReference<SharpPImageView>(ownerView);
            WeakViewCallback weakViewCallback = new WeakViewCallback(weakRef);		
            if (type == SharpPAnimator.SourceType.RES)
            	sharpAnimator = new ResSharpPAnimator(getContext(), SharpPThread.getInstance().getLooper(), weakViewCallback);
            else if (type == SharpPAnimator.SourceType.FILE)
            	sharpAnimator = new FileSharpPAnimator(getContext(), SharpPThread.getInstance().getLooper(), weakViewCallback);
		}
	}
	
    /**
     * StopAnimation
     */
	public void stopAnimation() {
		Log.d("SharpPImageView", "stopAnimation");
		if (sharpAnimator != null)
			sharpAnimator.stopAnimation();
	}
	
	/**
	 * Forwards the frame index to the animator, and does nothing before any source has been set.
	 */
	public void pauseAnimation(int nextFrame) {
		if (sharpAnimator != null)
			sharpAnimator.pauseAnimation(nextFrame);
	}
	
	public void resumeAnimation() {
		if (sharpAnimator != null)
			sharpAnimator.resumeAnimation();
	}
	
	public boolean isAnimRunning() {
		// Returns false when no source has ever been set.
		if (sharpAnimator != null)
			return sharpAnimator.isAnimRunning();
		else 
			return false;
	}
	
    /**
     * Clears the image and background, stops the animation and recycles the animator.
     */
    public void recycle(){
				
	    // Clears the image and the background before stopping, so the view drops its references to
	    // the last frames.
	    setImageBitmap(null);
		setBackgroundDrawable(null);
		stopAnimation();
		if (sharpAnimator != null)
			sharpAnimator.recycle();
    }
    
    public void setSharpPListener(SharpPListener listener) {
    	animationListener = listener;
    }
    
    
	/**
	 * WeakViewCallback
	 */
	static class WeakViewCallback implements SharpPAnimator.Callback {
		WeakReference<SharpPImageView> viewRef;
		
		public WeakViewCallback(WeakReference<SharpPImageView> weakRef) {
			viewRef = weakRef;
		}
		
		@Override
		public void onNewFrame(Bitmap bmp, int what) {
			final SharpPImageView view = viewRef.get();
			if (view != null && view.handler != null) {
				// The message's what is the target code (8193 or 8194) and its obj is the bitmap.
				// Nothing is sent once the view has been collected.
				view.handler.sendMessage(view.handler.obtainMessage(what, bmp));
			}
		}

		@Override
		public void onAnimationEnd() {
			final SharpPImageView view = viewRef.get();
			if (view != null && view.handler != null) {
				view.handler.post(new Runnable() {

					@Override
					public void run() {
						// The listener is read when the runnable runs on the main thread, not when
						// the end was reported.
						if (view.animationListener != null)
							view.animationListener.onAnimationEnd();
					}
					
				});
			}
		}

		@Override
		public void onAnimationStart() {
			
		}
		
	}

	
}
