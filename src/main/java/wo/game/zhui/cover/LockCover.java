/*
 * A cover with one image button that toggles a screen-lock flag. Each click flips the flag, swaps
 * the icon and sends receiver event -66017 with "key_lock_screen" set to the new state. The flag
 * starts false, and the click listener is attached in onReceiverBind, so clicks do nothing before
 * binding.
 */
package wo.game.zhui.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.receiver.BaseCover;

import wo.game.zhui.R;

public class LockCover extends BaseCover implements View.OnClickListener {

    public boolean locked;
    public ImageView lockButton;

    public LockCover(Context context) {
        super(context);
    }

    @Override
    public int getCoverLevel() {
        return levelMedium(10);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lock_screen: {
                toggleLock();
                break;
            }
        }
    }

    public void toggleLock() {
        Bundle bundle = BundlePool.obtain();
        // The flag flips before it is sent. Starting from false, a click shows the lock icon, sets
        // locked to true and sends true.
        if (locked) {
            lockButton.setImageResource(R.drawable.unlock);
            locked = false;
        } else {
            lockButton.setImageResource(R.drawable.lock);
            locked = true;
        }
        // The bundle carries the state after the flip, so receivers learn the new lock state.
        bundle.putBoolean("key_lock_screen", locked);
        notifyReceiverEvent(-66017, bundle);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_lock_cover, null);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        lockButton = (ImageView) findViewById(R.id.lock_screen);
        lockButton.setOnClickListener(this);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
    }

    @Override
    public void onErrorEvent(int i, Bundle bundle) {

    }

    @Override
    public void onPlayerEvent(int i, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int i, Bundle bundle) {

    }
}
