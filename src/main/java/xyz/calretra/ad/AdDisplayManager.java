/*
 * Keeps one AdDisplayer per display id. The first display model seen for an id creates and loads
 * that displayer. Later ad events for the id are routed to it, but only while it reports itself
 * active.
 */
package xyz.calretra.ad;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import xyz.calretra.ad.model.impl.resp.ad.resp.seatbid.bid.media.ad.display.DisplayModel;

public class AdDisplayManager implements DisplayManager
{
    public final Context context;
    public final String tag;

    /**
     * Keyed by display id; entries are added only by loadDisplay and never removed here.
     */
    public final Map<String, AdDisplayer> adMap;

    public AdDisplayManager(final Context context, final String tag)
    {
        this.context = context;
        this.tag = tag;
        this.adMap = new HashMap<>();
    }


    @Override
    public void loadDisplay(final DisplayModel displayModel)
    {
        if(displayModel != null)
        {
            String displayId = displayModel.getDisplayId();
            // Null models and empty ids are ignored, and a repeated id keeps its first displayer,
            // so loading the same display twice does not reload it.
            if(!TextUtils.isEmpty(displayId) && !this.adMap.containsKey(displayId))
            {
                AdDisplayer adDisplayer = new AdDisplayer(this.context, this.tag);
                adDisplayer.load(displayModel);
                this.adMap.put(displayId, adDisplayer);
            }
        }
    }

    @Override
    public void handleAdEvent(final ExposureEvent adEvent, final AdStatistics reportListener, final String displayId)
    {
        // Unknown ids and inactive displayers drop the event without any callback.
        if(this.adMap.get(displayId) != null)
        {
            AdDisplayer adDisplayer = this.adMap.get(displayId);
            if(adDisplayer.isActive())
            {
                adDisplayer.handleEvent(adEvent, reportListener);
            }
        }
    }
}
