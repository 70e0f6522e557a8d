/*
 * A fragment that introduces the train service and offers three entry points: a start button, a
 * booking-history link and a phone button. The start and phone buttons first check login through
 * AccountUtil. When logged out, they route to account/login with a jump target and a source tag.
 * When logged in, they open the service-type page or a call dialog. On each onResume the presenter
 * checks for history and calls back showTrainServiceRecord or showTrainServiceOnError, which
 * decide whether the history link shows. The call dialog is built on first use and then reused.
 */
package com.telsalia.ilife.plugin.trip.service.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpFragment
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.mvppresenter.TrainServiceGuidePresent
import com.telsalia.ilife.plugin.trip.mvpview.TrainServiceGuideView
import com.telsalia.ilife.plugin.trip.service.ChooseServiceTypePage
import com.telsalia.ilife.plugin.trip.service.TrainServiceHistoryPage
import com.telsalia.ilife.plugin.trip.util.AccountUtil
import com.telsalia.ilife.protocol.trip.response.QueryKeyPassengerResponse
import com.telsalia.router.ParamBuilder
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener
import com.obvidor.util.Utils

import kotlin.jvm.JvmStatic

import unnamed.PhoneUtil

class TrainServiceGuideFragment :
    MvpFragment<TrainServiceGuideView<QueryKeyPassengerResponse>, TrainServiceGuidePresent?>(),
    TrainServiceGuideView<QueryKeyPassengerResponse> {

    /**
     * Null until the first showCallPhone, then kept and reused for later taps.
     */
    private var mCallPhoneDialog: CRGTCommonDialog? = null

    companion object {
        @JvmStatic
        fun newInstance(): TrainServiceGuideFragment {
            return TrainServiceGuideFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_train_service_guide, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The presenter type is nullable, so the history check is skipped when no presenter
        // exists.
        presenter?.checkHasHistory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs here and not in onCreateView because it calls requireView(), which throws
        // until the view has been returned.
        initView()
    }

    private fun initView() {
        // A logged-out user is sent to login with JUMPTOVIEWURI naming ChooseServiceTypePage. A
        // logged-in user opens that page directly.
        requireView().findViewById<FrameLayout>(R.id.btn_go)
            .setOnClickListener {
                if (!AccountUtil.isLogined()) {
                    val builder = ParamBuilder()
                    builder.withString(
                        "JUMPTOVIEWURI",
                        "trip/ChooseServiceTypePage"
                    )
                    builder.withString("from", "XC1004")
                    CRGTRouter.to(context, "account/login", builder)
                } else {
                    ChooseServiceTypePage.startPage(context, null)
                }
                // Reported on every tap, whichever branch ran.
                ReportStartService.reportEvent("c_click_service_143")
            }

        requireView().findViewById<TextView>(R.id.tv_booking_history).apply {
            // Starts hidden. Only showTrainServiceRecord can make it visible, and only when orders
            // exist.
            visibility = View.GONE
            setOnClickListener {
                TrainServiceHistoryPage.startPage(context)
            }
        }

        // Fake bold makes the paint draw the text emboldened without needing a bold typeface.
        requireView().findViewById<TextView>(R.id.text_people_desc).paint.isFakeBoldText = true
        requireView().findViewById<TextView>(R.id.btn_phone)
            .setOnClickListener {
                if (!AccountUtil.isLogined()) {
                    val builder = ParamBuilder()
                    builder.withString(
                        "JUMPTOVIEWURI",
                        "trip/reservation"
                    )
                    // Unlike the start button, this login route also sets request code 0 and then
                    // finishes the hosting activity.
                    builder.setRequestCode(0)
                    builder.withString("from", "XC1009")
                    CRGTRouter.to(context, "account/login", builder)
                    activity?.finish()
                } else {
                    showCallPhone()
                }
            }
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
        // The comparison is true only for an existing dialog that is not showing. A null dialog
        // gives null == false, which is false, so nothing is shown and a dialog that is already
        // open is not shown twice.
        val dialog = if (mCallPhoneDialog?.isShowing == false) mCallPhoneDialog else null
        dialog?.show()
    }

    override fun createPresenter(): TrainServiceGuidePresent {
        return TrainServiceGuidePresent()
    }

    /**
     * On a presenter error the history link is hidden regardless of its earlier state.
     */
    override fun showTrainServiceOnError() {
        requireView().findViewById<TextView>(R.id.tv_booking_history).visibility = View.GONE
    }

    /**
     * Only code 0 with non-null data changes the link. It becomes GONE when Utils.isEmpty reports
     * orderList as empty, and VISIBLE otherwise. Any other code leaves the link as it was.
     */
    override fun showTrainServiceRecord(bean: QueryKeyPassengerResponse) {
        if (bean?.code == 0) {
            val bookingSource = bean.data
            bookingSource?.let { source ->
                requireView().findViewById<TextView>(R.id.tv_booking_history).visibility =
                    if (Utils.isEmpty(source.orderList)) View.GONE else View.VISIBLE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
