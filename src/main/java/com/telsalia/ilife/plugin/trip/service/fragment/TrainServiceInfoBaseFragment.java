/*
 * Abstract base for a train-service information screen, typed by the item it renders. It inflates
 * a shared layout, binds the header, tip, error, save and loading views, and leaves data loading,
 * rendering, submission and closing to subclasses. Lifecycle order drives the flow: onCreateView
 * inflates and calls getData, then onViewCreated binds the views, wires the save and back buttons,
 * fills the title and tip from the abstract getters and calls loadNetworkData. Subclasses react to
 * results through stopLoading, showErrorCaseView, showHeadTip and hiddenSubmitView, and use the
 * two dialog helpers for confirmations and status messages.
 */
package com.telsalia.ilife.plugin.trip.service.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpFragment;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.service.dialog.TripDialog;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceBaseItem;
import com.telsalia.ilife.plugin.trip.service.mvpview.TrainServiceBaseView;
import com.telsalia.ilife.plugin.trip.service.presenter.TrainServiceBasePresent;
import com.telsalia.util.DensityUtil;
import com.obvidor.ui.view.CommonLoadView;

import uilib.crgt.SimpleDialog;

public abstract class TrainServiceInfoBaseFragment<T extends TravelServiceBaseItem> extends MvpFragment<TrainServiceBaseView, TrainServiceBasePresent> implements TrainServiceBaseView {

    public static final String DATA_ARGUMENTS = "data_arguments";

    public TextView mHeadTitle;
    public TextView mTipView;
    public View mErrorCaseView;
    public View mFrSave;
    public View mBtnSave;
    public ViewGroup mContent;
    public CommonLoadView mLoadingView;




    public abstract String getHeadTip();

    public abstract String getHeadTitle();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_train_service_info, container, false);
        // getData runs before onViewCreated has bound any view field, so an implementation must
        // not touch mContent, mLoadingView or the other views yet.
        getData();
        return fragment;
    }

    public abstract void getData();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view fields become non-null only from here on, and every helper below dereferences
        // them without a null check.
        mErrorCaseView = view.findViewById(R.id.fr_error);
        mFrSave = view.findViewById(R.id.fr_save);
        mLoadingView = view.findViewById(R.id.rl_loading_view);
        mTipView = view.findViewById(R.id.tv_tips);
        mHeadTitle = view.findViewById(R.id.tv_title);
        mBtnSave = view.findViewById(R.id.btn_save);
        mContent = view.findViewById(R.id.ll_info_container);
        mBtnSave.setOnClickListener(v -> showSubmitAction());
        view.findViewById(R.id.iv_back).setOnClickListener(v -> onClose());
        // The header texts are read from the subclass once per view creation, so a later change
        // needs its own setText call.
        mTipView.setText(getHeadTip());
        mHeadTitle.setText(getHeadTitle());
        // Loading starts only after every view is bound, so loadNetworkData may show the spinner
        // or the error view.
        startLoadNetWorkData();
    }

    public abstract void initLocalData();

    private void startLoadNetWorkData() {
        loadNetworkData();
    }

    public abstract void loadNetworkData();

    public abstract void initViewData(T plan);

    public abstract void submitInfo();


    /**
     * The previous error state is cleared and the spinner started before delegating; the spinner
     * keeps running until stopLoading is called.
     */
    public void showSubmitAction() {
        mErrorCaseView.setVisibility(View.GONE);
        mLoadingView.startLoading();
        submitInfo();
    }

    public abstract void errorExplainView();

    public abstract void onClose();

    /**
     * The negative button hands its click to the caller's listener, which decides what happens
     * next, while the positive button only dismisses. Nothing is shown when the activity is
     * missing or finishing.
     */
    public void onClose(String title, View.OnClickListener clickListener) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            SimpleDialog tipsDialog = new SimpleDialog(getActivity());
            tipsDialog.setContent(title);
            tipsDialog.setNegativeButton("继续返回", view -> {
                clickListener.onClick(view);
            });
            tipsDialog.setPositiveButton("不返回", view -> {
                tipsDialog.dismiss();
            });
            tipsDialog.show();
        }
    }

    public void showStatueDialog(TripDialog.AddType type, String title, String tips, View.OnClickListener clickListener) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        TripDialog tripDialog = new TripDialog(getActivity());
        tripDialog.setPositiveButton("我知道了", clickListener);
        tripDialog.setType(type, title, tips);
        tripDialog.show();
    }

    public void showErrorCaseView() {
        mErrorCaseView.setVisibility(View.VISIBLE);
        // The click handler is set each time the view is shown, so a tap always reaches the
        // subclass's errorExplainView.
        mErrorCaseView.setOnClickListener(view -> errorExplainView());
    }

    /**
     * A new params object is built on every call, so each card gets its own; the 10 dp top margin
     * is converted to pixels for the current context.
     */
    public FrameLayout.LayoutParams setTopSpace() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DensityUtil.dip2px(getContext(), 10), 0, 0);
        return layoutParams;
    }

    public void showHeadTip(boolean need) {
        mTipView.setVisibility(need ? View.VISIBLE : View.GONE);
    }

    public void stopLoading() {
        mLoadingView.stopLoading();
    }



    public void hiddenSubmitView() {
        mFrSave.setVisibility(View.GONE);
    }

    /**
     * The guard skips finishing when the fragment is detached or the activity is already closing.
     */
    public void finishCurrentPager() {
        if (getActivity() != null && !getActivity().isFinishing())
            getActivity().finish();
    }
}
