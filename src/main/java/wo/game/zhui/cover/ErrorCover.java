package wo.game.zhui.cover;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;

/**
 * Shown when playback fails; a tap retries from the last position.
 */
public class ErrorCover extends BaseCover {
    private int lastPosition;

    public ErrorCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        TextView text = new TextView(context);
        text.setText("\u64ad\u653e\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5");
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(0x99000000);
        text.setGravity(Gravity.CENTER);
        text.setVisibility(View.GONE);
        text.setOnClickListener(v -> {
            setCoverVisibility(View.GONE);
            Bundle bundle = new Bundle();
            bundle.putInt("int_data", lastPosition);
            requestRetry(bundle);
        });
        return text;
    }

    @Override
    public int getCoverLevel() {
        return levelHigh(0);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE && bundle != null) {
            lastPosition = bundle.getInt("int_arg1", lastPosition);
        } else if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET) {
            lastPosition = 0;
            setCoverVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        setCoverVisibility(View.VISIBLE);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
