/*
 * Shows a list of passengers in a RecyclerView, one row each with phone, name and a selection
 * icon. Selection is kept on each Passenger's own isSelected flag: changeCallerSelect and
 * checkNeedSelect rewrite that flag across the whole list and then redraw every row. A row click
 * only reports its adapter position and bound passenger to the listener and changes nothing
 * itself. Call setSelectListener before rows are created, because each holder captures the
 * listener at creation.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.HistoryPassengerResponse
import com.tencent.tmmp.plugin.carservice.R

class PassengerSelectAdapter :RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    private val passengers: MutableList<HistoryPassengerResponse.Passenger> =
        mutableListOf()

    private var selectListener: CallerSelectListener? = null

    fun setData(passengers: List<HistoryPassengerResponse.Passenger>?) {
        this.passengers.clear()
        // Callers must pass a non-null list. The items are copied into the adapter's own list, so
        // later changes to the caller's list are not seen.
        this.passengers.addAll(passengers!!)
        notifyDataSetChanged()
    }

    /**
     * 选中乘车人
     */
    fun changeCallerSelect(position: Int) {
        // Selects exactly one row. For example, with four passengers and position 2, only index 2
        // becomes true. A position outside the list clears every selection.
        passengers.forEachIndexed { index, passenger ->
            passenger.isSelected = index == position
        }
        notifyDataSetChanged()
    }

    /**
     * 选中手机号匹配的乘车人
     */
    fun checkNeedSelect(callerPhone: String){
        passengers.forEach {
            // Every passenger whose phone equals callerPhone is selected, so duplicate phones
            // select several rows and no match clears all of them.
            it.isSelected = it.relevancePhone == callerPhone
        }
        notifyDataSetChanged()
    }

    fun setSelectListener(listener: CallerSelectListener) {
        selectListener = listener
    }

    override fun getItemCount(): Int = passengers.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CallerViewHolder) {
            // Skips binding when the position is outside the current list.
            if (position < 0 || itemCount <= position) {
                return
            }
            holder.bindItemData(passengers[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CallerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_passenger_select, null),
            selectListener
        )
    }

    class CallerViewHolder(v: View, listener: CallerSelectListener?) :
        RecyclerView.ViewHolder(v) {

        private var callerPhoneTv: TextView? = null
        private var callerName: TextView? = null
        private var stateIcon: ImageView? = null
        var historyCaller: HistoryPassengerResponse.Passenger? = null

        init {
            callerPhoneTv = v.findViewById(R.id.item_caller_phone)
            callerName = v.findViewById(R.id.item_caller_name)
            stateIcon = v.findViewById(R.id.item_state_icon)
            v.setOnClickListener {
                // historyCaller stays null until bindItemData has run for this holder.
                listener?.onSelect(adapterPosition, historyCaller)
            }
        }

        fun bindItemData(caller: HistoryPassengerResponse.Passenger) {
            historyCaller = caller
            callerPhoneTv?.text = caller.relevancePhone
            callerName?.text = caller.relevanceName
            // The icon's selected state mirrors the passenger flag, so it picks up changes after
            // notifyDataSetChanged rebinds the row.
            stateIcon?.isSelected = caller.isSelected

        }
    }

    interface CallerSelectListener {
        fun onSelect(position: Int, caller: HistoryPassengerResponse.Passenger?)
    }
}
