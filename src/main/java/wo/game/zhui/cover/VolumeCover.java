/*
 * A cover with a speaker icon that tracks mute state. muted holds the state that the next
 * toggleMute call will show and send, and the call flips it afterwards. On attach, muted is read
 * from the group value "is_open_mute", with rememberedMute as the fallback, and shown without
 * sending anything. Clicks show the state and send it as receiver event -106 under "key_mute". The
 * group value "key_volume_icon_mute" sets the icon directly and primes both fields.
 */
package wo.game.zhui.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jess.arms.utils.LogUtils;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;

import wo.game.zhui.R;

public class VolumeCover extends BaseCover implements View.OnClickListener {


    public ImageView volumeImage;
    /**
     * Not the state on screen: after toggleMute it holds the opposite of what the icon shows.
     */
    public boolean muted = true;
    public boolean rememberedMute = true;

    public VolumeCover(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.volume_image: {
                toggleMute(true);
                break;
            }
        }
    }

    @Override
    public void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        // Example: with "is_open_mute" absent and rememberedMute true, muted is true. toggleMute
        // then shows the closed icon and leaves muted false, so the next click shows the open icon
        // and sends false.
        muted = getGroupValue().getBoolean("is_open_mute", rememberedMute);
        // Passing false restores the icon on attach without sending a mute event.
        toggleMute(false);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.volume_cover, null);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        volumeImage = (ImageView) findViewById(R.id.volume_image);
        volumeImage.setOnClickListener(this);
        // Removed again in onReceiverUnBind, which keeps registrations paired across rebinds.
        getGroupValue().registerOnGroupValueUpdateListener(volumeListener);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        getGroupValue().unregisterOnGroupValueUpdateListener(volumeListener);
    }

    public IReceiverGroup.OnGroupValueUpdateListener volumeListener = new IReceiverGroup.OnGroupValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            return new String[]{
                    "key_volume_icon_mute"
            };
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            if (key.equals("key_volume_icon_mute")) {
                // The cast and the later negation need a non-null Boolean value.
                Boolean isMute = (Boolean) value;
                LogUtils.debugInfo("VolumeCover value = " + isMute);
                // Kept as the fallback for the next attach. muted is set to the opposite state,
                // ready for the next click.
                rememberedMute = isMute;
                muted = !isMute;
                applyMuteIcon(isMute);
            }
        }
    };

    private void applyMuteIcon(boolean isMute) {
        LogUtils.debugInfo("VolumeCover isMute = " + isMute);
        volumeImage.setImageResource(isMute ? R.drawable.volume_close_icon : R.drawable.volume_open_icon);
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    /**
     * Shows the icon for the current state, then flips the state for the next call.
     */
    public void toggleMute(boolean notify) {
        Bundle bundle = BundlePool.obtain();
        // The bundle carries the state before the flip, which matches the icon shown. For example,
        // muted true sends true, shows the closed icon and leaves muted false.
        bundle.putBoolean("key_mute", muted);
        applyMuteIcon(muted);
        muted = !muted;
        // When notify is false the change is only visual and receivers are not told.
        if (notify) {
            notifyReceiverEvent(-106, bundle);
        }
    }

}
