/*
 * Draws a cover image into an offscreen bitmap the size of the padded view area, then copies that
 * bitmap to the screen in onDraw. When nothing has been drawn successfully, onDraw shows a
 * subclass-drawn background instead. Loading goes through ImageLoader with this view as target:
 * onBitmapLoaded passes the bitmap to setContentImage, which asks CoverDrawManager to draw by view
 * key. start2Draw then renders through the subclass drawContent under mLock and invalidates.
 * isDirty is set by setPlaceHolder and cleared by the load callbacks, and it blocks content
 * updates while a load is pending.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.news.ui.libs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.CoverDrawManager;
import unnamed.CoverDrawTarget;
import unnamed.Logger;
import unnamed.ImageLoader;
import unnamed.BitmapTarget;
import unnamed.RoundCornerTransformation;
import unnamed.AppEnv;

/**
 * Base view
 */
public abstract class BaseCoverView extends View implements CoverDrawTarget, BitmapTarget {
    /**
     * Bit values for mUndoDrawFlag: a set bit means that part still has to be drawn, and
     * DRAW_FLAG_NONE means every part is done.
     */
    protected static final int DRAW_FLAG_NONE = 0;
    protected static final int DRAW_FLAG_IMAGE = 1;
    protected static String LOG_TAG = "BaseCoverView";
    /**
     * Taken from CoverDrawManager at construction; it is the key passed to requestDraw and printed
     * in every debug log.
     */
    protected final int mViewKey;
    protected int mViewBackgroundWidth = 0;
    protected int mViewBackgroundHeight = 0;

    protected Drawable mPlaceHolder;

    protected int mViewBackgroundColor;

    protected int mViewBackgroundRoundCornerRadius = 0;

    /**
     * Always anchored at 0,0; setViewBackgroundSize sets its right and bottom to the requested
     * width and height.
     */
    protected RectF mViewBackgroundRect = null;

    protected Bitmap mContentImage;
    /**
     * Cached source crop for the current image; computeDrawContentRect fills it once, and
     * setContentImage clears it for a new bitmap.
     */
    protected Rect mDrawContentImageRect;

    protected Paint mContentPaint;
    protected Paint mClearCanvasPaint;

    /**
     * Offscreen bitmap of mViewWidth by mViewHeight that drawContent paints through mCanvas and
     * onDraw copies to screen; every access goes through mLock.
     */
    protected Bitmap mBitmapCanvas = null;
    protected Canvas mCanvas = null;

    /**
     * Volatile because setViewBackgroundSize may set it on one thread while onDraw reads it on the
     * UI thread.
     */
    protected volatile boolean mCanDraw = false;
    /**
     * True after a failed start2Draw or a setPlaceHolder, so onDraw draws the background instead
     * of the offscreen bitmap.
     */
    protected boolean mDrawViewBackGround = true;

    protected boolean mDebugFlag = false;

    protected int mViewWidth = 0;
    protected int mViewHeight = 0;

    /**
     * Padded content area, recomputed only while null or empty, so once it is set it keeps its
     * first size.
     */
    protected Rect mViewRect;

    protected final Object mLock = new Object();
    protected int mUndoDrawFlag = 0;

    /**
     * Applies only to offscreen bitmaps created after the change, because ensureBitmapCanvas
     * creates the bitmap once.
     */
    private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

    /**
     * True from setPlaceHolder until a load callback arrives; while true, setContentImage and
     * start2Draw() do nothing.
     */
    private AtomicBoolean isDirty = new AtomicBoolean(false);

    /**
     * -1 before any frame, 1 after a background frame, 2 after a bitmap frame; a frame that draws
     * neither leaves it unchanged.
     */
    private int lastDrawType = -1;

    private final AtomicInteger checkCounter = new AtomicInteger(1);

    /**
     * nanoTime of the last counted visibility check; 0 means no check has happened yet.
     */
    private long lastVisibilityCheckTime = 0;

    private LoadBitmapCallback loadBitmapCallback = null;

    private final ImageLoadHelper imageLoadHelper = new ImageLoadHelper();

    /**
     * Can only become true through setHasDrawnBitmap2Canvas(true) while the view is not dirty;
     * onDraw copies the bitmap only when it is true.
     */
    private boolean hasDrawnBitmap = false;

    private boolean invokedOnDraw = false;

    private DrawCallback drawCallback = null;

    private boolean report = false;

    public BaseCoverView(Context context) {
        this(context, null);
    }

    public BaseCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BaseCoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Needed so onDraw runs even though the view may have no background drawable.
        setWillNotDraw(false);
        mViewKey = CoverDrawManager.getInstance().getViewKey();
        initPaint();
        // Subclass initConfigs runs from this constructor, before the subclass's own field
        // initializers have run.
        initConfigs(attrs);
    }

    private void initPaint() {
        mContentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Smooths bitmaps scaled by drawFitImage's matrix or rect-to-rect draws.
        mContentPaint.setFilterBitmap(true);
        mContentPaint.setAntiAlias(true);
    }

    /**
     * 设置log输出tag
     */
    public BaseCoverView setLogTag(String tag) {
        this.LOG_TAG = tag;
        return this;
    }

    /**
     * 设置调试标示符
     */
    public BaseCoverView setDebugFlag(boolean debugFlag) {
        // Debug logging turns on only when the caller asks and AppEnv.isDebug is also true.
        this.mDebugFlag = debugFlag && AppEnv.isDebug;
        return this;
    }

    public BaseCoverView setReport(boolean report) {
        this.report = report;
        return this;
    }

    public BaseCoverView setBitmapConfig(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
        return this;
    }

    /**
     * 设置背景色
     */
    public BaseCoverView setViewBackGroundColor(int bgColor) {
        this.mViewBackgroundColor = bgColor;
        mClearCanvasPaint.setColor(bgColor);
        return this;
    }

    public BaseCoverView setLoadBitmapCallback(LoadBitmapCallback callback) {
        this.loadBitmapCallback = callback;
        return this;
    }

    /**
     * 确保View可见区域
     */
    protected void ensureViewRect() {
        // Example: a 200x100 view with padding 10 on every side gives rect (10,10,190,90), so
        // mViewWidth is 180 and mViewHeight is 80.
        if (mViewRect == null || mViewRect.width() <= 0 || mViewRect.height() <= 0) {
            int viewLeft = getPaddingLeft();
            int viewTop = getPaddingTop();
            int viewRight = getWidth() - getPaddingRight();
            int viewBottom = getHeight() - getPaddingBottom();
            mViewRect = new Rect(viewLeft, viewTop, viewRight, viewBottom);
            mViewWidth = mViewRect.width();
            mViewHeight = mViewRect.height();
        }
    }

    protected boolean isDrawFlagDone(int flag) {
        synchronized (mLock) {
            // True when none of flag's bits remain in the undo mask; for example, with mask 1 and
            // flag DRAW_FLAG_IMAGE it returns false.
            return (mUndoDrawFlag & flag) == DRAW_FLAG_NONE;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        boolean isSizeInited = w > 0 && h > 0;

        boolean isSizeChanged = w != oldw || h != oldh;
        // A first positive size after 0x0 calls the first-init hook, a later positive change calls
        // the changed hook, and any zero dimension calls the not-inited hook.
        if (isSizeInited && (oldw == 0 && oldh == 0)) {
            onViewSizeFirstInited();
        } else if (isSizeInited && isSizeChanged) {
            onViewSizeChanged();
        } else if (!isSizeInited) {
            onViewSizeNotInited();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setViewBackgroundSize has received a positive size.
        if (!mCanDraw) {
            if (mDebugFlag) {
                Logger.i(LOG_TAG, "can not draw, key = " + mViewKey);
            }
            return;
        }
        long startTime = 0L;

        if (mDebugFlag) {
            startTime = System.nanoTime();
        }
        // ensureViewRect must run before ensureBitmapCanvas, because the bitmap size comes from
        // the mViewWidth and mViewHeight it sets.
        ensureViewRect();

        canvas.clipRect(mViewRect);

        ensureBitmapCanvas();

        if (mDrawViewBackGround) {
            drawViewBackGround(canvas);
            invokedOnDraw = false;
            lastDrawType = 1;
        } else if (mBitmapCanvas != null && hasDrawnBitmap) {
            synchronized (mLock) {
                // Copying under mLock stops a drawContent call on another thread from writing into
                // the bitmap halfway through the copy.
                canvas.drawBitmap(mBitmapCanvas, 0, 0, mContentPaint);
            }
            invokedOnDraw = hasDrawnBitmap;
            lastDrawType = 2;
        }

        if (mDebugFlag) {
            Logger.i(LOG_TAG, "draw image per frame cost time = " + ((System.nanoTime() - startTime) / 1000000L) + ", image = "
                    + (mContentImage == null ? 0 : mContentImage.hashCode()) + ", mHasDrawnBitmap2Canvas = " + hasDrawnBitmap + ", key = " + mViewKey);
        }
    }

    private void ensureBitmapCanvas() {
        synchronized (mLock) {
            // Creates the bitmap once; a later size change does not recreate it here.
            if ((mBitmapCanvas == null || mCanvas == null) && mViewHeight > 0 && mViewWidth > 0) {
                mBitmapCanvas = Bitmap.createBitmap(mViewWidth, mViewHeight, bitmapConfig);
                mCanvas = new Canvas(mBitmapCanvas);
            }
        }
    }

    /**
     * 填充绘制图片
     */
    public boolean drawFitImage(Canvas canvas, Bitmap bitmap, Rect drawRect, Paint paint) {
        // Returns false without drawing for a missing, recycled or empty bitmap or target rect.
        if (bitmap == null || bitmap.isRecycled() || drawRect == null || drawRect.width() <= 0
                || drawRect.height() <= 0 || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return false;
        }

        long startTime = 0L;
        if (mDebugFlag) {
            startTime = System.nanoTime();
        }

        if (drawRect.width() == bitmap.getWidth() && drawRect.height() == bitmap.getHeight()) {
            if (mDebugFlag) {
                Logger.i(LOG_TAG, "drawFitImage, width & height is fixed, key = " + mViewKey);
            }
            canvas.drawBitmap(bitmap, null, drawRect, paint);
        } else if (drawRect.width() * bitmap.getHeight() == drawRect.height() * bitmap.getWidth()) {
            if (mDebugFlag) {
                Logger.i(LOG_TAG, "drawFitImage, width & height ratio is fixed, key = " + mViewKey);
            }
            float sx = drawRect.width() * 1.0F / bitmap.getWidth();
            float sy = drawRect.height() * 1.0F / bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.preScale(sx, sy);
            // Scale is applied first and the translation after it, so the offset is in target
            // pixels and is not scaled.
            matrix.postTranslate(drawRect.left, drawRect.top);
            canvas.drawBitmap(bitmap, matrix, paint);
        } else {
            if (mDebugFlag) {
                Logger.i(LOG_TAG, "drawFitImage, width & height is not fixed, key = " + mViewKey);
            }
            // Different aspect ratios: crops the bitmap's centre to the rect's ratio, then
            // stretches that crop into the rect.
            computeDrawContentRect(bitmap, drawRect);
            canvas.drawBitmap(bitmap, mDrawContentImageRect, drawRect, paint);
        }
        if (mDebugFlag) {
            // In debug mode the caller's paint keeps the red color after this call.
            paint.setColor(Color.RED);
            canvas.drawText(String.valueOf(mViewKey), 15, 15, paint);
            long endTime = System.nanoTime();
            long costTime = (endTime - startTime) / 1000000L;
            Logger.i(LOG_TAG, "drawFitImage, cost time = " + costTime + ", key = " + mViewKey);
        }
        return true;
    }

    private void computeDrawContentRect(Bitmap image, Rect vr) {
        // Computed once per image, so later calls with a different rect reuse the first crop until
        // setContentImage clears it.
        if (mDrawContentImageRect != null || image == null || image.isRecycled() || vr == null) {
            return;
        }

        int bw = image.getWidth();
        int bh = image.getHeight();

        int vw = vr.width();
        int vh = vr.height();
        if (vh <= 0 || vw <= 0) {
            return;
        }

        // 按View宽高比居中裁剪图片
        if (vw * bh < vh * bw) {
            int cw = vw * bh / vh;
            int cl = (bw - cw) / 2;
            mDrawContentImageRect = new Rect(cl, 0, cl + cw, bh);
        } else if (vw * bh > vh * bw) {
            int ch = vh * bw / vw;
            int ct = (bh - ch) / 2;
            mDrawContentImageRect = new Rect(0, ct, bw, ct + ch);
        } else {
            mDrawContentImageRect = new Rect(0, 0, bw, bh);
        }
    }

    protected abstract void onViewSizeFirstInited();

    protected abstract void onViewSizeChanged();

    protected abstract void onViewSizeNotInited();

    protected abstract void initConfigs(AttributeSet attrs);

    protected abstract boolean drawViewBackGround(Canvas canvas);

    protected abstract void updateDrawFlag(int drawFlag, boolean isDone);

    protected abstract void resetUndoDrawFlag();

    protected abstract boolean drawContent(Canvas mCanvas);

    protected abstract boolean needDraw();

    /**
     * True draws at once on the calling thread; false hands the view to CoverDrawManager under its
     * key, and isUseUiHandler is not passed on.
     */
    protected void notify2Draw(boolean isNotifyMainThread, boolean isUseUiHandler) {
        if (isNotifyMainThread) {
            start2Draw(isUseUiHandler);
        } else {
            CoverDrawManager.getInstance().requestDraw(mViewKey, this);
        }
    }

    protected boolean start2Draw(boolean isUseUiHandler) {
        boolean ret;
        synchronized (mLock) {
            ensureViewRect();
            if (mViewWidth > 0 && mViewHeight > 0) {
                ensureBitmapCanvas();
                ret = drawContent(mCanvas);
            } else {
                ret = false;
            }
            // Success switches onDraw to the offscreen bitmap; failure, including a zero size,
            // falls back to the background.
            if (ret) {
                mDrawViewBackGround = false;
            } else {
                mDrawViewBackGround = true;
            }

            if (mDebugFlag) {
                Logger.i(LOG_TAG, "start2Draw(boolean) finish, ret = " + ret + ", key = " + mViewKey);
            }

        }

        // A successful draw with isUseUiHandler false does not invalidate here, so the screen
        // updates only on some later invalidate.
        if (isUseUiHandler || mDrawViewBackGround) {
            if (mDebugFlag) {
                Logger.i(LOG_TAG, "start2Draw(boolean) finish, call 2 invalidate, key = " + mViewKey);
            }
            // invalidate must be called on the UI thread; postInvalidate queues the same area from
            // any other thread.
            boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();

            if (isMainThread) {
                invalidate(0, 0, mViewWidth, mViewHeight);
            } else {
                postInvalidate(0, 0, mViewWidth, mViewHeight);
            }
        }
        return ret;
    }

    public boolean start2Draw() {
        // Reports success without drawing while a load is pending.
        if (isDirty.get()) {
            if (mDebugFlag) {
                Logger.i(LOG_TAG, "start2Draw() , isDirty = true, key = " + mViewKey);
            }
            return true;
        }
        if (mDebugFlag) {
            Logger.i(LOG_TAG, "start2Draw() , isDirty = false, key = " + mViewKey);
        }
        return start2Draw(true);
    }

    public boolean isViewVisible() {
        return isShown();
    }

    protected BaseCoverView setContentImage(Bitmap bm) {
        // Same-bitmap check is by reference, not by pixel content.
        boolean isSameBitmap = this.mContentImage != null && !this.mContentImage.isRecycled()
                && this.mContentImage == bm;
        if (isDirty.get()) {
            if (mDebugFlag) {
                Logger.i(LOG_TAG, "setContentImage, is dirty = true, key = " + mViewKey);
            }
            return this;
        }
        if (mDebugFlag) {
            Logger.i(LOG_TAG, "setContentImage = " + (bm == null ? 0 : bm.hashCode()) + ", key = " + mViewKey);
        }
        // The same bitmap is drawn again only when the subclass's needDraw asks for it.
        if (isSameBitmap && !needDraw()) {
            if (mDebugFlag) {
                Logger.i(LOG_TAG, "过滤设置重复图片的操作... image = "
                        + (this.mContentImage != null ? this.mContentImage.hashCode() : 0) + ", key = " + mViewKey);
            }
            return this;
        }

        // A new bitmap drops the cached crop and marks the image part as undone so that
        // drawContent paints it.
        if (!isSameBitmap) {
            if (mDebugFlag) {
                Logger.i(LOG_TAG, "图片内容有更新... old image = " + (this.mContentImage == null ? 0 : this.mContentImage.hashCode()) + " , new image " + (bm == null ? 0 : bm.hashCode()) + ", key = " + mViewKey);
            }
            mContentImage = bm;
            mDrawContentImageRect = null;
            updateDrawFlag(DRAW_FLAG_IMAGE, false);
        }
        // Drawn state, onDraw state and the visibility counter are reset before the asynchronous
        // draw request.
        setHasDrawnBitmap2Canvas(false);
        invokedOnDraw = false;
        checkCounter.set(1);
        notify2Draw(false, true);
        return this;
    }

    public void setImageBitmap(Bitmap image) {
        setContentImage(image);
    }

    public void setPlaceHolder(Drawable placeHolder) {
        if (mDebugFlag) {
            Logger.i(LOG_TAG, "setPlaceHolder, key = " + mViewKey + " , mLastDrawType = " + lastDrawType);
        }
        // Marks the view dirty and clears the image, so the background shows until a load callback
        // arrives.
        isDirty.set(true);
        mContentImage = null;
        mDrawViewBackGround = true;
        // Skips invalidate when the last frame was already the background.
        if (lastDrawType != 1) {
            invalidate();
        }
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // Failure notifies both callbacks and clears dirty, but leaves the content image as it is.
        if (loadBitmapCallback != null) {
            loadBitmapCallback.onResult(false, null, 0);
        }
        if (imageLoadHelper != null) {
            imageLoadHelper.onResult(false, null, 0);
        }
        isDirty.set(false);
    }


    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadSource loadedFrom) {
        if (loadBitmapCallback != null) {
            loadBitmapCallback.onResult(bitmap != null, bitmap, 0);
        }
        if (imageLoadHelper != null) {
            imageLoadHelper.onResult(bitmap != null, bitmap, 0);
        }
        // isDirty must be cleared before setContentImage, otherwise setContentImage would return
        // at once.
        isDirty.set(false);
        setContentImage(bitmap);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        if (imageLoadHelper != null) {
            imageLoadHelper.onPrepareLoad();
        }
    }


    /**
     * 设置背景域大小
     *
     * @param viewWidth  背景区域绘制宽度
     * @param viewHeight 背景区域绘制高度
     */
    public BaseCoverView setViewBackgroundSize(int viewWidth, int viewHeight) {
        // Non-positive sizes are ignored; the first valid size also enables drawing.
        if (viewWidth > 0 && viewHeight > 0) {
            if (null == mViewBackgroundRect) {
                mViewBackgroundRect = new RectF();
                mViewBackgroundRect.top = 0;
                mViewBackgroundRect.left = 0;
            }
            mViewBackgroundRect.right = viewWidth;
            mViewBackgroundRect.bottom = viewHeight;
            mCanDraw = true;
        }
        return this;
    }

    /**
     * Returns true within 100 ms of the last timed check. Otherwise it counts calls. checkCounter
     * starts at 1 and setContentImage resets it to 1, so counted calls 1 to 4 return true and
     * counted call 5 returns false, then 6 to 9 return true again.
     */
    public boolean keepCheckingVisibility() {
        if (lastVisibilityCheckTime > 0) {
            long currentTime = System.nanoTime();
            long delta = currentTime - lastVisibilityCheckTime;
            if (delta < 100000000) { //100ms 之内继续检查
                return true;
            }
            // The 100 ms window is measured from the last counted check, not from the last call.
            lastVisibilityCheckTime = currentTime;
        } else {
            lastVisibilityCheckTime = System.nanoTime();
        }
        int count = checkCounter.getAndIncrement();
        return (count % 5) != 0;
    }

    public void loadImage(ImageLoader aLoader, Drawable placeHolder, String aUrl, int minWidth, int minHeight, int radius) {
        if (mDebugFlag) {
            Logger.i(LOG_TAG, "loadImage, key = " + mViewKey);
        }
        // reset clears the retry count and URL left from a previous request before the new
        // parameters are stored.
        imageLoadHelper.reset();
        imageLoadHelper.setParams(aLoader, placeHolder, aUrl, minWidth, minHeight, radius);
        imageLoadHelper.startLoad();
    }

    public boolean hasInvokedOnDraw() {
        return invokedOnDraw;
    }

    public void setHasDrawnBitmap2Canvas(boolean value) {
        // A value of true is ignored while dirty, and only a real true value fires onDrawSuccess.
        hasDrawnBitmap = value && !isDirty.get();
        if (hasDrawnBitmap && drawCallback != null) {
            if (mDebugFlag) {
                Logger.i(LOG_TAG, "onDrawSuccess, key = " + mViewKey);
            }
            drawCallback.onDrawSuccess();
        }
    }

    public boolean hasDrawnBitmap2Canvas() {
        return hasDrawnBitmap;
    }

    public void markViewAsInvisible() {
        if (mDebugFlag) {
            Logger.e(LOG_TAG, "markViewAsInvisible，" + " key = " + mViewKey);
        }
        if (drawCallback != null) {
            drawCallback.onInvisible();
        }
        // Marks the image part undone so the next draw repaints it.
        updateDrawFlag(DRAW_FLAG_IMAGE, false);
    }

    public BaseCoverView setIDrawImageCallBack(DrawCallback iDrawImage) {
        this.drawCallback = iDrawImage;
        return this;
    }

    public int getViewKey() {
        return mViewKey;
    }

    public interface LoadBitmapCallback {
        void onResult(boolean result, Bitmap bitmap, int error);
    }

    public interface DrawCallback {
        void onInvisible();
        void onDrawSuccess();
    }

    /**
     * Tracks one load request and retries after failures: canRetry gives true for counts 0 and 1
     * and false at 2, so a URL gets at most three attempts in a row before it is reset.
     */
    public class ImageLoadHelper implements LoadBitmapCallback {
        private final AtomicInteger retryCount = new AtomicInteger(0);
        public ImageLoader imageLoader;
        public Drawable mPlaceHolder;
        public String mUrl;
        public int mWidth;
        public int mHeight;
        public int cornerRadius;
        private long mStartTime = -1;

        public void setParams(ImageLoader aLoader, Drawable placeHolder, String aUrl, int minWidth, int minHeight, int radius) {
            this.imageLoader = aLoader;
            this.mPlaceHolder = placeHolder;
            this.mUrl = aUrl;
            this.mWidth = minWidth;
            this.mHeight = minHeight;
            this.cornerRadius = radius;
        }

        @Override
        public void onResult(boolean result, Bitmap bitmap, int error) {
            if (result) {
                if (mDebugFlag) {
                    Logger.i(LOG_TAG, "加载图片成功了，" + " key = " + mViewKey);
                }
                // Success clears the retry count; the stored URL is kept for a later reload.
                String loadedUrl = mUrl;
                reset();
                mUrl = loadedUrl;

                // Reads and clears the start time set in onPrepareLoad, or gives 0 if there was
                // none.
                long totalTime = getElapsedTime();

                // Logs bitmaps with a width or height of one pixel.
                if (bitmap != null && imageLoadHelper != null && (bitmap.getHeight() == 1 || bitmap.getWidth() == 1)) {
                    Logger.e(LOG_TAG, "图片大小为1个像素，url = " + imageLoadHelper.mUrl);
                }

            } else {
                if (canRetry()) {
                    if (mDebugFlag) {
                        Logger.i(LOG_TAG, "加载图片失败了，重试拉取图片，" + " key = " + mViewKey);
                    }
                    // Retries with the same stored parameters; the retry count has already been
                    // increased by canRetry.
                    startLoad();
                } else {
                    if (mDebugFlag) {
                        Logger.i(LOG_TAG, "加载图片失败了，而且不能重试了，则重置，" + " key = " + mViewKey);
                    }
                    reset();
                }
            }
        }

        public void onPrepareLoad() {
            mStartTime = System.nanoTime();
        }

        public boolean canRetry() {
            return retryCount.getAndIncrement() < 2;
        }

        public void reset() {
            if (mDebugFlag) {
                Logger.i(LOG_TAG, "reset image data，" + " key = " + mViewKey);
            }
            retryCount.set(0);
            mUrl = null;
        }

        public void startLoad() {
            try {
                // Uses the stored parameters; an exception is printed and swallowed, so neither
                // callback runs for that attempt.
                imageLoader.load(Uri.parse(mUrl))
                        .resize(mWidth, mHeight)
                        .placeholder(mPlaceHolder)
                        .transform(new RoundCornerTransformation(cornerRadius))
                        .into(BaseCoverView.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private long getElapsedTime() {
            if (mStartTime > 0) {
                long endTime = System.nanoTime();
                long totalTime = (endTime - mStartTime) / 1000000;
                // Resetting to -1 makes a second call without a new onPrepareLoad return 0.
                mStartTime = -1;
                return totalTime;
            }
            return 0;
        }
    }

    private boolean isBitmapValid() {
        // Valid only when no load is pending and a non-recycled image is set.
        return !isDirty.get() && mContentImage != null && !mContentImage.isRecycled();
    }

    public void checkBitmapOrReload() {
        if (!isBitmapValid()) {
            // Reloads with the last parameters; after a success mUrl still holds the loaded URL,
            // and after retries run out it is null.
            imageLoadHelper.startLoad();
            Logger.i(LOG_TAG, "图片失效，需要重新拉取, mViewKey = " + mViewKey);
        } else {
            Logger.i(LOG_TAG, "图片还OK，不用重新拉取, mViewKey = " + mViewKey);
        }
    }

}
