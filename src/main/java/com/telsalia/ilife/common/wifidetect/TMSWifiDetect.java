/*
 * Sets up the detection library and runs one Wi-Fi safety check at a time. The constructor
 * registers this object as the library's TccFunc, whose crypto, patch and MD5 methods delegate to
 * TccCryptor and TccDiff. It then sets logging, initialises the context and obtains the
 * WifiDetectManager. wifiDetect runs the SSL-strip check on a new thread and, if that finds
 * nothing, starts the asynchronous DNS and phishing check. mChecking blocks overlapping runs and
 * is cleared when a run ends with a finding, an exception or the listener's answer.
 */
package com.telsalia.ilife.common.wifidetect;

import android.annotation.SuppressLint;

import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.xlog.CRGTLog;

import pelmelix.bg.creator.ManagerCreatorB;
import pelmelix.bg.module.wifidetect.IWifiDetectListener;
import pelmelix.bg.module.wifidetect.WifiDetectManager;
import pelmelix.common.PELMELIXContextNew;
import pelmelix.common.TccFunc;
import pelmelix.common.tcc.TccCryptor;
import pelmelix.common.tcc.TccDiff;

import unnamed.DebugFlags;

public class TMSWifiDetect implements TccFunc {

    public static final String TAG = "TMSWifiDetect";

    public static final int ARP_FAKE = 1; //arp攻击
    public static final int SSLSTRIP_ATTACK = 2; //sslstrip攻击
    public static final int DNS_FAKE = 3; //钓鱼dns攻击
    public static final int PHISHING_FAKE = 4; //非正常https连接

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    public static volatile TMSWifiDetect mTmsWifiDetect;

    public WifiDetectManager mWifiDetectManager;
    /**
     * The caller sets this flag and the worker or listener thread clears it; volatile makes the
     * clear visible to the next wifiDetect call.
     */
    public volatile boolean mChecking = false;

    public TMSWifiDetect() {
        PELMELIXContextNew.setTccFunc(this);
        PELMELIXContextNew.setPELMELIXLogEnable(DebugFlags.DEBUG);
        PELMELIXContextNew.init(AppHolder.getContext());

        mWifiDetectManager = ManagerCreatorB.getManager(WifiDetectManager.class);
    }

    public static final TMSWifiDetect getInstance() {
        if (mTmsWifiDetect == null) {
            synchronized (TMSWifiDetect.class) {
                if (mTmsWifiDetect == null) {
                    mTmsWifiDetect = new TMSWifiDetect();
                }
            }
        }
        CRGTLog.i(TAG, "getInstance");
        return mTmsWifiDetect;
    }

    @Override
    public int bsPatch(String oldApkPath, String newApkPath, String patchPath, int newApkVer) {
        return TccDiff.bsPatch(oldApkPath, newApkPath, patchPath, newApkVer);
    }

    @Override
    public byte[] decrypt(byte[] data, byte[] key) {
        final byte[] mtmp = TccCryptor.decrypt(data, key);
        // Concatenating a byte array into a string logs its type and identity hash, not its bytes.
        CRGTLog.i(TAG, "decrypt:" + mtmp);
        return mtmp;
    }

    @Override
    public byte[] encrypt(byte[] data, byte[] key) {
        final byte[] mtmp = TccCryptor.encrypt(data, key);
        CRGTLog.i(TAG, "encrypt:" + mtmp + "  " + data + "  " + key);
        return mtmp;
    }

    @Override
    public String fileMd5(String filePath) {
        return TccDiff.fileMd5(filePath);
    }

    @Override
    public String getByteMd5(byte[] data) {
        return TccDiff.getByteMd5(data);
    }

    @SuppressLint("newThread")
    public void wifiDetect(final IWifiDetectCallback iWifiDetectCallback) {
        // A call made while a check is running returns without ever invoking its callback.
        if (mChecking) {
            CRGTLog.i(TAG, "wifiDetect checking:" + mChecking);
            return;
        }
        mChecking = true;
        CRGTLog.i(TAG, "wifiDetect");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int iRet = detectSSLStrip();
                    // detectSSLStrip yields either 272 or 0, so any nonzero value here means the
                    // check matched.
                    if (iRet != 0) {
                        // The callback runs on this background thread, not on the caller's thread.
                        iWifiDetectCallback.onResult(SSLSTRIP_ATTACK);
                        mChecking = false;
                        return;
                    }
                    // mChecking stays true until the library's listener answers; only a
                    // synchronous exception here clears it earlier, through the catch block.
                    detectDnsAndPhishing(iWifiDetectCallback);
                } catch (Exception e) {
                    CRGTLog.i(TAG, "wifiDetect:" + e.toString());
                    mChecking = false;
                }
            }
        }, "detectArp").start();
    }

    private int detectArp() {
        CRGTLog.i(TAG, "detectArp");
        try {
            int iRet = mWifiDetectManager.detectARPNoRoot();
            if (iRet == 262) {
                CRGTLog.i(TAG, "detectArp:" + iRet);
                return iRet;
            }
            CRGTLog.i(TAG, "detectArp:" + iRet);
        } catch (Exception e) {
            CRGTLog.i(TAG, "detectArp:" + e.toString());
        }
        return 0;
    }

    private int detectSSLStrip() {
        CRGTLog.i(TAG, "detectSSLStrip");
        try {
            int iRet = mWifiDetectManager.detectSSLStrip();
            // Any other result, like a thrown exception, is reported as 0.
            if (iRet == 272) {
                CRGTLog.i(TAG, "detectSSLStrip:" + iRet);
                return iRet;
            }
            CRGTLog.i(TAG, "detectSSLStrip:" + iRet);
        } catch (Exception e) {
            CRGTLog.i(TAG, "detectSSLStrip:" + e.toString());
        }
        return 0;
    }

    private void detectDnsAndPhishing(final IWifiDetectCallback iWifiDetectCallback) {
        CRGTLog.i(TAG, "detectDnsAndPhishing");
        mWifiDetectManager.detectDnsAndPhishing(new IWifiDetectListener() {
            @Override
            public void onResult(int iRet) {
                // Only these two results reach the callback; any other value just ends the run, so
                // a run with no finding produces no callback at all.
                if (iRet == 18) {
                    iWifiDetectCallback.onResult(DNS_FAKE);
                } else if(iRet == 19) {
                    iWifiDetectCallback.onResult(PHISHING_FAKE);
                }
                mChecking = false;
                CRGTLog.i(TAG, "detectDnsAndPhishing:" + iRet);
            }
        }, 0L);
    }

}
