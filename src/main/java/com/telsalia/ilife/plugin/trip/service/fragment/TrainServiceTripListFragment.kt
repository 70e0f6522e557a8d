/*
 * A TripListFragment variant for the train service. It swaps in TripServiceListAdapter and allows
 * one selected trip. It adds a header that prompts binding a number account until one is bound,
 * and a footer offering other ways to add a trip. It intercepts the parent's add-passenger and
 * check-order actions: when TrainServiceUtils says the trip's start time is out of the service
 * window, a shared warning dialog appears first. mCurrentType tells that dialog which action to
 * resume on confirm, and it resumes by calling the parent's implementation directly. All dialogs
 * are built once on first use and reused.
 */
package com.telsalia.ilife.plugin.trip.service.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.service.TrainServiceUtils
import com.telsalia.ilife.plugin.trip.service.adapter.TripServiceListAdapter
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceBaseItem
import com.telsalia.ilife.view.recycleview.adapter.HeaderAndFooterWrapper
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener
import com.telsalia.util.DensityUtil

import kotlin.jvm.JvmStatic

import unnamed.PhoneUtil

class TrainServiceTripListFragment : TripListFragment() {

    companion object {
        @JvmStatic
        fun newInstance(data: TravelServiceBaseItem?): TrainServiceTripListFragment? {
            val args = Bundle()
            // The trip item is stored as a Parcelable under the "data" key for the parent to read
            // from the arguments.
            args.putParcelable("data", data)
            val fragment = TrainServiceTripListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set to mAddPassenger or mCheckOrder just before showOutTimeDialog, and read by that dialog's
     * confirm button. The initial 0 matches neither value, so it falls to the add-passenger
     * branch.
     */
    private var mCurrentType = 0
    private val mAddPassenger = 1
    private val mCheckOrder = 2
    protected var mAppointmentDialog: CRGTCommonDialog? = null
    private var mTripWayDialog: CRGTCommonDialog? = null
    /**
     * The last trip passed to onAddPassengerNext. It is stored even when null, so the dialog's
     * confirm button re-checks it.
     */
    private var trip: UserTripModel? = null
    private var mCallPhoneDialog: CRGTCommonDialog? = null
    /**
     * Set in getHeadView. bindHeadView null-checks it because the header may not be inflated yet.
     */
    private var mBindView: View? = null

    /**
     * Every read inflates a fresh view, 90dp high with 10dp horizontal margins, with its own click
     * listener.
     */
    private val footerView: View
        get() {
            val margin = DensityUtil.dip2px(context, 10f)
            val view = LayoutInflater.from(context)
                .inflate(R.layout.new_footer_view, null)
            view.findViewById<TextView>(R.id.tv_add_trip_way).setOnClickListener {
                showTripWayDialog()
            }
            val layoutParams = ConstraintLayout
                .LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(view.context, 90f)
                )
            layoutParams.setMargins(margin, 0, margin, 0)
            view.layoutParams = layoutParams
            return view
        }

    private fun goAddPassenger(trip: UserTripModel?) {
        // Calls super directly. Calling this class's override would repeat the out-of-time check
        // and reopen the dialog instead of proceeding.
        super.onAddPassengerNext(trip)
    }

    private fun isServiceOutTime(trip: UserTripModel?): Boolean {
        // A null trip is never treated as out of time.
        return if (trip == null) false else TrainServiceUtils.isTrainServiceOutTime(trip.startTime)
    }

    private fun showCallPhone() {
        if (mCallPhoneDialog == null) {
            mCallPhoneDialog = CRGTCommonDialogBuilder(
                context,
                7
            )
                .buildContent("400 000 0000")
                .buildLeftText(getString(R.string.cancel))
                .buildRightText(getString(R.string.call_phone))
                .buildTwoButtonClickListener(object : DialogTwoButtonClickListener {
                    override fun onLeftClick() {}
                    override fun onRightClick() {
                        PhoneUtil.call(context, "4000000000")
                    }
                })
                .createDialog()
        }
        // Shows the dialog only if it exists and is not already visible, so repeated taps do not
        // stack it.
        val dialog = if (mCallPhoneDialog != null && !mCallPhoneDialog!!.isShowing) {
            mCallPhoneDialog
        } else {
            null
        }
        dialog?.show()
    }

    private fun showOutTimeDialog() {
        if (mAppointmentDialog == null) {
            mAppointmentDialog = CRGTCommonDialogBuilder(
                context,
                1
            )
                .buildTitle(getString(R.string.help_dialog_title))
                .buildContent(getString(R.string.save_platform_tip))
                .buildLeftText(getString(R.string.go_back))
                .buildRightText(getString(R.string.continue_appointment))
                .buildTwoButtonClickListener(object : DialogTwoButtonClickListener {
                    override fun onLeftClick() {}
                    override fun onRightClick() {
                        // Resumes whichever action opened the dialog. Check-order goes to the
                        // parent's logic, and anything else continues adding a passenger for the
                        // stored trip.
                        if (mCurrentType == mCheckOrder) {
                            useParentLogic()
                        } else {
                            if (trip != null) {
                                goAddPassenger(trip)
                            }
                        }
                    }
                })
                .createDialog()
        }
        mAppointmentDialog?.show()
    }


    /**
     * The left button opens the parent's add-trip choice dialog, and the right button opens the
     * phone dialog.
     */
    private fun showTripWayDialog() {
        if (mTripWayDialog == null) {
            mTripWayDialog = CRGTCommonDialogBuilder(
                context,
                1
            )
                .buildTitle(getString(R.string.help_dialog_title))
                .buildContent(getString(R.string.trip_phone_tips))
                .buildLeftText(getString(R.string.people_add))
                .buildRightText(getString(R.string.people_phone))
                .buildTwoButtonClickListener(object : DialogTwoButtonClickListener {
                    override fun onLeftClick() {
                        showAddTripChoiceDialog(context)
                    }

                    override fun onRightClick() {
                        showCallPhone()
                    }
                })
                .createDialog()
        }
        val dialog = if (mTripWayDialog != null && !mTripWayDialog!!.isShowing) {
            mTripWayDialog
        } else {
            null
        }
        dialog?.show()
    }

    private fun useParentLogic() {
        // Bypasses this class's goToCheckOrder override, whose time check has already been
        // answered by the time this runs.
        super.goToCheckOrder()
    }

    override fun bindFooterView(mHeaderFooterAdapter: HeaderAndFooterWrapper) {
        // Each call adds a newly inflated footer built by the footerView getter.
        mHeaderFooterAdapter.addFootView(footerView)
    }

    /**
     * Without a bound number account, only the bind prompt shows and super.bindHeadView is
     * skipped, so the parent's header binding runs only for bound users.
     */
    override fun bindHeadView(tripModels: List<UserTripModel?>?) {
        if (!AccountTools.isBindNumAccount()) {
            if (mBindView != null) {
                (mBindView as View).visibility = View.VISIBLE
            }
            mAddPassengerHintHeaderView.visibility = View.GONE
        } else {
            if (mBindView != null) {
                (mBindView as View).visibility = View.GONE
            }
            mAddPassengerHintHeaderView.visibility = View.VISIBLE
            super.bindHeadView(tripModels)
        }
    }

    override fun getHeadView(): View {
        val headView = LayoutInflater.from(context)
            .inflate(R.layout.header_add_passenger_hint_new, null)
        // Fills the parent's hint field here, so bindHeadView can toggle it once the header
        // exists.
        mAddPassengerHintHeaderView =
            headView.findViewById<View>(R.id.text_passenger_tip) as TextView
        headView.findViewById<View>(R.id.bind_view).also {
            mBindView = it
        }
        // Starts number authentication with TrainServiceTripListPage as the target page.
        mBindView?.setOnClickListener {
            AccountTools.startNumberAuthPage(
                activity,
                "0",
                "trip/TrainServiceTripListPage"
            )
        }
        return headView
    }

    override fun goToCheckOrder() {
        val selectedTrips = mAdapter.selectedTrips
        // A null or empty selection does nothing. Only the first selected trip's start time is
        // checked, and the selection limit returned below is 1.
        if (selectedTrips != null && selectedTrips.size > 0) {
            if (TrainServiceUtils.isTrainServiceOutTime(selectedTrips[0].startTime)) {
                mCurrentType = mCheckOrder
                showOutTimeDialog()
            } else {
                useParentLogic()
            }
        }
    }

    /**
     * For example, a trip already out of the service window records mAddPassenger and shows the
     * warning. Confirming then reaches goAddPassenger with the stored trip.
     */
    override fun onAddPassengerNext(trip: UserTripModel?) {
        this.trip = trip
        if (trip == null) {
            return
        }
        if (isServiceOutTime(trip)) {
            mCurrentType = mAddPassenger
            showOutTimeDialog()
        } else {
            goAddPassenger(trip)
        }
    }

    override fun getMaxSelectedTripCount(): Int {
        return 1
    }

    override fun setAdapter() {
        // Replaces the parent's adapter with TripServiceListAdapter, passing null as its second
        // argument.
        mAdapter = TripServiceListAdapter(activity, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
