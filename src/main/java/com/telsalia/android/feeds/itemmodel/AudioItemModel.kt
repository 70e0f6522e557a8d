/*
 * Feed card model for audio items: its holder adds a description line and a play icon to the
 * shared title, cover and subtitle layout, with a square cover ratio.
 */
package com.telsalia.android.feeds.itemmodel

import android.view.View
import android.widget.TextView
import com.telsalia.android.feeds.data.dto.AudioItemData
import com.example.lib_feeds.R
import com.obvidor.cementadapter.CementAdapter

class AudioItemModel (node:AudioItemData):BaseFeedsCementModel<AudioItemData>(node){
    override fun getLayoutRes(): Int {
        return R.layout.first_page_audio_item;
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<BaseFeedsViewHolder<AudioItemData>> {
        return object :CementAdapter.IViewHolderCreator<BaseFeedsViewHolder<AudioItemData>>{
            override fun create(itemView: View): BaseFeedsViewHolder<AudioItemData> {
                return ViewHolder(itemView);
            }

        }
    }

    class ViewHolder(itemView:View):BaseFeedsViewHolder<AudioItemData>(itemView){
        private lateinit var desc:TextView;
        /**
         * Called from the base holder's constructor, so desc and playIcon are set before any bind;
         * the base ratio setup runs first.
         */
        override fun initView(itemView: View) {
            super.initView(itemView)
            desc = itemView.findViewById(R.id.desc);
            // Assigning playIcon makes the base cover loading show it on every bind and hide it
            // only after a gif loads.
            playIcon = itemView.findViewById(R.id.fp_play_icon);
        }

        override fun bindData(data: AudioItemData) {
            super.bindData(data)
            val audioTypeText = data.audioType;
            // Only null hides the line; an empty string leaves it visible with empty text.
            if (audioTypeText!=null){
                desc.text = audioTypeText;
                desc.visibility = View.VISIBLE;
            }else{
                desc.visibility = View.GONE;
            }
        }
        override fun getRatio(): Float {
            return 1f
        }

    }

}
