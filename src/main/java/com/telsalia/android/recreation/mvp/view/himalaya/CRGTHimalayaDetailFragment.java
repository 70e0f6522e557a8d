/*
 * Shows one audio album: a header with cover, blurred backdrop, title, broadcaster and play count,
 * plus two stacked tabs holding an episode list and an HTML description. onViewCreated reads the
 * album cid and the direct-buy flag from the arguments, subscribes to HimalayaPlayingInfo and
 * fills the header from argument values in initView. It then builds the pay helper and calls
 * fetchData. When the detail arrives, onDataLoaded overwrites the header with server values, fills
 * the adapter, highlights the currently playing episode and starts the charge status. Playback
 * callbacks keep that highlight in sync until onDestroy releases the helpers and unsubscribes.
 */
package com.telsalia.android.recreation.mvp.view.himalaya;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.image.LoadConfig;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.RecreationDataManager;
import com.telsalia.android.recreation.VODataCallback;
import com.telsalia.android.recreation.data.domain.VideoDomainObject;
import com.telsalia.android.recreation.data.dto.TVideoCtrlInfo;
import com.telsalia.android.recreation.data.dto.TVideoNode;
import com.telsalia.android.recreation.mvp.adapter.HimalayaDetailItemAdapter;
import com.telsalia.android.recreation.mvp.view.ScrollRespondTextView;
import com.telsalia.android.recreation.mvp.view.VideoChargeStatusView;
import com.telsalia.android.recreation.mvp.view.himalaya.helper.HimalayaPayStatusViewHelper;
import com.telsalia.android.recreation.mvp.view.himalaya.helper.HimalayaTabTitleHelper;
import com.telsalia.android.recreation.util.HimalayaFloatIconUtil;
import com.telsalia.android.recreation.util.NetworkLoadUtil;
import com.telsalia.android.recreation.util.RecreationReportUtil;
import com.telsalia.android.recreation.util.ScrollTopUtil;
import com.telsalia.android.recreation.util.StringUtil;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheFragment;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.protocol.Protocol;
import com.telsalia.router.ParamBuilder;
import com.telsalia.uilib.view.CRGTCommonLoadView;

import java.util.HashMap;
import java.util.Map;

import unnamed.TinyAppJumper;

public class CRGTHimalayaDetailFragment extends BaseLitheFragment implements HimalayaPlayingInfo.OnStatusChangeCallback {

    public View mBackView;
    public ScrollRespondTextView mHimalayaDetail;
    public ImageView mHimalayaIcon;
    public TextView mHimalayaTitle;
    public TextView mHimalayaListenCount;
    public TextView mHimalayaShortDescription;
    public TextView mHimalayaBroadcaster;
    public TextView mHimalayaSource;
    public TextView mHimalayaTabTitle1;
    public RecyclerView mHimalayaItemList;
    public ViewGroup mHimalayaTabContainer;
    public HimalayaDetailItemAdapter mAdapter;
    public VideoDomainObject mDetailData;
    public ImageView mTopBlurBg;
    public ImageView mHimalayaPayIcon;
    public View mScrollToTopIconRecyclerView;
    public View mScrollToTopIconTextView;
    public CRGTCommonLoadView mCommonLoadView;
    public RelativeLayout mNetErrorView;
    public HimalayaTabTitleHelper mHimalayaTabTitleHelper;
    public VideoChargeStatusView mVideoChargeDetailView;
    public HimalayaPayStatusViewHelper mPayStatusHelper;
    public HimalayaFloatIconUtil mFloatIconUtil;
    /**
     * Album id parsed from the arguments. It is used for the fetch, the open event, the pay
     * helper, and the comparison with the playing cid.
     */
    public int mCid;
    /**
     * Set only when the arguments carried a cover URL, so onDataLoaded does not reload both images
     * with the server's horizontal cover.
     */
    public boolean mImageloaded = false;
    /**
     * Read in onViewCreated from "direct_buy" as either a boolean or a string; onDataLoaded calls
     * queryOrder only when it is set.
     */
    public boolean mDirectBuy; // 如果true，首次启动时直接购买

    public CRGTHimalayaDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Opens the "audio/detail" route with the whole album object, the chosen episode vid and
     * transition style 3, as single-top so an existing top instance is reused; no result is read
     * back here.
     */
    public static void cStartActivityForResult(Context context, VideoDomainObject videoDomainObject, int vid) {
        ParamBuilder builder = new ParamBuilder();
        builder.withSerializable("extra_data", videoDomainObject);
        builder.withInt("extra_vid", vid);
        builder.withInt("page_transition_style", 3);
        builder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Protocol.to(context, "audio/detail", builder);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_himalaya_detail, container, false);
        return view;
    }

    /**
     * Binds the views and wires tab switching, item clicks and the two scroll-to-top icons. It
     * fills the header from the launch arguments so the page has content before the network reply.
     * Must run before the pay helper and fetchData are created, since both use views assigned
     * here.
     */
    private void initView(View view, Bundle bundle) {
        mBackView = view.findViewById(R.id.back_image);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        mScrollToTopIconRecyclerView = view.findViewById(R.id.scroll_to_top_icon_recyclerview);
        mScrollToTopIconTextView = view.findViewById(R.id.scroll_to_top_icon_textview);
        mHimalayaIcon = (ImageView) view.findViewById(R.id.himalaya_icon);
        mHimalayaTitle = (TextView) view.findViewById(R.id.himalaya_title);
        mHimalayaShortDescription = (TextView) view.findViewById(R.id.himalaya_description);
        mHimalayaBroadcaster = (TextView) view.findViewById(R.id.himalaya_broadcaster);
        mHimalayaSource = (TextView) view.findViewById(R.id.himalaya_source);
        mHimalayaTabContainer = (ViewGroup) view.findViewById(R.id.himalaya_choose_top);
        mHimalayaItemList = (RecyclerView) view.findViewById(R.id.himalaya_item_list);
        mHimalayaListenCount = (TextView) view.findViewById(R.id.himalaya_play_count);
        mTopBlurBg = (ImageView) view.findViewById(R.id.top_blur_bg);
        mHimalayaPayIcon = (ImageView) view.findViewById(R.id.himalaya_pay_icon);
        mHimalayaDetail = (ScrollRespondTextView) view.findViewById(R.id.himalaya_detail);
        mHimalayaTabTitleHelper = new HimalayaTabTitleHelper(mHimalayaTabContainer, new HimalayaTabTitleHelper.HimalayaTabTitleClickCallback() {

            @Override
            public void onTabBarClicked(int position) {
                resetTabSource(position);
            }
        });
        mHimalayaTabTitle1 = (TextView) view.findViewById(R.id.himalaya_tab_title1);
        mVideoChargeDetailView = (VideoChargeStatusView) view.findViewById(R.id.himalaya_buy_button);

        mAdapter = new HimalayaDetailItemAdapter(view.getContext());
        mAdapter.setOnRVItemClickListener(new TinyAppJumper() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {

                // Each click reports the album CID and the episode VID, then opens the episode
                // through cStartActivityForResult with the same album object.
                if (mDetailData != null && mDetailData.getSubItems() != null
                        && mDetailData.getSubItems().size() >= position) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("CID", String.valueOf(mDetailData.getControl().cid));
                    params.put("VID", String.valueOf(mDetailData.getSubItems().get(position).vid));
                    RecreationReportUtil.reportEvent("c_click_content_34", params);
                    cStartActivityForResult(view.getContext(), mDetailData, mDetailData.getSubItems().get(position).vid);
                }
            }
        });

        ScrollTopUtil.attachRecyclerView(mScrollToTopIconRecyclerView, mHimalayaItemList);
        ScrollTopUtil.attatchTextView(mScrollToTopIconTextView, mHimalayaDetail);
        mNetErrorView = (RelativeLayout) view.findViewById(R.id.rl_net_error_view);
        mCommonLoadView = (CRGTCommonLoadView) view.findViewById(R.id.loading_view);
        mHimalayaItemList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mHimalayaItemList.setAdapter(mAdapter);

        String title = bundle.getString("title");
        String subTitle = bundle.getString("subTitle");
        String anchorName = bundle.getString("anchorName");
        String playCount = bundle.getString("playCount");
        String coverUrl = bundle.getString("coverUrl");
        // A missing anchor name becomes empty so the formatted broadcaster string does not show
        // "null".
        anchorName = anchorName == null ? "" : anchorName;
        String username = getString(R.string.himalaya_broadcaster, anchorName);
        mHimalayaBroadcaster.setText(username);
        mHimalayaTitle.setText(title);
        mHimalayaShortDescription.setText(subTitle);
        mHimalayaListenCount.setText(playCount);
        // Sizes are converted from dp; at density 3.0 the icon is 273×273 px with a 6 px corner
        // radius, and the backdrop is screen width by 615 px.
        float density = AppHolder.getContext().getResources().getDisplayMetrics().density;
        int screenW = AppHolder.getContext().getResources().getDisplayMetrics().widthPixels;
        if (!TextUtils.isEmpty(coverUrl)) {
            mImageloaded = true;
            ImageLoader.with(view.getContext())
                    .load(coverUrl)
                    .size((int) (91 * density), (int) (91 * density))
                    .placeholder(R.drawable.himalaya_detail_place_holder_icon)
                    .cornerRadius((int) (2 * density))
                    .error(R.drawable.himalaya_detail_place_holder_icon)
                    .show(mHimalayaIcon);

            ImageLoader.with(view.getContext())
                    .load(coverUrl)
                    .size(screenW, (int) (205 * density))
                    .blur(24, 6)
                    .show(mTopBlurBg);
        }
    }

    /**
     * Network callback. The isAdded check stops work after the fragment detaches, because
     * getString would throw without a context. A reply without control info or episodes only shows
     * the error view and leaves mDetailData unchanged.
     */
    private void onDataLoaded(VideoDomainObject videoDomainObject) {
        if (!isAdded()) {
            return;
        }
        if (videoDomainObject == null || videoDomainObject.getControl() == null || videoDomainObject.getSubItems() == null) {
            mNetErrorView.setVisibility(View.VISIBLE);
            return;
        }

        mDetailData = videoDomainObject;
        TVideoCtrlInfo tVideoCtrlInfo = videoDomainObject.getControl();
        if (tVideoCtrlInfo == null) {
            return;
        }

        float density = AppHolder.getContext().getResources().getDisplayMetrics().density;
        int screenW = AppHolder.getContext().getResources().getDisplayMetrics().widthPixels;
        // Falls back to the server's horizontal cover only when the arguments gave no cover URL.
        if (!mImageloaded) {
            ImageLoader.with(mNetErrorView.getContext())
                    .load(tVideoCtrlInfo.getCoverHzUrl())
                    .size((int) (91 * density), (int) (91 * density))
                    .placeholder(R.drawable.himalaya_detail_place_holder_icon)
                    .error(R.drawable.himalaya_detail_place_holder_icon)
                    .cornerRadius((int) (2 * density))
                    .show(mHimalayaIcon);

            ImageLoader.with(mNetErrorView.getContext())
                    .load(tVideoCtrlInfo.getCoverHzUrl())
                    .size(screenW, (int) (205 * density))
                    .blur(24, 6)
                    .show(mTopBlurBg);
        }

        mHimalayaTitle.setText(tVideoCtrlInfo.title);
        mHimalayaShortDescription.setText(tVideoCtrlInfo.subTitle);
        String username = getString(R.string.himalaya_broadcaster,
                StringUtil.INSTANCE.assertNotNullString(tVideoCtrlInfo.anchorName));
        mHimalayaBroadcaster.setText(username);
        // The description is rendered as HTML; an empty one leaves the text view as it was.
        if (!TextUtils.isEmpty(tVideoCtrlInfo.desc)) {
            mHimalayaDetail.setText(Html.fromHtml(tVideoCtrlInfo.desc));
        }
        mAdapter.setDatas(videoDomainObject.getSubItems());
        mHimalayaSource.setText(getString(R.string.himalaya_source));
        mHimalayaListenCount.setText(tVideoCtrlInfo.playCount);
        mHimalayaPayIcon.setVisibility(tVideoCtrlInfo.isFree() ? View.GONE : View.VISIBLE);
        // Tab title is formatted with the episode count, for example 12 for an album with twelve
        // sub items.
        mHimalayaTabTitle1.setText(getString(R.string.himalaya_item_list, videoDomainObject.getSubItems() == null ? 0 : videoDomainObject.getSubItems().size()));
        // Highlights whatever the player singleton reports as playing, in case it belongs to this
        // album.
        resetSelectPosition(HimalayaPlayingInfo.getInstance().getPlayingVid(), HimalayaPlayingInfo.getInstance().getPlayingCid());
        // initData must precede initChargeStatus. queryOrder starts the purchase flow right away
        // only on a direct-buy launch, and it repeats on every successful load, including reloads.
        if (mPayStatusHelper != null) {
            mPayStatusHelper.initData(videoDomainObject);
            mPayStatusHelper.initChargeStatus();
            if (mDirectBuy) {
                mPayStatusHelper.queryOrder();
            }
        }
    }

    /**
     * Clears the highlight (-1) when the playing album differs from this one. Otherwise it
     * highlights the first episode whose vid matches; for example, a match at index 2 highlights
     * position 2. No match leaves the previous highlight as it was. It returns early until data
     * has loaded.
     */
    private void resetSelectPosition(int vid, int cid) {
        if (mDetailData == null || mDetailData.getControl() == null || mDetailData.getSubItems() == null
                || mAdapter == null) {
            return;
        }

        if (cid != mDetailData.getControl().cid) {
            mAdapter.resetClickPosition(-1);
            return;
        }
        for (int i = 0; i < mDetailData.getSubItems().size(); i++) {
            if (mDetailData.getSubItems().get(i).vid == vid) {
                mAdapter.resetClickPosition(i);
                return;
            }
        }
    }


    /**
     * NetworkLoadUtil ties the callback to the loading and error views. Overriding reload to call
     * fetchData makes a retry issue a fresh request for the same mCid. A success also clears the
     * loading view's background.
     */
    private void fetchData() {
        RecreationDataManager.getInstance().getRecreationRepository2().getVideoDetailData(getActivity(), mCid,
                new NetworkLoadUtil<VideoDomainObject>(
                        new VODataCallback<VideoDomainObject>() {
                            @Override
                            public void onSuccess(VideoDomainObject videoDomainObject) {
                                onDataLoaded(videoDomainObject);
                                mCommonLoadView.setBackground(null);
                            }

                            @Override
                            public void onFailed() {
                            }
                        }, mCommonLoadView, mNetErrorView) {
                    @Override
                    public void reload() {
                        super.reload();
                        fetchData();
                    }
                });
        mCommonLoadView.startLoading();
    }

    private void finishSafe() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Position 0 raises the episode list and any other position raises the description. Only the
     * raised view's scroll-to-top icon can show, and only while that view is scrolled away from
     * its top.
     */
    private void resetTabSource(int position) {
        if (position == 0) {
            mHimalayaItemList.bringToFront();
            mScrollToTopIconRecyclerView.setVisibility(ScrollTopUtil.isAtTop(mHimalayaItemList) ? View.GONE : View.VISIBLE);
            mScrollToTopIconTextView.setVisibility(View.GONE);
        } else {
            mHimalayaDetail.bringToFront();
            mScrollToTopIconRecyclerView.setVisibility(View.GONE);
            mScrollToTopIconTextView.setVisibility(ScrollTopUtil.isAtTop(mHimalayaDetail) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Unsubscribing stops the player singleton from calling back into this fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFloatIconUtil != null) {
            mFloatIconUtil.release();
        }
        if (mPayStatusHelper != null) {
            mPayStatusHelper.release();
        }
        HimalayaPlayingInfo.getInstance().removeCallback(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments there is no album to show, so the hosting activity is closed.
        if (bundle == null) {
            finishSafe();
            return;
        }
        // The cid may arrive as an int or as a string, for example from a route; "123" parses to
        // 123. A missing or non-numeric string makes parseInt throw, which logs and closes the
        // page. The log still prints -1.
        mCid = bundle.getInt("cid", -1);
        if (mCid == -1) {
            try {
                String cidStr = bundle.getString("cid");
                mCid = Integer.parseInt(cidStr);
            } catch (Exception ex) {
                CRGTLog.i("CRGTHimalayaDetailFragment", "cid is invalid " + mCid);
                finishSafe();
                return;
            }
        }

        // Boolean.parseBoolean accepts "true" in any case; any other string, including null, gives
        // false.
        mDirectBuy = bundle.getBoolean("direct_buy", false);
        if (!mDirectBuy) {
            mDirectBuy = Boolean.parseBoolean(bundle.getString("direct_buy"));
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("CID", String.valueOf(mCid));
        RecreationReportUtil.reportEvent("p_open_content_10", params);
        // The float icon helper is attached to the fragment's root view, which must be a ViewGroup
        // for this cast.
        mFloatIconUtil = new HimalayaFloatIconUtil((ViewGroup) view);

        // Subscribing before data arrives is harmless, since resetSelectPosition does nothing
        // until mDetailData is set.
        HimalayaPlayingInfo.getInstance().registerCallbacks(this);

        initView(view, bundle);

        // On payment the adapter is marked paid and the header pay icon switches to the paid
        // image.
        mPayStatusHelper = new HimalayaPayStatusViewHelper(mCid)
                .attachLoadingView(mCommonLoadView)
                .attachView(null, mVideoChargeDetailView)
                .attachPayListener(new HimalayaPayStatusViewHelper.PaidListener() {
                    @Override
                    public void onPaid() {
                        mAdapter.setAlbumPaid(true);
                        mHimalayaPayIcon.setImageResource(R.drawable.himalaya_paid_icon);
                    }
                });
        // Runs last because the request uses mCid, mCommonLoadView and mNetErrorView, all set
        // above.
        fetchData();
    }

    @Override
    public void onStartPlay(String name, int vid, int cid) {
        resetSelectPosition(vid, cid);
    }

    /**
     * When the player reports that nothing is playing, the highlight is cleared; other status
     * changes keep it.
     */
    @Override
    public void onStatusChange() {
        if (!HimalayaPlayingInfo.getInstance().isExist()) {
            mAdapter.resetClickPosition(-1);
        }
    }
}
