/*
 * Fragment side of an MVP pair. It creates CitySelectPresenter, hands it the arguments and the
 * selection listener in onCreate, and starts it in onActivityCreated, after the view exists. The
 * presenter then drives the screen through the ICitySelectView callbacks, which switch a
 * loading/retry overlay and fill a searchable, indexed selection view. Each callback looks its
 * views up through requireView, so it must run between onCreateView and onDestroyView, or
 * requireView throws.
 */
package com.telsalia.ilife.plugin.trip.carservice.cityselect

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpFragment
import com.tencent.tmmp.plugin.carservice.R

import uilib.cityselect.LoadingAndRetryView
import uilib.selection.view.SearchAndIndexSelectionView

import unnamed.ResUtil2
import unnamed.StationListBuilder

class CitySelectFragment : MvpFragment<ICitySelectView, CitySelectPresenter>(), ICitySelectView {

    /**
     * This is null while the fragment is not attached.
     */
    override val viewContext: Context?
        get() = context
    /**
     * This must be set before onCreate, since it is copied to the presenter only there. Later
     * changes do not reach the presenter.
     */
    var listener: ((CitySelectEntity) -> Unit)? = null

    override fun createPresenter(): CitySelectPresenter {
        return CitySelectPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.initArguments(arguments)
        presenter.citySelectListener = listener
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Starting here, rather than in onCreate, ensures the layout from onCreateView is in place
        // before any view callback runs.
        presenter.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_select_city, container, false)
    }

    /**
     * cityType only chooses the empty-state text, and pointType is not read here. The retry button
     * reloads through loadData(true).
     */
    override fun initConfig(cityType:String?, pointType: String?) {
        requireView().findViewById<SearchAndIndexSelectionView>(R.id.city_selection_view).initEmptyText(ResUtil2.getString2(getEmptyResId(cityType)))
        requireView().findViewById<SearchAndIndexSelectionView>(R.id.city_selection_view).initSearchHint(ResUtil2.getString2(R.string.shared_car_search_city_hint))
        requireView().findViewById<LoadingAndRetryView>(R.id.shared_car_loading_retry_view).setRetryListener(object :LoadingAndRetryView.RetryListener{
            override fun onRetry() {
                presenter.loadData(true)
            }
        })
    }

    /**
     * Shows the overlay with the same city-type-dependent message that initConfig set as the
     * list's empty text.
     */
    override fun showEmpty(cityType: String?){
        requireView().findViewById<LoadingAndRetryView>(R.id.shared_car_loading_retry_view).visibility = View.VISIBLE;
        requireView().findViewById<LoadingAndRetryView>(R.id.shared_car_loading_retry_view).showEmptyError(getEmptyResId(cityType))
    }

    override fun showNetError() {
        requireView().findViewById<LoadingAndRetryView>(R.id.shared_car_loading_retry_view).visibility = View.VISIBLE
        requireView().findViewById<LoadingAndRetryView>(R.id.shared_car_loading_retry_view).showErrorAndRetry()
    }

    /**
     * Hides the loading and error layers first so the list underneath is visible.
     */
    override fun showResult(layoutableData: StationListBuilder) {
        requireView().findViewById<LoadingAndRetryView>(R.id.shared_car_loading_retry_view).hideLoadingAndErrorLayout()
        requireView().findViewById<SearchAndIndexSelectionView>(R.id.city_selection_view).setData(layoutableData)
    }

    override fun showLoading() {
        requireView().findViewById<LoadingAndRetryView>(R.id.shared_car_loading_retry_view).visibility = View.VISIBLE
        requireView().findViewById<LoadingAndRetryView>(R.id.shared_car_loading_retry_view).showLoading()
    }

    /**
     * Example: "12" gives the route-not-served message, and any other value, null included, gives
     * the city-not-served message.
     */
    @StringRes
    fun getEmptyResId(cityType: String?): Int = when(cityType) {
        "12" ->R.string.shared_car_route_no_service
        else ->R.string.shared_car_city_has_not_service
    }

    /**
     * Has an effect only if called before the fragment's onCreate.
     */
    fun setCitySelectListener(listener: ((CitySelectEntity) -> Unit)?) {
        this.listener = listener
    }

}
