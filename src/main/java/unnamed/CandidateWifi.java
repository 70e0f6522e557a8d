package unnamed;

import android.net.wifi.ScanResult;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The state of a Wi-Fi (ssid) the scanner considers as a scene: what was seen, how often and how
 * strongly, and the outcome of entering or leaving.
 */
public class CandidateWifi {
    public ScanResult scanResult;
    public ScanResult strongestResult;
    public List<List<ScanResult>> scanResults = new ArrayList<>();
    public LinkedList<ScanResult> scans = new LinkedList<>();
    /** The scans this Wi-Fi was heard in; scanList is the same list. */
    public List<List<ScanResult>> scanHistory = new ArrayList<>();
    public List<List<ScanResult>> scanList = scanHistory;
    public List<Long> timeList = new ArrayList<>();
    public List<Long> seenOffsets = new ArrayList<>();
    public int checkCount;
    public int sceneCount;
    public int strongCount;
    public int strongHitCount;
    public int onShopCount;
    public boolean atShop;
    public boolean reachedEnterShop;
    public boolean matched;
    public boolean connected;
    public boolean needRequest;
    public boolean flag;
    public long firstSeenTime;
    public long lastSeenTime;
    public long startTime;
    public long createTime;
    public long updateTime;
    public long requestTime;
    public int leaveTime;
    public int leaveType;
    public int mainCode;
    public int subCode;
    public int runMode;
    public int sourceType;
}
