/*
 * An integer state is shared between bindData, startLocating and the locator callbacks. bindData
 * redraws the text from that state and installs the click handler, startLocating switches to
 * loading and calls the Locator, and the callback stores the result and the next state. State and
 * location live on the model, not on the holder, so a recycled row shows the last result without
 * locating again. The holder's boundModel lets a late callback see whether its holder now shows
 * another model.
 */
package uilib.city.viewmodel.selection

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.telsalia.ilife.permission.CrgtPermissionHelper
import com.telsalia.uilib.R
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementViewHolder
import unnamed.BaseCementModel
import unnamed.Displayable
import unnamed.LocationCallback
import unnamed.LocationPermissionGuide
import unnamed.Locator
import unnamed.PopWindowUtil

/**
 * Selection model showing a location button in a RecyclerView.
 * It starts locating when first bound and reports the located item on click;
 * otherwise a click retries locating or asks for the location permission.
 */
class SelectionLocationBtnModel<M : Displayable> : BaseCementModel<SelectionLocationBtnModel.ViewHolder>(), unnamed.SelectableItem {

    companion object LocationBtnCompanion {

        /**
         * States go from IDLE to LOADING, then to LOCATED or FAILED; only IDLE makes bindData
         * start locating.
         */
        const val STATE_IDLE = 0
        const val STATE_LOADING = 1
        const val STATE_LOCATED = 2
        const val STATE_FAILED = 3
    }

    // Location button states
    private var state: Int = STATE_IDLE

    // Current location data
    private var location: M? = null

    /**
     * With no locator set, startLocating shows the loading text and the state stays LOADING, since
     * no callback ever arrives.
     */
    private var locator: Locator<M>? = null
    private var clickListener: ((M) -> Unit)? = null
    /**
     * Can run from bindData or from a click; each call asks the locator again and registers a new
     * callback on the holder given.
     */
    private fun startLocating(viewHolder: ViewHolder) {
        state = STATE_LOADING
        state = STATE_LOADING
        viewHolder.nameText.setText(R.string.uikit_trip_location_loading)
        if (locator != null) {
            locator!!.startLocation(object : LocationCallback<M> {
                override fun onSuccess(data: M) {
                    // Both callbacks write to the holder passed in when locating started, and only
                    // while it is still bound to this model.
                    location = data
                    // location!! cannot be null here because it was just assigned from data, whose
                    // type M has a non-null bound.
                    if (viewHolder.boundModel === this@SelectionLocationBtnModel) viewHolder.nameText.setText(location!!.getDisplayText())
                    // The state changes even when the holder now shows another model, so the next
                    // bind of this model shows the result.
                    state = STATE_LOCATED
                }

                override fun onFailed(code: Int) {
                    if (viewHolder.boundModel === this@SelectionLocationBtnModel) viewHolder.nameText.setText(R.string.uikit_trip_location_failed)
                    state = STATE_FAILED
                }
            })
        }
    }

    @JvmName("setLocator")
    fun setLocator(locator: Locator<M>?) {
        this.locator = locator
    }

    @JvmName("getLocator")
    fun getLocator(): Locator<M>? {
        return this.locator
    }

    @JvmName("setClickListener")
    fun setClickListener(clickListener: ((M) -> Unit)?) {
        this.clickListener = clickListener
    }

    @JvmName("getClickListener")
    fun getClickListener(): ((M) -> Unit)? {
        return this.clickListener
    }

    @JvmName("setLocation")
    fun setLocation(location: M?) {
        this.location = location
    }

    @JvmName("getLocation")
    fun getLocation(): M? {
        return this.location
    }

    override fun getLayoutRes(): Int {
        return R.layout.uikit_item_location
    }

    override fun isSelectable(): Boolean {
        return false
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
        return LocationBtnViewHolderCreator.instance
    }

    @JvmName("setState")
    fun setState(state: Int) {
        this.state = state
    }

    @JvmName("getState")
    fun getState(): Int {
        return this.state
    }

    override fun bindData(viewHolder: ViewHolder) {
        super.bindData(viewHolder)
        // Marks the holder as owned by this model before any callback can compare against it.
        viewHolder.boundModel = this
        // Update UI based on current state
        when (state) {
            STATE_IDLE -> {
                startLocating(viewHolder) // Automatically start locating
            }

            STATE_LOADING -> viewHolder.nameText.setText(R.string.uikit_trip_location_loading)

            // A null location clears the text.
            STATE_LOCATED -> viewHolder.nameText.text = location?.getDisplayText()

            STATE_FAILED -> viewHolder.nameText.setText(R.string.uikit_trip_location_failed)
        }
        viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Any other case (idle, loading, failed, or located with no item) falls through to
                // retrying or asking for permission.
                if (state == STATE_LOCATED && location != null) {
                    clickListener?.invoke(location!!)
                } else {
                    val context = viewHolder.itemView.context
                    if (CrgtPermissionHelper.hasPermission(
                            context,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        startLocating(viewHolder)
                    } else {
                        // With more than one entry on PopWindowUtil's stack, the permission guide
                        // is shown and the row's context must be an Activity for the cast;
                        // otherwise locating starts without the permission.
                        if (PopWindowUtil.getStackSize() > 1) {
                            LocationPermissionGuide.requestPermission(viewHolder.itemView.context as Activity)
                        } else {
                            startLocating(viewHolder)
                        }
                    }
                }
            }
        })
    }


    /**
     * View holder for the location button model.
     * Contains a text view for displaying the location name.
     */
    class ViewHolder(itemView: View) : CementViewHolder(itemView) {
        /**
         * The row layout must contain a TextView with id text_city_name.
         */
        var nameText: TextView = itemView.findViewById(R.id.text_city_name)
        /**
         * Typed Any and compared by identity, so any model can claim the holder.
         */
        var boundModel: Any? = null
    }
}
