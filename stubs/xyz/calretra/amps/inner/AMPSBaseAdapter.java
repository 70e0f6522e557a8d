// Stand-in for the AMPS ad mediation SDK (not served here): an SDK that initialises but never has an ad.
package xyz.calretra.amps.inner;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import xyz.calretra.amps.init.AMPSInitAdapterConfig;
import xyz.calretra.amps.model.AMPSAdapterModel;

/** What every channel adapter shares: its slot, bidding state and the listeners it reports to. */
public abstract class AMPSBaseAdapter {
    protected Context mContext;
    protected String mSpaceId;
    protected AMPSInitAdapterConfig mInitAdapterConfig;
    protected boolean isBidding;
    protected AMPSAdBiddingListener mBiddingListener;
    protected AMPSAdAdapterListener mAdListener;

    protected void bind(Context context, AMPSAdapterModel model) {
        mContext = context;
        if (model != null) {
            mSpaceId = model.getSpaceId();
            mInitAdapterConfig = model.getInitConfig();
        }
    }

    public void startBid(Context context, AMPSAdapterModel model, AMPSAdBiddingListener listener) {
        bind(context, model);
        isBidding = true;
        mBiddingListener = listener;
    }

    protected void load(Context context, AMPSAdapterModel model, AMPSAdAdapterListener listener) {
        bind(context, model);
        isBidding = model != null && model.isBidding();
        mAdListener = listener;
    }

    public boolean isValid() {
        return false;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    @SuppressWarnings("unchecked")
    public void onAdLoad() {
        if (mAdListener != null) {
            mAdListener.onAdLoaded(this);
        }
    }

    public void onC2SBiddingSuccess(int ecpm) {
        if (mBiddingListener != null) {
            mBiddingListener.onBiddingSuccess(ecpm);
        }
    }

    /** A failure while bidding is the bid's failure; otherwise the load's. */
    public void onAdFailed(String code, String message) {
        if (isBidding && mBiddingListener != null) {
            mBiddingListener.onBiddingFail(code, message);
        }
        if (mAdListener != null) {
            mAdListener.onAdFailed(code, message);
        }
    }

    public void onAdShow() {
        if (mAdListener != null) {
            mAdListener.onAdShow();
        }
    }

    public void onAdShowFailed(String code, String message) {
        if (mAdListener != null) {
            mAdListener.onAdShowFailed(code, message);
        }
    }

    public void onAdClicked() {
        if (mAdListener != null) {
            mAdListener.onAdClicked();
        }
    }

    public void onAdDismiss() {
        if (mAdListener != null) {
            mAdListener.onAdDismiss();
        }
    }
}
