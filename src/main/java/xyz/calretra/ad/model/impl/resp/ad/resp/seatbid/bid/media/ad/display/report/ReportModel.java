package xyz.calretra.ad.model.impl.resp.ad.resp.seatbid.bid.media.ad.display.report;

import xyz.calretra.ad.BaseJsonModel;
import xyz.calretra.common.v2.model.annotation.JsonParseNode;

/**
 * Report settings of an ad display: how much of the ad (in percent) must be on screen to count
 * as an exposure.
 */
public class ReportModel extends BaseJsonModel {
    public static final int DEFAULT_EXPOSURE_COVERAGE = 50;

    @JsonParseNode(key = "exposureCoverage")
    public int exposureCoverage = DEFAULT_EXPOSURE_COVERAGE;

    public ReportModel() {
    }

    public ReportModel(String json) {
        super(json);
    }

    public int getExposureCoverage() {
        return exposureCoverage;
    }

    public void setExposureCoverage(int exposureCoverage) {
        this.exposureCoverage = exposureCoverage;
    }
}
