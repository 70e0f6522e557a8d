// Stand-in for the Baidu Map SDK (not served here): overlay options base
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
