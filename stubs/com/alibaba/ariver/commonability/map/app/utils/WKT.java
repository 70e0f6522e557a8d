// Stand-in for Ariver map WKT helper (vendor SDK, not served here): the point type WKT text is parsed into.
package com.alibaba.ariver.commonability.map.app.utils;

public interface WKT {
    /** A parsed WKT point; x is longitude, y is latitude. */
    interface WKTPoint {
        /** Makes the point objects a parse produces. */
        interface Builder {
            WKTPoint build(double lng, double lat);
        }
    }
}
