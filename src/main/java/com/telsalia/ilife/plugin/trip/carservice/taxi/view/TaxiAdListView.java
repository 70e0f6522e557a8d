/*
 * Wraps a RecyclerView that fetches ads with requestAd and lists them through a TaxiAdListAdapter,
 * which every constructor sets up together with a spacing decoration and a linear layout manager.
 * A successful result is dropped unless the context is an Activity that is neither finishing nor
 * destroyed. Otherwise onAdReady hides the view for an empty result, or shows it and gives the
 * list to the adapter, and in both cases passes the count to the DataReadyCallback. The callback
 * must be set before the result arrives to be told.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.ad.AdvertManager;
import com.telsalia.android.ad.model.AdModel;
import com.telsalia.ilife.view.recycleview.decotation.LinearPaddingItemDecoration;
import com.telsalia.util.DensityUtil;

import java.util.List;

public class TaxiAdListView extends RecyclerView {

    public TaxiAdListAdapter adapter;
    /**
     * Optional listener; while it is null, results only change the view.
     */
    public DataReadyCallback mDataReadyCallback;

    public interface DataReadyCallback{
        void onDataReady(int dataSize);
    }

    public TaxiAdListView(Context context) {
        super(context);
        initView();
    }
    public TaxiAdListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    public TaxiAdListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The last argument is 10dp converted to pixels for the current screen density.
        addItemDecoration(new LinearPaddingItemDecoration(0,0,DensityUtil.dip2px(getContext(),10)));
        setLayoutManager(new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        adapter = new TaxiAdListAdapter(getContext());
        setAdapter(adapter);
    }

    private void onAdReady(List<AdModel> models){
        // Null and empty both count as no data: the view becomes GONE and the callback gets 0,
        // while the adapter keeps whatever it showed before.
        if(models == null || models.isEmpty()){
            setVisibility(GONE);
            if(mDataReadyCallback != null){
                mDataReadyCallback.onDataReady(0);
            }
            return;
        }

        setVisibility(VISIBLE);
        adapter.setData(models);
        if(mDataReadyCallback != null){
            mDataReadyCallback.onDataReady(models.size());
        }
    }

    public int getDataCount(){
        // initView sets the adapter in every constructor, so after construction this returns the
        // adapter's item count.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public void requestAd(){
         AdvertManager.getInstance().requestAd(9, new AdvertManager.CallbackAdapter() {
            @Override
            public void onSuccess(List<AdModel> list) {
                // The result can arrive after the screen has gone, so views are touched only for a
                // live Activity; a context that is not itself an Activity drops the result.
                if(getContext() == null || !(getContext() instanceof Activity)){
                    return;
                }
                Activity context = (Activity) getContext();
                if(context.isFinishing()
                        || context.isDestroyed() ){
                    return;
                }
                onAdReady(list);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }
        });
    }

    public void setDataReadyCallback(DataReadyCallback callback){
        mDataReadyCallback = callback;
    }
}
