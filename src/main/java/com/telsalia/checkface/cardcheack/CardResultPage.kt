/*
 * Runs the certificate check step that comes before face recording. It shows either the account's
 * masked certificate number with a gap for the user to fill in, or a blank name-and-ID form when
 * the account lacks a certificate type, number or real name. All three text fields feed one
 * TextWatcher that enables the submit button, and that button rebuilds the full number and asks
 * the view model to check it. The view model's cardCheckResult LiveData drives the outcome: an
 * error keeps the user here with a resubmit prompt, while a result without error opens the face
 * recording route and closes this screen. isFillFrom, set once from the cached account info,
 * decides which fields every later step reads.
 */
package com.telsalia.checkface.cardcheack

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.telsalia.checkface.EticketViewModel
import com.telsalia.checkface.EticketViewModelFactory
import com.telsalia.checkface.FontUtil
import com.telsalia.checkface.R
import com.telsalia.checkface.repository.DataWrapper
import com.telsalia.checkface.repository.EticketException
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.service.AccountService
import com.telsalia.ilife.common.service.entities.account.NumAccountInfo
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.protocol.Protocol_2
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterPath
import com.telsalia.service.ServiceManager
import com.telsalia.uilib.toast.CRGTToastUtil
import com.telsalia.uilib.view.titlebar.CustomTitleBar
import kotlinx.android.synthetic.main.page_card_result.*

@RouterPath(path = "trip/card_result")
class CardResultPage : BaseLitheActivity(), CardResultView, TextWatcher {
    // Built in onCreate from the factory; its cardCheckResult LiveData sends each check outcome to
    // onCardResult.
    lateinit var viewModel: EticketViewModel
    // Visible parts of the masked certificate number, around the digits the user enters
    private var cardStart = ""
    private var cardEnd = ""
    // True when the name-and-ID form replaces the masked number; set only in initData and read by
    // every field and validation helper below.
    private var isFillFrom = false
    private var isRetry = false
    // Account snapshot taken in initData; in the normal form it supplies the real name, the
    // certificate type and the masked number.
    private var mCacheAccountInfo: NumAccountInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.page_card_result)
        val application = AppHolder.getApplication()
        viewModel = ViewModelProviders.of(this, EticketViewModelFactory.create(application)).get(
            EticketViewModel::class.java
        )
        initView()
        initData()
        // The observer is registered only after the views are set up, so a delivered result can
        // update them through showErrorStatus or goNext.
        viewModel.cardCheckResult.observe(this, Observer { e -> onCardResult(e) })
        ReportStartService.reportEvent("p_open_service_144")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this activity from all three fields it watches since initView.
        edit_card.removeTextChangedListener(this@CardResultPage)
        edit_card_id.removeTextChangedListener(this@CardResultPage)
        edit_card_name.removeTextChangedListener(this@CardResultPage)
    }

    // Every result hides the spinner and is reported before branching; a null wrapper, or one
    // without an error, counts as success and leaves the page.
    private fun onCardResult(e: DataWrapper<String>?) {
        dismissLoading()
        reportCardResult(e)
        if (e?.error != null) {
            showErrorStatus(e.error?.message)
        } else {
            goNext()
        }
    }

    private fun reportCardResult(e: DataWrapper<String>?) {
        val params: MutableMap<String, String> = HashMap()
        // Success reports code "0"; an error without a code reports an empty string instead, so
        // the two cases stay apart.
        val code = if (e?.error != null) e.error?.code?.toString() ?: "" else "0"
        params["ERR_CODE"] = code
        val msg = e?.error?.message ?: ""
        params["ERR_MSG"] = msg
        ReportStartService.reportEvent("s_status_service_52", params)
    }

    // Runs after each edit in any of the three fields, so the submit button follows the current
    // input.
    override fun afterTextChanged(s: Editable?) {
        showGoNextStatus()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    private fun initView() {
        setStatusBarStyle(actionbar_padding_viewgroup, true)
        toolbar.addLeftImageButton(R.drawable.icon_left_back, R.id.icon_left_button1).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        toolbar.setTitle(R.string.e_ticket_checkface)
        edit_card.addTextChangedListener(this)
        edit_card_name.addTextChangedListener(this)
        edit_card_id.addTextChangedListener(this)
        // Submitting always goes through retryPostCardId, on the first attempt and after errors
        // alike.
        tv_next.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                retryPostCardId()
            }
        })
        // When the font is not available, the masked-number views keep their default typeface.
        val typeface = FontUtil.getManropeMedium(this)
        typeface?.let {
            edit_card.typeface = it
            text_card_start.typeface = it
            text_card_end.typeface = it
        }
    }

    // In fill mode both name and ID must be non-empty; otherwise only the digits between the
    // visible prefix and suffix are required.
    private fun showGoNextStatus() {
        if (isFillFrom) {
            tv_next.isEnabled = edit_card_name.text.toString().isNotEmpty() && edit_card_id.text.toString().isNotEmpty()
            return
        }
        tv_next.isEnabled = edit_card.text.toString().isNotEmpty()
    }

    private fun initData() {
        mCacheAccountInfo = (ServiceManager.findService(AccountService::class.java) as AccountService).getNumAccountInfo()
        // Without complete certificate info on the account, the user fills in name and ID number
        isFillFrom = (mCacheAccountInfo == null
                || TextUtils.isEmpty(mCacheAccountInfo!!.certType)
                || TextUtils.isEmpty(mCacheAccountInfo!!.certNo)
                || TextUtils.isEmpty(mCacheAccountInfo!!.realName))
        if (isFillFrom) {
            showFillFrom()
        } else {
            showNormalFrom()
        }
    }

    // Splits the masked number at its asterisks: "1234****5678" puts "1234" before the input and
    // "5678" after it. A number of four characters or fewer, or one without an asterisk, leaves
    // both labels as they were.
    override fun showNormalFrom() {
        mCacheAccountInfo?.let {
            changeTipColor(it.realName)
            if (it.certNo.length > 4 && (it.certNo.contains("*"))) {
                text_card_start.text = it.certNo.substring(0, it.certNo.indexOf("*"))
                text_card_end.text = it.certNo.substring(it.certNo.lastIndexOf("*") + 1, it.certNo.length)
            }
            // The cert type code picks the matching completion tip; an unknown code leaves
            // text_tips unchanged.
            when (it.certType) {
                "1" -> text_tips.text = getString(R.string.please_complete_id_card_information)
                "H" -> text_tips.text = getString(R.string.please_complete_foreign_information)
                "C" -> text_tips.text = getString(R.string.please_complete_hk_pass_information)
                "G" -> text_tips.text = getString(R.string.please_complete_tw_pass_information)
                "B" -> text_tips.text = getString(R.string.please_complete_passport_information)
            }
        }
    }

    // The heading follows the cert type and falls back to the ID number message for unknown types,
    // while the toast is chosen separately from the error message code.
    override fun showErrorStatus(message: String?) {
        isRetry = true
        var wc = getString(R.string.your_id_number_is_incorrectly_verified)
        when (getCertType()) {
            "1" -> wc = getString(R.string.your_id_number_is_incorrectly_verified)
            "B" -> wc = getString(R.string.your_passport_is_incorrectly_verified)
            "C" -> wc = getString(R.string.your_hk_pass_is_incorrectly_verified)
            "G" -> wc = getString(R.string.your_tw_pass_is_incorrectly_verified)
            "H" -> wc = getString(R.string.your_foreign_card_is_incorrectly_verified)
        }
        // Codes "-2" and "-5" show the same toast; any other value, including null, falls back to
        // the service exception toast.
        when (message) {
            "-1" -> CRGTToastUtil.showToast(getString(R.string.inconsistent_name_and_id_number))
            "-2" -> CRGTToastUtil.showToast(getString(R.string.trip_illegal_id_number))
            "-3" -> CRGTToastUtil.showToast(getString(R.string.trip_illegal_name))
            "-5" -> CRGTToastUtil.showToast(getString(R.string.trip_illegal_id_number))
            else -> CRGTToastUtil.showToast(getString(R.string.trip_service_exception))
        }
        val spannableString = SpannableString(wc)
        // Only the last four characters are coloured, so a message of four characters or fewer
        // gets no colour.
        if (wc.length > 4) {
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFFF7640")),
                wc.length - 4,
                wc.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        text_name.text = spannableString
        // Replaces the name tip with the error heading and icon; the button label changes, but a
        // click still calls retryPostCardId.
        text_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trip_icon_card_error, 0, 0, 0)
        text_tips.text = getString(R.string.please_proofread_and_resubmit_after_revision)
        tv_next.text = getString(R.string.card_resubmit)
    }

    override fun showSuccess() {
        dismissLoading()
    }

    override fun showFillFrom() {
        // Swaps the masked-number group for the name-and-ID group.
        group_card.visibility = View.GONE
        group_from.visibility = View.VISIBLE
        text_tips.text = getString(R.string.please_enter_your_name_and_id_number)
    }

    override fun goNext() {
        gotoRecordFacePage()
    }

    private fun changeTipColor(name: String) {
        val str = getNameTip(name)
        val spanStr = SpannableString(str)
        // The prefix from getNameTip is four characters long, so the span from 4 to name.length +
        // 4 covers exactly the name; a two-character name is coloured from 4 to 6.
        spanStr.setSpan(
            ForegroundColorSpan(Color.parseColor("#266EFF")),
            4,
            name.length + 4,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        text_name.text = spanStr
    }

    private fun getNameTip(name: String): String {
        return "您将进行" + name + "的人证核验"
    }

    // Passes on every extra this page received, adds the sync_source_step flag, and closes this
    // page so back navigation skips it.
    private fun gotoRecordFacePage() {
        val builder = ParamBuilder()
        builder.bundle.putAll(intent.extras)
        builder.withString("sync_source_step", "ok")
        Protocol_2.to(this, "crgt://ccrgt.com/trip/recordface", builder)
        finish()
    }

    // Fill mode needs at least two characters in each field; normal mode needs a non-empty middle
    // part, and getCardNumber itself shows the error toast for that case.
    override fun retryPostCardId() {
        if (isFillFrom) {
            if (edit_card_name.text.length < 2) {
                CRGTToastUtil.showToast(getString(R.string.trip_illegal_name))
                return
            }
            if (edit_card_id.text.length < 2) {
                CRGTToastUtil.showToast(getString(R.string.trip_illegal_id_number))
                return
            }
        } else {
            val number = getCardNumber()
            if (number == null || number.isEmpty()) {
                return
            }
        }
        // In fill mode the type is always "1" and the name comes from the form; otherwise both
        // come from the cached account.
        val name = getRealName()
        val type = getCertType()
        val id = getCardNumber()
        // The spinner shows only when an ID was built and stays until onCardResult dismisses it.
        id?.let {
            showLoading()
            viewModel.cardCheck(id, type, name)
        }
    }

    override fun showFailed(error: EticketException?) {
        dismissLoading()
    }

    override fun showLoading() {
        loading_view.visibility = View.VISIBLE
        loading_view.startLoading()
    }

    override fun dismissLoading() {
        loading_view.visibility = View.GONE
        loading_view.stopLoading()
    }

    // Returns null with an error toast when the relevant field is empty. In normal mode the full
    // number is the visible prefix, the typed digits and the visible suffix, so "1234" + "0000" +
    // "5678" gives "123400005678".
    override fun getCardNumber(): String? {
        val cardNumberEdit = if (isFillFrom) edit_card_id else edit_card
        if (cardNumberEdit.text.toString().isEmpty()) {
            CRGTToastUtil.showError(getString(R.string.please_complete_the_information))
            return null
        }
        if (!isFillFrom) {
            // Read from the labels on each call, so cardStart and cardEnd match what the user
            // sees.
            cardStart = text_card_start.text.toString()
            cardEnd = text_card_end.text.toString()
        }
        val id = if (isFillFrom) edit_card_id.text.toString() else cardStart + edit_card.text + cardEnd
        return id
    }

    private fun getRealName(): String {
        return if (isFillFrom) {
            edit_card_name.text.toString()
        } else {
            // Empty when no account is cached.
            mCacheAccountInfo?.realName ?: ""
        }
    }

    private fun getCertType(): String {
        return if (isFillFrom) {
            "1"
        } else {
            mCacheAccountInfo?.certType ?: ""
        }
    }

    override fun getStatusBarStyle(): Int {
        return 2
    }
}
