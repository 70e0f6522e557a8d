/*
 * Forwards map lifecycle calls (view setup, load callback, draw start and teardown) to the
 * IDrawStrategy given at construction, and skips each call when that strategy is null.
 * OnMapLoadedCall is the callback passed on through addLoadCallBack.
 */
package com.telsalia.ilife.plugin.trip.history;

public class MapManagerStrategy {
    public final IDrawStrategy iDrawStrategy;

    public MapManagerStrategy(IDrawStrategy iDrawStrategy) {
        this.iDrawStrategy = iDrawStrategy;
    }

    public void initMapView() {
        if (null != iDrawStrategy) {
            iDrawStrategy.initMapView();
        }
    }

    public void addLoadCallBack(final OnMapLoadedCall onMapLoadedCall) {
        if (null != iDrawStrategy) {
            iDrawStrategy.mapLoaded(onMapLoadedCall);
        }
    }

    public void startDraw() {
        if (null != iDrawStrategy) {
            iDrawStrategy.startDraw();
        }
    }

    public void destroyDraw() {
        if (null != iDrawStrategy) {
            iDrawStrategy.destroyDraw();
        }
    }


    public interface OnMapLoadedCall {
        void mapLoaded();
    }

}
