/*
 * Runs a background Wi-Fi security check through the SDK's WifiDetectManager and reports one of
 * this class's own threat codes to a caller's IWifiDetectCallback. The constructor registers this
 * object as the SDK's TccFunc and initializes the SDK context with CrgtWifiManager.app before
 * fetching the manager, so that field is read on the first getInstance call. wifiDetect checks SSL
 * stripping first and only asks for DNS and phishing detection when that check returns 0. The
 * volatile mChecking flag is shared by the calling thread, the worker thread and the SDK listener,
 * and it blocks a second run until one of those result paths clears it.
 */
package com.telsalia.android.wifi.detect;

import com.telsalia.android.wifi.CrgtWifiManager;
import com.telsalia.ilife.xlog.CRGTLog;

import pelmelix.bg.creator.ManagerCreatorB;
import pelmelix.bg.module.wifidetect.IWifiDetectListener;
import pelmelix.bg.module.wifidetect.WifiDetectManager;
import pelmelix.common.PELMELIXContextNew;
import pelmelix.common.TccFunc;
import pelmelix.common.tcc.TccCryptor;
import pelmelix.common.tcc.TccDiff;

/**
 * Singleton wrapper around the PELMELIX Wi-Fi detector. It also acts as the SDK's TccFunc, handing
 * crypto, patch and MD5 work to TccCryptor and TccDiff.
 */
public class TMSWifiDetect implements TccFunc {
    public static final String TAG = "TMSWifiDetect";
    public WifiDetectManager mWifiDetectManager;

    //ARPFake：     1
    //SSLStripAttack：   2
    //DNSFake:      3
    //NetPhishingFake:     4
    public static final int ARP_FAKE = 1;
    public static final int SSLSTRIP_ATTACK = 2;
    public static final int DNS_FAKE = 3;
    public static final int PHISHING_FAKE = 4;

    /**
     * Set by wifiDetect and cleared on the worker thread or inside the SDK listener, so it is
     * volatile to keep writes visible across those threads.
     */
    public volatile boolean mChecking = false;
    public TMSWifiDetect() {
        // The SDK receives this object as its crypto, patch and MD5 provider before init is called
        // and before the manager is requested.
        PELMELIXContextNew.setTccFunc(this);
        PELMELIXContextNew.setPELMELIXLogEnable(false);
        PELMELIXContextNew.init(CrgtWifiManager.app);
        mWifiDetectManager = ManagerCreatorB.getManager(WifiDetectManager.class);
    }

    /**
     * Volatile makes the double-checked locking in getInstance safe, because other threads cannot
     * see a reference to a half-built instance.
     */
    public static volatile TMSWifiDetect mTmsWifiDetect = null;
    public final static TMSWifiDetect getInstance() {
        if (mTmsWifiDetect ==null) {
            synchronized (TMSWifiDetect.class) {
                if (mTmsWifiDetect ==null) {
                    mTmsWifiDetect = new TMSWifiDetect();
                }
            }
        }
        CRGTLog.i(TAG,"getInstance");
        return mTmsWifiDetect;
    }
    public void wifiDetect(final IWifiDetectCallback iWifiDetectCallback) {
        // A call made while a check is running returns at once, and its callback is never invoked.
        if (mChecking) {
            CRGTLog.i(TAG,"wifiDetect checking:"+mChecking);
            return;
        }
        mChecking = true;
        CRGTLog.i(TAG,"wifiDetect");
        // The callback runs on this new thread for the SSL strip result, or on whatever thread the
        // SDK uses for its listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //未获取Root权限  首先调用sslstrip
                    int sslSripRet = detectSSLStrip();
                    // detectSSLStrip returns either 0 or 0x110, so any nonzero value means
                    // stripping was found and the DNS check is skipped.
                    if (sslSripRet != 0) {
                        iWifiDetectCallback.onResult(SSLSTRIP_ATTACK);
                        mChecking = false;
                        return;
                    }
                    // mChecking stays set here; the listener clears it once the SDK answers.
                    detectDnsAndPhishing(iWifiDetectCallback);
                } catch (Exception e) {
                    CRGTLog.i(TAG,"wifiDetect:"+e.toString());
                    // On an exception the flag is cleared but the callback is not called.
                    mChecking = false;
                }
            }
        }, "detectArp").start();
    }

    private void detectDnsAndPhishing(final IWifiDetectCallback wifiDetectCallback) {
        CRGTLog.i(TAG,"detectDnsAndPhishing");
        mWifiDetectManager.detectDnsAndPhishing(new IWifiDetectListener() {
                    @Override
                    public void onResult(int i) {
                        // The SDK code 18 maps to DNS_FAKE and 19 maps to PHISHING_FAKE; any other
                        // code clears the flag without calling back.
                        if (i == 18) {
                            wifiDetectCallback.onResult(DNS_FAKE);
                        } else if (i == 19) {
                            wifiDetectCallback.onResult(PHISHING_FAKE);
                        }
                        mChecking = false;
                        CRGTLog.i(TAG,"detectDnsAndPhishing:"+i);
                    }
                }
                ,0L);
    }
    /**
     * Returns 0x110 only when the SDK reports exactly that value and returns 0 in every other
     * case, exceptions included; for example, an SDK value of 0x111 is logged and 0 is returned.
     */
    private int detectSSLStrip() {
        CRGTLog.i(TAG,"detectSSLStrip");
        int retVal = 0;
        try {
            retVal = mWifiDetectManager.detectSSLStrip();
            if (retVal == 0x110) {
                CRGTLog.i(TAG,"detectSSLStrip:"+retVal);
                return retVal;
            }
            CRGTLog.i(TAG,"detectSSLStrip:"+retVal);
        } catch (Exception e) {
            CRGTLog.i(TAG,"detectSSLStrip:"+e.toString());
        }

        return 0;
    }

    /**
     * Works like detectSSLStrip but uses the no-root ARP check: it passes through 0x106 only and
     * returns 0 for any other value or for an exception.
     */
    private int detectArp() {
        CRGTLog.i(TAG,"detectArp");
        int retVal =0;
        try {
            retVal = mWifiDetectManager.detectARPNoRoot();
            if (retVal ==0x106) {
                CRGTLog.i(TAG,"detectArp:"+retVal);
                return retVal;
            }
            CRGTLog.i(TAG,"detectArp:"+retVal);
        } catch (Exception e) {
            CRGTLog.i(TAG,"detectArp:"+e.toString());
        }
        return 0;
    }

    @Override
    public byte[] encrypt(byte[] bytes, byte[] bytes1) {
        byte[] result = TccCryptor.encrypt(bytes, bytes1);
        // String concatenation of byte arrays logs their identity strings, not their contents.
        CRGTLog.i(TAG,"encrypt:" + result + "  "+ bytes +"  " + bytes1);
        return result;
    }

    @Override
    public byte[] decrypt(byte[] bytes, byte[] bytes1) {
        byte[] result = TccCryptor.decrypt(bytes, bytes1);
        CRGTLog.i(TAG,"decrypt:" + result);
        return result;
    }

    /**
     * Delegates unchanged to TccDiff, as do the two MD5 methods below.
     */
    @Override
    public int bsPatch(String s, String s1, String s2, int i) {
        return TccDiff.bsPatch( s,  s1,  s2, i);
    }

    @Override
    public String getByteMd5(byte[] bytes) {
        return TccDiff.getByteMd5(bytes);
    }

    @Override
    public String fileMd5(String s) {
        return TccDiff.fileMd5(s);
    }


}
