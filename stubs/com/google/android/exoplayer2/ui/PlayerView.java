// Stand-in for ExoPlayer 2 UI (not served here): a frame holding a TextureView the player draws into.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;

public class PlayerView extends FrameLayout {
    private final TextureView textureView;
    private Player player;
    private boolean useController = true;
    private int videoWidth;
    private int videoHeight;

    private final VideoListener videoListener = new VideoListener() {
        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    };

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (videoWidth > 0 && videoHeight > 0 && w > 0 && h > 0) {
            // Fit the video inside the view, keeping its aspect ratio.
            int fitW = w;
            int fitH = (int) ((long) w * videoHeight / videoWidth);
            if (fitH > h) {
                fitH = h;
                fitW = (int) ((long) h * videoWidth / videoHeight);
            }
            textureView.measure(MeasureSpec.makeMeasureSpec(fitW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(fitH, MeasureSpec.EXACTLY));
        }
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        if (this.player == player) return;
        if (this.player instanceof SimpleExoPlayer) {
            SimpleExoPlayer old = (SimpleExoPlayer) this.player;
            old.clearVideoTextureView(textureView);
            old.removeVideoListener(videoListener);
        }
        this.player = player;
        if (player instanceof SimpleExoPlayer) {
            SimpleExoPlayer p = (SimpleExoPlayer) player;
            p.setVideoTextureView(textureView);
            p.addVideoListener(videoListener);
        }
    }

    public static void switchTargetView(Player player, PlayerView oldPlayerView, PlayerView newPlayerView) {
        if (oldPlayerView == newPlayerView) return;
        if (newPlayerView != null) newPlayerView.setPlayer(player);
        if (oldPlayerView != null) oldPlayerView.setPlayer(null);
    }

    public boolean getUseController() {
        return useController;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public TextureView getVideoSurfaceView() {
        return textureView;
    }
}
