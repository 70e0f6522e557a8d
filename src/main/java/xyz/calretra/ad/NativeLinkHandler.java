/*
 * Base for native-ad click handlers: each click first dispatches AD_CLICK for the view, then
 * passes the native model's link, or null when no native model is set, to the subclass's
 * handleLink.
 */
package xyz.calretra.ad;

import xyz.calretra.ad.model.impl.resp.ad.resp.seatbid.bid.media.ad.display.nativ.link.LinkModel;

public abstract class NativeLinkHandler extends AdClickHandler {

    @Override
    public void handleClick(InteractiveView view, int event) {
        eventDispatcher.dispatch(AdActionHandler.Action.AD_CLICK, view);

        LinkModel linkModel = this.nativeModel == null ? null : this.nativeModel.getLink();
        handleLink(linkModel, view, event);
    }

    public abstract void handleLink(final LinkModel linkModel, final InteractiveView view, int event);
}
