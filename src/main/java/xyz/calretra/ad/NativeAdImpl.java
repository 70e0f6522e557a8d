/*
 * Wraps one bid as a native ad. The constructor builds the express ad from the config, takes the
 * event reporter, ad recorder, display manager and native manager for the config's API key, loads
 * the bid's display model into both managers and preloads its native model. render() prepares the
 * express ad with the bid's media and starts rendering; RenderCallback then binds exposure
 * tracking, attaches interaction actions and renderers to interactive nodes as they render, and
 * reports the result to the RenderListener. The other inner listeners turn exposure, show, click,
 * close, complaint and video events into reports and caller callbacks, sharing one AdStatistics
 * object.
 */
package xyz.calretra.ad;

import android.content.Context;
import android.view.View;

import java.util.Map;

import xyz.calretra.ad.model.impl.resp.ad.resp.seatbid.bid.BidModel;
import xyz.calretra.ad.model.impl.resp.ad.resp.seatbid.bid.media.MediaModel;
import xyz.calretra.ad.model.impl.resp.ad.resp.seatbid.bid.media.ad.AdModel;
import xyz.calretra.ad.model.impl.resp.ad.resp.seatbid.bid.media.ad.display.DisplayModel;
import xyz.calretra.ad.model.impl.resp.ad.resp.seatbid.bid.media.ad.display.nativ.NativeModel;
import xyz.calretra.ad.model.impl.resp.ad.resp.seatbid.bid.media.ad.display.report.ReportModel;
import xyz.calretra.common.v2.log.SDKLog;
import xyz.calretra.common.v2.tool.str.RegexUtil;

public class NativeAdImpl implements NativeAd
{
    public final ExpressAd expressAd;

    public final EventReporter eventReporter;

    public final Context context;

    public final BidModel bidModel;

    public final AdConfig adConfig;

    /**
     * Statistics object shared by every inner listener; its shown and exposure-notified flags stop
     * onShown and the click-triggered exposure path from calling back twice.
     */
    public final AdStatistics reportListener;

    public final AdRecorder adRecorder;

    /**
     * Registered on the express ad's monitor in render(), so render results arrive in
     * RenderCallback.
     */
    public final RenderHandler renderCallbackImpl;

    /**
     * Registered in onNodeRendered on the monitor of each interaction action that is an
     * ExpressAdImpl.
     */
    public final ClickHandler interactionListenerImpl;

    /**
     * Registered on the monitor of each renderer built by buildRenderer, so clicks, closes and
     * complaints reach AdActionListener.
     */
    public final AdActionHandler exposureListenerImpl;

    /**
     * Obtained through getOrCreateImplement for this context and API key, then loaded once in the
     * constructor.
     */
    public DisplayManager displayManager;

    public NativeManager nativeManager;

    public RenderListener renderListener;

    public AdCallback adCallback;

    public VideoCallback videoCallback;

    public ExposureCallback exposureCallback;

    /**
     * Set through AdExposureListener.setExposureTracker; AdActionListener.onClick reads its
     * trigger type to decide whether a click also counts as an exposure.
     */
    public ListenerAware expressCallback;

    public NativeAdImpl(final Context context, final BidModel bidModel, final AdConfig adConfig, AdStatistics reportListener)
    {
        this.context = context;
        this.bidModel = bidModel;
        this.expressAd = ExpressAd.Factory.create(context, adConfig);
        this.adConfig = adConfig;
        this.reportListener = reportListener;
        this.renderCallbackImpl = new RenderCallback();
        this.interactionListenerImpl = new InteractionListener();
        this.exposureListenerImpl = new AdActionListener();
        // adConfig is dereferenced here and below, so it must not be null; the reporter and
        // recorder are both looked up by its API key.
        this.eventReporter = EventReporterFactory.getInstance().getOrCreateImplement(context, adConfig.getApiKey());
        this.adRecorder = AdRecorderFactory.getInstance().getOrCreateImplement(context, adConfig.getApiKey());
        // Both managers receive the same display model, which is null when the bid lacks media, ad
        // or display.
        initDisplayManager(bidModel);

        initNativeManager(bidModel);

        // Preloading starts in the constructor with the application context, before render() is
        // ever called.
        preloadNative(context, findNativeModel(bidModel));
    }

    private void initNativeManager(final BidModel bidModel)
    {
        this.nativeManager = NativeManagerFactory.getInstance().getOrCreateImplement(this.context, this.adConfig.getApiKey());
        this.nativeManager.load(findDisplayModel(bidModel));
    }


    private void initDisplayManager(final BidModel bidModel)
    {
        this.displayManager = DisplayManagerFactory.getInstance().getOrCreateImplement(this.context, this.adConfig.getApiKey());
        this.displayManager.loadDisplay(findDisplayModel(bidModel));
    }



    /**
     * Walks bid, media, ad and display, returning null at the first missing level.
     */
    private DisplayModel findDisplayModel(final BidModel bidModel)
    {
        if(bidModel == null || bidModel.getMedia() == null)
        {
            return null;
        }
        final AdModel adModel = bidModel.getMedia().getAd();
        if(adModel != null)
        {
            return adModel.getDisplay();
        }
        return null;
    }

    /**
     * Same walk as findDisplayModel, one level deeper to the display's report model.
     */
    private ReportModel findReportModel(final BidModel bidModel)
    {
        if(bidModel == null || bidModel.getMedia() == null)
        {
            return null;
        }
        final AdModel adModel = bidModel.getMedia().getAd();
        if(adModel != null && adModel.getDisplay() != null)
        {
            return adModel.getDisplay().getReport();
        }
        return null;
    }

    /**
     * Same walk again, ending at the display's native model; null if any level is missing.
     */
    private NativeModel findNativeModel(final BidModel bidModel)
    {
        if(bidModel == null || bidModel.getMedia() == null)
        {
            return null;
        }
        MediaModel model = bidModel.getMedia();

        return model.getAd() == null || model.getAd().getDisplay() == null ? null : model.getAd().getDisplay().getNative();
    }

    private void preloadNative(final Context context, final NativeModel nativeModel)
    {
        NativePreloader.preload(context.getApplicationContext(), nativeModel);
    }

    /**
     * Callbacks can be set at any time; each listener reads the field when its event arrives, so a
     * null callback only skips that notification.
     */
    @Override
    public void setAdCallback(final AdCallback adCallback)
    {
        this.adCallback = adCallback;
    }

    @Override
    public void setVideoCallback(final VideoCallback videoCallback)
    {
        this.videoCallback = videoCallback;
    }

    @Override
    public void setExposureCallback(final ExposureCallback exposureCallback)
    {
        this.exposureCallback = exposureCallback;
    }


    /**
     * Only the express ad is destroyed; the managers, reporter and recorder are left untouched.
     */
    @Override
    public void destroyAd()
    {
        if(this.expressAd != null)
        {
            this.expressAd.destroy();
        }
    }

    /**
     * Narrowed by an int cast; if getEcpm returns a fractional value such as 12.9, the result is
     * 12.
     */
    @Override
    public int getECPM()
    {
        return (int) this.bidModel.getEcpm();
    }

    /**
     * Returns null when there is no express ad; the inner listeners use this to reach the root
     * view.
     */
    @Override
    public View getExpressView()
    {
        if(this.expressAd != null)
        {
            return this.expressAd.getExpressView();
        }
        return null;
    }

    /**
     * Does nothing when params is null. Missing keys read as null. The win price and a bid result
     * of "0" go onto the shared statistics before the lose-notice URL is filled and sent.
     */
    @Override
    public void notifyBidLose(Map<String, String> params)
    {
        if(params != null)
        {
            String bidNoticeUrl = this.bidModel.getLoseNoticeUrl();
            String winPrice = params.get("winPrice");
            String loseReason = params.get("loseReason");
            String expectPrice = params.get("expectPrice");
            String secHighPrice = params.get("secHighPrice");
            String adnId = params.get("adnId");

            // MacroParams takes secHighPrice before loseReason, an order that differs from the
            // order the values are read in.
            MacroParams macroParams = new MacroParams(winPrice, secHighPrice, loseReason, adnId, expectPrice);

            // Logs the win price, the reason and the network id.
            SDKLog.i("NativeImpl", "\u4e0a\u62a5\u7ade\u4ef7\u7ed3\u679c... \u7ade\u4ef7\u5931\u8d25 \u7ade\u6210\u4ef7\u683c:" + winPrice + " \u539f\u56e0: " + loseReason + " adn " + adnId);
            this.reportListener.setWinPrice(winPrice);

            this.reportListener.setBidResult("0");
            sendBidResult(bidNoticeUrl, macroParams);
        }
    }

    @Override
    public void notifyBidWin(Map<String, String> params)
    {
        if(params != null)
        {
            String bidNoticeUrl = this.bidModel.getWinNoticeUrl();
            String winPrice = params.get("winPrice");
            // A win has no lose reason, so the macro receives an empty string.
            String loseReason = "";
            String expectPrice = params.get("expectPrice");
            String secHighPrice = params.get("secHighPrice");
            String adnId = params.get("adnId");

            MacroParams macroParams = new MacroParams(winPrice, secHighPrice, loseReason, adnId, expectPrice);

            SDKLog.i("NativeImpl", "\u4e0a\u62a5\u7ade\u4ef7\u7ed3\u679c... \u7ade\u4ef7\u6210\u529f \u7ade\u6210\u4ef7\u683c:" + winPrice + " \u6b21\u9ad8\u4ef7: " + secHighPrice + " adn " + adnId);
            this.reportListener.setWinPrice(winPrice);

            // "1" marks a win here, against "0" in notifyBidLose.
            this.reportListener.setBidResult("1");
            sendBidResult(bidNoticeUrl, macroParams);
        }
    }

    /**
     * Replaces the URL's macros with the map built by MacroParams, then sends a GET request with
     * null as the second argument, so nothing here reads the reply.
     */
    private void sendBidResult(String bidNoticeUrl, MacroParams macroParams)
    {
        String sendUrl = RegexUtil.replaceMacros(bidNoticeUrl, macroParams.getMacrosReplaceMap());

        HttpClient httpClient = new HttpClient(this.context, this.adConfig.getApiKey(), true);
        httpClient.requestWithGetMethod(sendUrl, null);
    }

    /**
     * Does nothing without an express ad. A bid with no media reports INVALID_MEDIA_STRUCT and a
     * failed prepare reports RENDER_PREPARED_ERROR, both only through a RenderListener that is
     * already set.
     */
    @Override
    public void render()
    {
        if(this.expressAd != null)
        {
            if(this.bidModel.getMedia() != null)
            {
                // RenderCallback is registered before prepare and render, and only when the
                // express ad is an ExpressAdImpl with a monitor; otherwise no render result
                // reaches RenderCallback.
                if(this.expressAd instanceof ExpressAdImpl && ((ExpressAdImpl)this.expressAd).getMonitor() != null)
                {
                    ((ExpressAdImpl)this.expressAd).getMonitor().register(this.renderCallbackImpl);
                }

                if(this.expressAd.prepare(this.bidModel.getMedia()))
                {
                    // The render event is reported only after a successful prepare, just before
                    // rendering starts.
                    this.eventReporter.report(ReportEvent.EVENT_REPORT_RENDER_CODE, this.reportListener);
                    this.expressAd.render();
                }
                else
                {
                    notifyRenderFailure(AdRenderError.RENDER_PREPARED_ERROR);
                }
            }
            else
            {
                notifyRenderFailure(AdRenderError.INVALID_MEDIA_STRUCT);
            }
        }
    }

    @Override
    public void setRenderListener(RenderListener renderListener)
    {
        this.renderListener = renderListener;
    }

    /**
     * Skipped when no RenderListener is set.
     */
    private void notifyRenderSuccess(final View expressView)
    {
        if(this.renderListener != null)
        {
            this.renderListener.onRenderSuccess(expressView);
        }
    }

    private void notifyRenderFailure(final AdRenderError renderError)
    {
        if(this.renderListener != null)
        {
            this.renderListener.onRenderFail(renderError);
        }
    }

    /**
     * Creates a renderer for the action and link type, initializes it with the display model and
     * hooks AdActionListener onto its monitor when it is an ExpressAdImpl; returns null when the
     * factory gives no renderer.
     */
    private AdRenderer buildRenderer(String actionType, int linkType, DisplayModel adInfoModel)
    {
        AdRenderer adRenderer = RendererFactory.create(actionType, linkType);
        if(adRenderer != null)
        {
            adRenderer.init(this.context, this.adConfig.getApiKey(), adInfoModel);

            if(adRenderer instanceof ExpressAdImpl)
            {
                AdMonitor monitor = ((ExpressAdImpl)adRenderer).getMonitor();
                if(monitor != null)
                {
                    monitor.register(this.exposureListenerImpl);
                }
            }
        }
        return adRenderer;
    }

    /**
     * Accepts a container, through its express root, or the root itself, checked in that order, so
     * a view that is both uses itself. Null views, other view types and roots without a recorder
     * give null.
     */
    private ViewRecorder findViewRecorder(View expressView)
    {
        if(expressView != null)
        {
            ExpressRootView rootView = null;
            if(expressView instanceof ExpressContainer)
            {
                rootView = ((ExpressContainer)expressView).getExpressRoot();
            }

            if(expressView instanceof ExpressRootView)
            {
                rootView = (ExpressRootView) expressView;
            }

            if(rootView != null)
            {
                return rootView.getViewRecorder();
            }
        }
        return null;
    }



    /**
     * Receives render results from the express ad's monitor and turns them into reports, exposure
     * binding and RenderListener calls.
     */
    public class RenderCallback implements RenderHandler
    {
        /**
         * Flag behind the first-failure check in renderFailed; it is never reset.
         */
        public boolean rendered = false;
        @Override
        public void renderSuccess()
        {
            // Success is reported before the view type is checked; if the express view is not an
            // ExpressRootView, no exposure binding or RenderListener call follows.
            eventReporter.report(ReportEvent.EVENT_REPORT_RENDER_SUCCESS_CODE, reportListener);

            View expressView = getExpressView();
            if(expressView instanceof ExpressRootView)
            {
                ExpressRootView expressRootView = (ExpressRootView) expressView;
                // The root's view recorder is placed on the shared statistics, then exposure is
                // bound with the report model and a new AdExposureListener, whose once-only flags
                // start fresh on each successful render.
                reportListener.setViewRecorder(expressRootView.getViewRecorder());
                expressRootView.bindExposure(findReportModel(bidModel), new AdExposureListener());

                // The RenderListener hears of success only after exposure is bound.
                notifyRenderSuccess(expressView);

                // Video events are wired only for roots that report a video.
                if(expressRootView.hasVideo())
                {
                    expressRootView.setVideoHandler(new VideoListener2());
                }
            }
        }

        @Override
        public void renderFailed()
        {
            // only the first failure is reported
            if(!rendered)
            {
                rendered = true;
                eventReporter.report(ReportEvent.EVENT_REPORT_RENDER_FAIL_CODE, reportListener);
                // Every render failure reaches the listener as NULL_EXPRESS_VIEW.
                notifyRenderFailure(AdRenderError.NULL_EXPRESS_VIEW);
            }
        }

        @Override
        public void onRenderStatus(final RenderStatus status)
        {

        }

        /**
         * Only InteractiveView containers are handled. An interaction action is created for the
         * view's interaction type and bound to the container. With a native model present, a
         * renderer for the view's action type and the link type is attached to the action, and
         * InteractionListener joins the action's monitor. The action is set on the view even when
         * no renderer could be built.
         */
        @Override
        public void onNodeRendered(final RenderResult renderResult)
        {
            ExpressContainer expressContainer = renderResult.getContainer();
            if(expressContainer instanceof InteractiveView)
            {
                InteractiveView interactiveView = (InteractiveView)expressContainer;
                final String interactionActionType = interactiveView.getInteractionType();
                InteractionAction interactionAction = InteractionActionFactory.create(context, adConfig.getApiKey(), interactionActionType);
                if(interactionAction != null)
                {
                    interactionAction.bind(renderResult.getContainer(), adConfig.getAdType());

                    NativeModel nativeModel = findNativeModel(bidModel);
                    if(nativeModel != null)
                    {
                        String actionType = interactiveView.getActionType();
                        // -1 is passed when the native model has no link.
                        int linkType = nativeModel.getLink() != null ? nativeModel.getLink().getLinkType() : -1;
                        DisplayModel displayModel = findDisplayModel(bidModel);

                        AdRenderer adRenderer = buildRenderer(actionType, linkType, displayModel);
                        if(adRenderer != null)
                        {
                            interactionAction.setRenderer(adRenderer);

                            if(interactionAction instanceof ExpressAdImpl && ((ExpressAdImpl)interactionAction).getMonitor() != null)
                            {
                                ((ExpressAdImpl)interactionAction).getMonitor().register(interactionListenerImpl);
                            }
                        }
                    }

                    interactiveView.setInteractionAction(interactionAction);
                }
            }
        }
    }

    /**
     * Bound to one root view per successful render; records exposure once and forwards exposure
     * events to the native manager until the manager reports a stop.
     */
    public class AdExposureListener implements ExposureListener
    {
        /**
         * Set by the native manager listener's onStopped; after that, onExposureEvent forwards
         * nothing.
         */
        public Boolean stopped = false;

        /**
         * Set on the first onExposed call and never cleared.
         */
        public boolean exposed = false;

        @Override
        public void onViewEvent(final View rootView)
        {

        }

        /**
         * Handed to the native manager: onTriggered reports call-exposure, marks exposure notified
         * on the shared statistics and calls onAdExposure without checking that flag first.
         */
        public final NativeManager.Listener listener = new NativeManager.Listener()
        {
            @Override
            public void onTriggered()
            {
                eventReporter.report(ReportEvent.EVENT_REPORT_CALL_EXPOSURE_CODE, reportListener);
                reportListener.markExposureNotified();
                if(adCallback != null)
                {
                    adCallback.onAdExposure();
                }
            }

            @Override
            public void onStopped()
            {
                stopped = true;
            }
        };

        @Override
        public void onExposureEvent(final ExposureEvent event, final View rootView)
        {
            // Events are dropped once stopped, and also when there is no native manager or no ad
            // callback.
            if(!stopped && nativeManager != null && adCallback != null)
            {
                nativeManager.handleEvent(event, reportListener, listener);
            }
        }

        @Override
        public void onExposed(final View rootView)
        {
            // the exposure is recorded and reported once per listener
            if(!exposed)
            {
                exposed = true;
                // Found through findViewRecorder, so the root may be a container or an
                // ExpressRootView.
                ViewRecorder viewRecorder = findViewRecorder(rootView);
                if (viewRecorder != null)
                {
                    viewRecorder.record(rootView);
                }
                reportListener.markExposed();

                // The space is recorded first, then the display manager gets AD_EXPOSURE for this
                // bid's display id, and the exposure event is reported last.
                adRecorder.record(adConfig.getSpaceID(), ReportEvent.EVENT_REPORT_EXPOSURE_CODE);

                displayManager.handleAdEvent(Action.AD_EXPOSURE, reportListener, findDisplayModel(bidModel).getDisplayId());

                eventReporter.report(ReportEvent.EVENT_REPORT_EXPOSURE_CODE, reportListener);
            }
        }

        /**
         * The first call stamps the show time. onAdShown and the show report fire once, but only
         * when an ad callback is set; without one the flag stays unset and a later call can still
         * notify.
         */
        @Override
        public void onShown(final ExposureEvent event, final View rootView)
        {
            if(reportListener.getShowTime() == 0L)
            {
                reportListener.recordShowTime();
            }
            if (!reportListener.isShownNotified())
            {
                if (adCallback != null)
                {
                    reportListener.markShownNotified();
                    adCallback.onAdShown();

                    eventReporter.report(ReportEvent.EVENT_REPORT_SHOW_CODE, reportListener);
                }
            }
        }

        @Override
        public void setExposureTracker(final ExposureTracker expressCallback)
        {
            // Stores the tracker on the outer ad, where AdActionListener.onClick reads its trigger
            // type.
            NativeAdImpl.this.expressCallback = expressCallback;
        }
    }
    /**
     * Stores each action's event code as the trigger source on the shared statistics and records
     * the root view through its recorder when both exist.
     */
    public class InteractionListener implements ClickHandler
    {
        @Override
        public void onInteraction(InteractiveView view, Action action)
        {
            reportListener.setTriggerSource(action.getEventCode());
            ExpressRootView rootView = view.getExpressRoot();
            if(rootView != null && rootView.getViewRecorder() != null)
            {
                rootView.getViewRecorder().record(rootView);
            }
        }

        @Override
        public void onClickResult(final ClickResult clickResult)
        {

        }
    }


    /**
     * Set on a root view that has a video; forwards play start and completion to the VideoCallback
     * when one is set and ignores progress.
     */
    public class VideoListener2 implements VideoHandler
    {
        @Override
        public void onPlayStart(ExposureEvent event)
        {
            if(videoCallback != null)
            {
                videoCallback.onVideoPlay();
            }
        }

        @Override
        public void onPlayComplete(ExposureEvent event)
        {
            if(videoCallback != null)
            {
                videoCallback.onVideoPlayCompleted();
            }
        }

        @Override
        public void onProgress(ExposureEvent event, int curPosition)
        {

        }

        @Override
        public void onProgressInfo(VideoProgress videoProgress)
        {

        }
    }

    /**
     * Handles close, complaint and click actions from renderers, and forwards any other action to
     * the display manager.
     */
    public class AdActionListener implements AdActionHandler
    {
        /**
         * Set through setClickTarget; a ClickRecorder target receives the result of deepCopy on
         * the statistics at each click.
         */
        public ClickTarget clickTarget;

        /**
         * Keeps the space click record and call-click report to the first exposure-triggering
         * click handled by this listener.
         */
        public boolean callClickSent = false;

        /**
         * Native manager callback for click-triggered exposure: calls onAdExposure only when no
         * exposure was notified yet and a callback exists, but calls the ExposureCallback on every
         * trigger.
         */
        public final NativeManager.Listener nativeListener = new NativeManager.Listener()
        {
            @Override
            public void onTriggered()
            {
                if (!reportListener.isExposureNotified())
                {
                    if (adCallback != null)
                    {
                        reportListener.markExposureNotified();
                        adCallback.onAdExposure();
                    }
                }

                if(exposureCallback != null)
                {
                    exposureCallback.onExposure();
                }
            }

            @Override
            public void onStopped()
            {

            }
        };
        /**
         * Closes the root view when the express view is one, then notifies onAdClosed; the close
         * report is sent only when an ad callback is set.
         */
        @Override
        public void onClose(ExposureEvent event)
        {
            final View expressView = getExpressView();
            if(expressView instanceof ExpressRootView)
            {
                ExpressRootView expressRootView = (ExpressRootView) expressView;
                expressRootView.close();
            }

            if(adCallback != null)
            {
                adCallback.onAdClosed();

                eventReporter.report(ReportEvent.EVENT_REPORT_CLOSE_CODE, reportListener);
            }
        }

        /**
         * Records the click time with ClickTracker, takes the trigger source from the root view's
         * getComplainBy, reports the complaint, then closes the ad.
         */
        @Override
        public void onComplain(final ExposureEvent event)
        {
            ClickTracker.record(context, adConfig, System.currentTimeMillis());
            final View expressView = getExpressView();
            if(expressView instanceof ExpressRootView)
            {
                reportListener.setTriggerSource(((ExpressRootView) expressView).getComplainBy());
            }
            eventReporter.report(ReportEvent.EVENT_REPORT_COMPLAIN_CODE, reportListener);


            // Closing last means onAdClosed and the close report come after the complaint report.
            onClose(Action.AD_CLOSE);
        }


        /**
         * The click is reported before anything else. When the tracker's trigger type is 1, the
         * click also goes to the native manager as an exposure event, and the first such click
         * records the space and reports call-click.
         */
        @Override
        public void onClick(final ExposureEvent event)
        {
            eventReporter.report(ReportEvent.EVENT_REPORT_CLICK_CODE, reportListener);
            if(clickTarget instanceof ClickRecorder)
            {
                ((ClickRecorder) clickTarget).setStatistics(reportListener.deepCopy());
            }

            // a click may also count as the exposure trigger
            if(expressCallback != null && expressCallback.getTriggerType() == 1 && nativeManager != null)
            {
                nativeManager.handleEvent(event, reportListener, nativeListener);
                if (!callClickSent)
                {
                    callClickSent = true;
                    adRecorder.record(adConfig.getSpaceID(), ReportEvent.EVENT_REPORT_CLICK_CODE);
                    eventReporter.report(ReportEvent.EVENT_REPORT_CALL_CLICK_CODE, reportListener);
                }
            }

            // Splash ads close after every click, which also fires onAdClosed and the close
            // report.
            if(adConfig.getAdType() == AdType.SPLASH)
            {
                onClose(Action.AD_CLOSE);
            }

        }

        @Override
        public void setClickTarget(final ClickTarget target)
        {
            this.clickTarget = target;
        }

        /**
         * The bid must have a display model here, since its display id is read directly.
         */
        @Override
        public void onAction(Action action)
        {
            displayManager.handleAdEvent(action, reportListener, findDisplayModel(bidModel).getDisplayId());
        }
    }

}
