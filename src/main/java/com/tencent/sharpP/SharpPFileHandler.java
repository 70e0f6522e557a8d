/*
 * Decodes SharpP files on the looper given at construction, driven by messages. MSG_DEC_ANIM_START
 * carries arg1, a tag handed back with every bitmap, and obj, the file path. It parses the header
 * if the path changed and sizes a reusable ARGB_8888 bitmap. It then either decodes a still
 * picture at once or opens the decoder and starts a chain of MSG_DEC_ANIM_FRAME messages. Each
 * frame message decodes one frame into the same bitmap, reports it through DecodeListener and
 * posts the next message after the frame's delay, until the animation is stopped, paused or runs
 * out of repeats.
 */
package com.tencent.sharpP;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;

import com.telsalia.ilife.xlog.CRGTLog;

public class SharpPFileHandler extends SharpPBaseHandler {

    // 保存文件路径
    public String lastFilePath;

    public SharpPFileHandler(Context context, Looper looper, DecodeListener listener) {
        super(context, looper, listener, Type.FILE);
    }

    @Override
    public void init() {

    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case SharpPBaseHandler.MSG_DEC_ANIM_START:
                CRGTLog.d(TAG, "MSG_DEC_FILE_ANIM_START");
                // Drops frames queued from a previous start, so only one frame chain runs.
                removeMessages(SharpPBaseHandler.MSG_DEC_ANIM_FRAME);
                initDecodeAnim(msg.arg1, (String) msg.obj);
                break;
            case SharpPBaseHandler.MSG_DEC_ANIM_FRAME:
                decodeAnimFrame();
                break;
            case SharpPBaseHandler.MSG_DEC_RECYCLE:
                // Listeners that kept the bitmap from onDecodeSuccess must not draw it after this.
                if(bm != null && !bm.isRecycled()){
                    bm.recycle();
                }
                bm = null;
                break;
            case SharpPBaseHandler.MSG_DEC_ANIM_PAUSE:
                int frameIndex = msg.arg1;
                // Only RUN becomes PAUSE; a stopped animation stays stopped, though pauseAtIndex
                // is still recorded.
                if (mState == AnimState.RUN) {
                    mState = AnimState.PAUSE;
                }
                pauseAtIndex = frameIndex;
                if (pauseAtIndex < 0) {
                    removeMessages(SharpPBaseHandler.MSG_DEC_ANIM_FRAME);
                }
                break;
            case SharpPBaseHandler.MSG_DEC_ANIM_RESUME:
                // Resumes only from PAUSE, clearing pending frames before posting one so that a
                // single frame chain continues.
                if (mState == AnimState.PAUSE) {
                    mState = AnimState.RUN;
                    removeMessages(SharpPBaseHandler.MSG_DEC_ANIM_FRAME);
                    sendEmptyMessage(SharpPBaseHandler.MSG_DEC_ANIM_FRAME);
                }
                break;
        }
    }

    /**
     * 启动SharpP动画文件解码
     */
    private void initDecodeAnim(int uiWhat, String filePath) {

        frameIndex = 0;
        UIWhat = uiWhat;

        removeMessages(SharpPBaseHandler.MSG_DEC_ANIM_FRAME);

        // A decoder left open by the previous run is closed first; the parsed header stays
        // available for reuse.
        if (pSharpP != null && pSharpP.mhDec != 0) {
            pSharpP.closeDecode2();
            mState = AnimState.STOP;
        }

        //如果路径不相同，则需要重新解析Sharp文件
        if (!filePath.equalsIgnoreCase(lastFilePath)) {
            pSharpP = new SharpPDecoder();
            int retVal = pSharpP.parseHeader(filePath, mScale);
            if (retVal != 0) {
                lastFilePath = null;
                pSharpP.closeDecode2();

                if (mListener != null) {
                    mListener.onDecodeFail();
                }
                return;
            }

            lastFilePath = filePath;
        }

        //如果位图宽高和神奇P需要解码的一致，则无需重复创建
        if (null == bm ||
                bm.getWidth() != pSharpP.getWidth() ||
                bm.getHeight() != pSharpP.getHeight()) {

            // The old bitmap is recycled only when the size changes; a 150x100 file followed by
            // another 150x100 file reuses it.
            if(null != bm && !bm.isRecycled()){
                bm.recycle();
                bm = null;
            }

            try {
                bm = Bitmap.createBitmap(pSharpP.getWidth(), pSharpP.getHeight(), Bitmap.Config.ARGB_8888);
                CRGTLog.d(TAG,"Create new Bitmap " + pSharpP.getWidth() + "*" + pSharpP.getHeight());
            }catch (Throwable e){
                //java.lang.RuntimeException: createBitmap failed! 可能是内存不足protect，如果不处理的话，crash 会导致动画不能播放
                if (mListener != null) {
                    mListener.onDecodeFail();
                }
                return;
            }

        }

        // Mode values 3 and 4 take the animated path; any other value is decoded as one still
        // picture.
        int dncType = pSharpP.getSharpPType();

        //SharpP类型为动画
        if (4 == dncType || 3 == dncType) {
            // 启动解码器
            int result = pSharpP.startDecode(filePath);
            if (result != 0) {
                pSharpP.closeDecode2();
                if (mListener != null) {
                    mListener.onDecodeFail();
                }
            } else {
                // No frame is decoded here; the first MSG_DEC_ANIM_FRAME does that.
                frameIndex = 0;
                mState = AnimState.RUN;
                sendEmptyMessage(SharpPBaseHandler.MSG_DEC_ANIM_FRAME);
            }
        }else{
            //SharpP类型为静态
            if ((mListener != null) && (pSharpP.decode2Pic(filePath, bm) == 0)) {
                mListener.onDecodeSuccess(bm, UIWhat);
            } else if (mListener != null) {
                mListener.onDecodeFail();
            }
        }

    }

    /**
     * 解码动画帧
     */
    private void decodeAnimFrame() {

        // 判断是否停止播放
        if (mState == AnimState.STOP || mRepeatCount == 0) {
            // 释放解码器
            pSharpP.closeDecode2();
            mState = AnimState.STOP;

            // A zero count means the last pass has finished, so onPlayEnd fires, while a plain
            // STOP closes silently. mRepeatCount starts at 0, so setRepeatCount must be called
            // before starting, or playback ends on the first frame message.
            if (mRepeatCount == 0) {
                if (mListener != null) {
                    mListener.onPlayEnd();
                }
            }

            return;
        }

        // 判断是否解码完所有帧
        int frameCount = pSharpP.getFrameCount();
        // frameIndex wraps to 0 further down, so this stops playback only when the header reports
        // no frames.
        if (frameIndex >= frameCount) {
            // 释放解码器
            pSharpP.closeDecode2();
            mState = AnimState.STOP;
            return;
        }

        // 动态帧解码
        long start = System.currentTimeMillis();
        int retVal = pSharpP.decodeOneFrame2(frameIndex, bm, frameDelayTime);

        // A stop request that arrives during the decode is also reported as a failure.
        if (retVal != 0 || bm == null || mState == AnimState.STOP) {
            // 释放解码器
            pSharpP.closeDecode2();
            mState = AnimState.STOP;
            if (mListener != null) {
                mListener.onDecodeFail();
            }
            return;
        }

        long takeTime = System.currentTimeMillis() - start;

        if (mListener != null) {
            mListener.onDecodeSuccess(bm, UIWhat);
        }

        boolean isUntilNextIndex = false;
        // 判断是否暂停在某帧上
        if (mState == AnimState.PAUSE) {
            // Pausing beyond the last frame holds on the last one. Example: with pauseAtIndex 5
            // and frameIndex 2, frames 2, 3, 4 and 5 are decoded and then nothing more is posted,
            // leaving frame 5 shown.
            if (pauseAtIndex >= frameCount) {
                pauseAtIndex = frameCount - 1;
            }
            if (frameIndex < pauseAtIndex) {
                isUntilNextIndex = true;
            }
        }

        // 更新帧索引
        frameIndex++;
        if (frameIndex >= frameCount) {
            // 可能有多次播放
            frameIndex = 0;
            // Negative counts are never decremented, so they loop forever; a count of 2 becomes 1
            // after the first pass and 0 after the second.
            if (mRepeatCount > 0) {
                mRepeatCount--;
            }

        }

        // 如果还在播放动画则再发送动画消息
        if (mState == AnimState.RUN || isUntilNextIndex) {

            // The native delay is multiplied by 10 and the decode time subtracted: a delay of 5
            // with 20 ms of decoding waits 30 ms. A non-positive result posts the next frame
            // immediately.
            final long delay = (frameDelayTime[0] * 10 - takeTime);
            if (delay > 0) {
                sendEmptyMessageDelayed(SharpPBaseHandler.MSG_DEC_ANIM_FRAME, delay);
            } else {
                sendEmptyMessage(SharpPBaseHandler.MSG_DEC_ANIM_FRAME);
            }
        }

    }
}
