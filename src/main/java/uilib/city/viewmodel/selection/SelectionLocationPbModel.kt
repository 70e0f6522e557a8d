package uilib.city.viewmodel.selection

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.telsalia.ilife.permission.CrgtPermissionHelper
import com.telsalia.uilib.R
import com.telsalia.util.DensityUtils
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementViewHolder
import unnamed.BaseCementModel
import unnamed.Displayable
import unnamed.LocationCallback
import unnamed.LocationPermissionGuide
import unnamed.Locator
import unnamed.PopWindowUtil
import unnamed.ResUtil2

/**
 * Model for displaying location progress bar with icon.
 * Shows different states: loading (with progressBar+text), located/failed (with img_location+text)
 * 
 * Features:
 * - Shows progressBar + loading text while locating
 * - Shows img_location + city name after successful location
 * - Shows img_location + failure text if location fails
 * - Automatically starts location when bound
 * - Clicking on failed state retries location or asks for the location permission
 * - Clicking on located state reports the located item to the click listener
 */
class SelectionLocationPbModel<M : Displayable> : BaseCementModel<SelectionLocationPbModel.ViewHolder>(), unnamed.SelectableItem {

    companion object LocationPbCompanion {

        const val STATE_IDLE = 0
        const val STATE_LOADING = 1
        const val STATE_LOCATED = 2
        const val STATE_FAILED = 3
    }

    private var locator: Locator<M>? = null
    private var clickListener: ((M) -> Unit)? = null

    // Location state: 0=idle, 1=loading, 2=located, 3=failed
    private var state: Int = STATE_IDLE

    // Current located city name
    private var cityName: String? = null

    // Current located item, reported by a click on the located row
    private var location: M? = null
    override fun isSelectable(): Boolean {
        return false
    }

    override fun getLayoutRes(): Int {
        return R.layout.uikit_item_stations_location
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
        return LocationPbViewHolderCreator.instance
    }

    override fun bindData(viewHolder: ViewHolder) {
        super.bindData(viewHolder)
        viewHolder.boundModel = this
        // Update UI based on current state
        when (state) {
            STATE_IDLE -> {
                startLocating(viewHolder) // Automatically start locating
            }

            STATE_LOADING -> showLoadingState(viewHolder)

            STATE_LOCATED -> showLocatedState(viewHolder)

            STATE_FAILED -> showFailedState(viewHolder)
        }
    }

    /**
     * Each show method sets all three views' visibility, so a recycled holder never keeps another
     * state's spinner or icon.
     */
    private fun showLoadingState(viewHolder: ViewHolder) {
        viewHolder.progressBar!!.visibility = View.VISIBLE
        viewHolder.cityText!!.visibility = View.VISIBLE
        viewHolder.locationIcon!!.visibility = View.GONE
        viewHolder.cityText!!.setText(R.string.uikit_trip_location_loading)
        // A fresh drawable is fetched and sized each time the loading state is shown.
        applyLoadingIcon(viewHolder.progressBar!!, R.drawable.uikit_pb_location_loading)
    }

    private fun showLocatedState(viewHolder: ViewHolder) {
        viewHolder.progressBar!!.visibility = View.GONE
        viewHolder.cityText!!.visibility = View.VISIBLE
        // A null cityName shows empty text.
        viewHolder.cityText!!.text = cityName
        viewHolder.locationIcon!!.visibility = View.VISIBLE
        // Clicking reports the located item.
        viewHolder.itemView.setOnClickListener(View.OnClickListener { location?.let { clickListener?.invoke(it) } })
    }

    private fun showFailedState(viewHolder: ViewHolder) {
        viewHolder.progressBar!!.visibility = View.GONE
        viewHolder.cityText!!.visibility = View.VISIBLE
        viewHolder.cityText!!.setText(R.string.uikit_trip_location_failed)
        viewHolder.locationIcon!!.visibility = View.VISIBLE
        // Clicking retries location or asks for the location permission
        viewHolder.itemView.setOnClickListener(View.OnClickListener {
            val context = viewHolder.itemView.context
            if (CrgtPermissionHelper.hasPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                startLocating(viewHolder)
            } else {
                // Without the permission, the guide is shown only when PopWindowUtil reports more
                // than one entry; otherwise locating starts anyway.
                if (PopWindowUtil.getStackSize() > 1) {
                    // Requires the item view's context to be an Activity; any other context makes
                    // this cast throw.
                    LocationPermissionGuide.requestPermission(viewHolder.itemView.context as Activity)
                } else {
                    startLocating(viewHolder)
                }
            }
        })
    }

    /**
     * The loading views are shown before the request. With no locator, the spinner stays and the
     * state remains LOADING.
     */
    private fun startLocating(viewHolder: ViewHolder) {
        state = STATE_LOADING
        showLoadingState(viewHolder)
        if (locator != null) {
            locator!!.startLocation(object : LocationCallback<M> {
                override fun onSuccess(data: M) {
                    // The text is stored before the state changes, so showLocatedState reads the
                    // new name.
                    cityName = data.getDisplayText()
                    location = data
                    state = STATE_LOCATED
                    if (viewHolder.boundModel === this@SelectionLocationPbModel) showLocatedState(viewHolder)
                }

                override fun onFailed(code: Int) {
                    // The state is set first so a later bind redraws the failed view and its retry
                    // click.
                    state = STATE_FAILED
                    if (viewHolder.boundModel === this@SelectionLocationPbModel) showFailedState(viewHolder)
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

    @JvmName("setState")
    fun setState(state: Int) {
        this.state = state
    }

    @JvmName("getState")
    fun getState(): Int {
        return this.state
    }

    @JvmName("setCityName")
    fun setCityName(cityName: String?) {
        this.cityName = cityName
    }

    @JvmName("getCityName")
    fun getCityName(): String? {
        return this.cityName
    }

    /**
     * Applies a loading icon with proper size to the progress bar
     */
    private fun applyLoadingIcon(progressBar: ProgressBar, iconResource: Int) {
        // The width and height both use this size, so the drawable is a square anchored at its
        // top-left corner.
        val iconSize = DensityUtils.dp2px(16f) // 16dp size for loading icon
        val loadingIcon = ResUtil2.getDrawable2(iconResource)
        // A null drawable from getDrawable2 throws here.
        loadingIcon!!.setBounds(0, 0, iconSize, iconSize)
        progressBar.setIndeterminateDrawable(loadingIcon)
    }

    /**
     * View holder for the location progress bar model.
     * Contains a progress bar with loading icon, a location image and a text view for displaying city names/error messages.
     */
    class ViewHolder(itemView: View) : CementViewHolder(itemView) {
        /**
         * The fields are nullable, but every show method asserts them with !!, so the layout must
         * contain all three ids.
         */
        var cityText: TextView? = itemView.findViewById(R.id.text_city_name)
        var progressBar: ProgressBar? = itemView.findViewById(R.id.progressbar)
        var locationIcon: ImageView? = itemView.findViewById(R.id.img_location)
        var boundModel: Any? = null
    }
}
