/*
 * Shows a list of episode numbers, one text row each, gives the focused episode a different text
 * color, and reports taps on the text by position to a single listener. The list passed in is held
 * as given, and update swaps it and redraws every row.
 */
package com.telsalia.android.recreation.mvp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.bean.EpisodeBean;

import java.util.List;

public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> {

    public Context mContext;
    public List<EpisodeBean> mEpisodeBeans;
    public EpisodeAdapter(Context context,List<EpisodeBean> episodeBeans){
        this.mContext=context;
        this.mEpisodeBeans=episodeBeans;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no rows.
        return mEpisodeBeans.size();
    }
    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        // Null is ignored, so a listener that has been set cannot be cleared here.
        if(listener!=null){
            mOnItemClickListener=listener;
        }
    }
    public void update(List<EpisodeBean> datas){
        mEpisodeBeans=datas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, final int position) {
        EpisodeBean bean=mEpisodeBeans.get(position);
        // Concatenating an empty string hands setText a String, whatever type getEpisode returns.
        holder.episodeText.setText(bean.getEpisode()+"");

        holder.episodeText.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(mOnItemClickListener!=null){
                    mOnItemClickListener.onClick(position);
                }
            }
        });
        // Both branches set a color, so a recycled row never keeps the previous episode's color.
        if(bean.isFocus){
            holder.episodeText.setTextColor(Color.parseColor("#2A70FE"));
        }else{
            holder.episodeText.setTextColor(Color.parseColor("#4a4a4a"));
        }
    }


    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.item_episode,null);
        EpisodeViewHolder holder=new EpisodeViewHolder(view);
        return holder;
    }


    public class EpisodeViewHolder extends RecyclerView.ViewHolder {
        public TextView episodeText;
        public EpisodeViewHolder(View itemView) {
            super(itemView);
            episodeText=(TextView)itemView.findViewById(R.id.tv_episode);
        }
    }

    public interface OnItemClickListener{
        public void onClick(int position);
    }


}
