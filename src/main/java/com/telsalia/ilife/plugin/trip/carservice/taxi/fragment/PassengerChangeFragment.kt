/*
 * Lets the user change the contact phone and name for a ride passenger, either by typing, by
 * tapping a history passenger, or by picking from the system contacts. onCreateView binds the
 * widgets, wires the history adapter and asks the presenter for past passengers.
 * onHistroyPassengerQuery then fills the list and prefills the fields from the fragment arguments.
 * The phone field's TextWatcher is the hub: every route into the field passes through it, and it
 * enables the submit button only for a valid mobile number. It also keeps the adapter selection in
 * step and warns when the number is the user's own. Submitting sends the change to the presenter,
 * unless the number is the logged-in account's, in which case the fragment returns the values to
 * its activity and finishes.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpFragment
import com.telsalia.ilife.permission.CrgtPermissionHelper
import com.telsalia.ilife.plugin.trip.carservice.taxi.adapter.PassengerSelectAdapter
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.HistoryPassengerResponse
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvppresenter.PassengerChangePresenter
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvpview.IPassengerSelectView
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.CommonUtils
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog
import com.telsalia.uilib.toast.CRGTToastUtil
import com.obvidor.ui.view.CommonLoadView
import com.tencent.tmmp.plugin.carservice.R

/**
 *  变更联系人页面
 */
class PassengerChangeFragment : MvpFragment<IPassengerSelectView, PassengerChangePresenter>(),
    IPassengerSelectView, View.OnClickListener {

    private var callerNameEt: EditText? = null
    private var callerPhoneEt: EditText? = null
    private var callerPhoneClear: ImageView? = null
    private var openContact: ImageView? = null
    private var historyCallersLayout: LinearLayout? = null
    private var historyCallerRv: RecyclerView? = null
    private var historyCallerTitle: TextView? = null
    private var callerButton: View? = null // 变更提交
    /**
     * Prefill values read from the arguments; they are written into the fields only once the
     * history query returns.
     */
    private var relevanceName: String? = null
    private var relevancePhone: String? = null
    /**
     * Id of the history passenger last tapped. Picking a contact sets it back to null, while
     * typing a number by hand leaves it unchanged. requestCallerChange sends it as is.
     */
    private var passengerId: Long? = null

    private var callerLoading: CommonLoadView? = null

    /**
     * Renders the history passengers and tracks which row is selected; -1 means no row.
     */
    private var callerAdapter = PassengerSelectAdapter()

    // 改变联系人
    private var changeDialog: CRGTCommonDialog? = null


    /**
     * 如果包含自己需要弹窗
     */
    private fun checkShowDialog(phone: String?) {
        // Does nothing unless the number equals the logged-in account's mobile.
        if (phone != AccountTools.getMobile()) {
            return
        }
        // Dismisses any earlier warning first, so repeated matches never stack dialogs.
        changeDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        changeDialog = CRGTCommonDialogBuilder(context, 3)
            .buildContent("更换乘车人的联系方式与登录账号相同，请再次确认")
            .buildOneButtonText("知道了")
            .createDialog()
        changeDialog?.show()
    }


    companion object {
        /**
         * Tag used for the log lines in onActivityResult.
         */
        const val TAG = "CallerChangeFragment"
        /**
         * Request code that onActivityResult matches to recognise the contact-picker result.
         */
        const val GET_CONTACT_REQUEST_CODE = 100
    }

    /**
     * Called by the MvpFragment base to obtain the presenter behind the `presenter` property.
     */
    override fun createPresenter(): PassengerChangePresenter {
        return PassengerChangePresenter()
    }


    // 请求系统通讯录
    private fun openContact() {

        //检查读取联系人权限
        if (!CrgtPermissionHelper.hasPermission(
                context,
                Manifest.permission.READ_CONTACTS
            )
        ) {

            //请求权限
            CrgtPermissionHelper.requestPermission(
                context, Manifest.permission.READ_CONTACTS,
                object : CrgtPermissionHelper.PermissionCallback {
                    // Only onGranted continues to the picker; the error and denied paths just show
                    // a toast.
                    override fun onError(error: CrgtPermissionHelper.Error) {
                        CRGTToastUtil.showToast("未获取到读取联系人权限")

                    }

                    override fun onGranted() {
                        //做相关操作
                        doOpenContact()
                    }

                    override fun onDenied() {
                        CRGTToastUtil.showToast("读取联系人权限被拒绝，请到设置页面打开权限")
                    }
                })
        } else {
            //有权限直接操作
            doOpenContact()
        }
    }

    private fun doOpenContact() {
        val intent = Intent()
        intent.action = Intent.ACTION_PICK
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // This MIME type lists phone-number rows, so the returned URI points at one phone data row
        // carrying DISPLAY_NAME and NUMBER.
        intent.type = "vnd.android.cursor.dir/phone_v2"
        // Started through the host activity, so Android delivers the result to the activity's
        // onActivityResult under request code 100.
        activity?.startActivityForResult(intent, GET_CONTACT_REQUEST_CODE)
    }

    private fun requestCallerChange() {
        val phone = callerPhoneEt?.text?.toString()
        val name = callerNameEt?.text?.toString()
        // An empty field stops here with a toast. Past this check, phone is non-null, which makes
        // the `!!` below hold.
        if (TextUtils.isEmpty(phone)) {
            CRGTToastUtil.showToast("请选择乘车人")
            return
        }
        // Choosing your own number skips the server call and returns the values straight to the
        // activity.
        if (phone == AccountTools.getMobile()) {
            // 选中乘车人为自己
            onPassengerSelect()
        }else{
            presenter.requestPassengerChange(passengerId, phone!!, name)
        }
    }

    private fun initView(rootView: View) {

        callerPhoneEt = rootView.findViewById(R.id.caller_phone);
        // Each setText call (history tap, contact pick, prefill, clear) runs afterTextChanged, so
        // this watcher alone decides the button state and the bold style.
        callerPhoneEt?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                if (!s.isNullOrEmpty() && !TextUtils.isEmpty(s?.toString())) {
                    callerPhoneClear?.visibility = View.VISIBLE
                    // A valid mobile number enables submit and asks the adapter to select a
                    // matching history row. It also shows the own-number warning when the number
                    // is the user's.
                    if (CommonUtils.isMobileNumber(s.toString())) {
                        // 显示确定按钮
                        callerButton?.isEnabled = true
                        callerAdapter.checkNeedSelect(s.toString())

                        checkShowDialog(s.toString())

                        // Moves the caret to the end; after setText it would otherwise sit at the
                        // start.
                        callerPhoneEt?.setSelection(s.toString().length)
                        callerPhoneEt?.paint?.isFakeBoldText = true
                    } else {
                        // 隐藏确定按钮
                        callerButton?.isEnabled = false
                        // Invalid or partial numbers clear the list selection and disable submit.
                        callerAdapter.changeCallerSelect(-1)
                        callerPhoneEt?.paint?.isFakeBoldText = false
                    }
                } else {
                    // 清除
                    callerPhoneClear?.visibility = View.GONE
                    // 隐藏确定按钮
                    callerButton?.isEnabled = false
                    callerAdapter.changeCallerSelect(-1)
                    callerPhoneEt?.paint?.isFakeBoldText = false
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        callerPhoneClear = rootView.findViewById(R.id.caller_phone_clear);
        // Hidden until the phone field has text; the watcher shows it again.
        callerPhoneClear?.visibility = View.GONE
        callerPhoneClear?.apply { setOnClickListener(this@PassengerChangeFragment) }

        historyCallerTitle = rootView.findViewById(R.id.history_caller_title)
        openContact = rootView.findViewById(R.id.caller_open_contact);
        openContact?.apply { setOnClickListener(this@PassengerChangeFragment) }

        callerNameEt = rootView.findViewById(R.id.caller_name);
        callerNameEt?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The name is bold whenever it is non-empty.
                callerNameEt?.paint?.isFakeBoldText = !s.isNullOrEmpty() && !TextUtils.isEmpty(s.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })


        historyCallersLayout = rootView.findViewById(R.id.ll_histroy_caller)
        // Kept hidden until the history query returns a non-empty list.
        historyCallersLayout?.visibility = View.GONE
        historyCallerTitle?.paint?.isFakeBoldText = true

        historyCallerRv = rootView.findViewById(R.id.rv_history_caller)
        callerButton = rootView.findViewById(R.id.caller_change_button)
        // Stays disabled until the watcher sees a valid mobile number.
        callerButton?.isEnabled = false
        callerButton?.apply {
            setOnClickListener(this@PassengerChangeFragment);
        }

        // Shown and hidden through showLoading and hideLoading.
        callerLoading = rootView.findViewById(R.id.caller_loading_view)
    }

    private fun initData() {


        callerAdapter.setSelectListener(object : PassengerSelectAdapter.CallerSelectListener {
            // setText below runs the phone watcher, which calls checkNeedSelect;
            // changeCallerSelect(index) then pins the tapped row.
            override fun onSelect(index: Int, historyPassenger: HistoryPassengerResponse.Passenger?) {
                // 点击历史联系人
                passengerId = historyPassenger?.id

                val phone = historyPassenger?.relevancePhone
                val name = historyPassenger?.relevanceName

                // An empty history phone leaves whatever the field already holds.
                if (!TextUtils.isEmpty(phone)) callerPhoneEt?.setText(phone)

                // An empty name clears the field, so no name from an earlier choice stays behind
                // next to the new number.
                if (!TextUtils.isEmpty(name)) {
                    callerNameEt?.setText(name)
                } else {
                    callerNameEt?.setText("")
                }

                callerAdapter.changeCallerSelect(index)
            }

        })

        //recycleView
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        historyCallerRv?.layoutManager = layoutManager;
        historyCallerRv?.adapter = callerAdapter

        // 请求乘车人历史数据
        presenter.getHistroyPassengers()

        // Read here but applied only in onHistroyPassengerQuery, so the prefill waits for the
        // history result.
        relevancePhone = arguments?.getString("relevancePhone", "")
        relevanceName = arguments?.getString("relevanceName", "")

    }

    // 通讯录选择结果回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled pick with no data returns at once.
        if (data == null) return
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                GET_CONTACT_REQUEST_CODE -> {
                    data.data?.let { uri ->
                        val cursor = context?.contentResolver?.query(
                            uri,
                            arrayOf(
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                ContactsContract.CommonDataKinds.Phone.NUMBER
                            ),
                            null,
                            null,
                            null
                        )

                        var name: String? = null
                        var number: String? = null
                        // Walks every row and keeps the last name and number; a single phone row
                        // yields exactly that row.
                        try {
                            cursor?.apply {
                                if (moveToFirst()) {
                                    do {
                                        //获取联系人姓名
                                        name = getString(
                                            getColumnIndex(
                                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                                            )
                                        )
                                        number = getString(
                                            getColumnIndex(
                                                ContactsContract.CommonDataKinds.Phone.NUMBER
                                            )
                                        )
                                    } while (moveToNext())
                                }
                            }
                        } catch (t: Throwable) {
                            CRGTLog.e(TAG, t.message)
                        } finally {
                            // Closed in its own try, so a close failure is only logged and the
                            // parsing below still runs.
                            try {
                                cursor?.close()
                            } catch (t: Throwable) {
                                CRGTLog.e(TAG, t.message)
                            }
                        }

                        if (TextUtils.isEmpty(number)) {
                            return
                        }

                        // The length is checked before stripping. For example, "138-0013-8000" has
                        // 13 characters and becomes "13800138000" with 11.
                        if (number != null && number!!.length >= 11) {
                            // 从通讯录选中的不属于乘车人
                            passengerId = null

                            val replaceSplit = number!!.replace("-", "")
                            val replaceBlank = replaceSplit.replace(" ", "")
                            // Numbers that fail the mobile check are silently dropped and the
                            // fields stay as they were.
                            if (CommonUtils.isMobileNumber(replaceBlank)) {
                                callerPhoneEt?.setText(replaceBlank)
                                if (!TextUtils.isEmpty(name)) {
                                    callerNameEt?.setText(name)
                                } else {
                                    callerNameEt?.setText("")
                                }

                            }
                        }
                    }
                }
            }
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.caller_phone_clear -> {
                // Clearing the phone runs the watcher, which disables submit and clears the
                // selection.
                callerPhoneEt?.setText("")
                callerNameEt?.setText("")
            }
            R.id.caller_open_contact -> {
                openContact()
            }
            R.id.caller_change_button -> {
                // 提交变更联系人请求
                requestCallerChange()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_passenger_change, container, false)
        // initView must come first, since initData attaches the adapter to historyCallerRv.
        initView(rootView)
        initData()
        return rootView
    }


    override fun showLoading() {
        callerLoading?.visibility = View.VISIBLE
        callerLoading?.startLoading()
    }

    override fun hideLoading() {
        callerLoading?.visibility = View.GONE
        callerLoading?.stopLoading()
    }

    /**
     * An empty or null list hides the history section. Either way, the prefill is applied
     * afterwards.
     */
    override fun onHistroyPassengerQuery(passengers: List<HistoryPassengerResponse.Passenger>?) {
        if (passengers.isNullOrEmpty()) {
            // 无乘车人
            historyCallersLayout?.visibility = View.GONE
            historyCallerRv?.visibility = View.GONE
        } else {
            // 有乘车人
            historyCallersLayout?.visibility = View.VISIBLE
            historyCallerRv?.visibility = View.VISIBLE
            callerAdapter.setData(passengers)
        }

        // Set after setData, so the watcher's checkNeedSelect can match the prefilled number
        // against the loaded rows.
        if (!TextUtils.isEmpty(relevancePhone)) {
            callerPhoneEt?.setText(relevancePhone)
        }

        if (!TextUtils.isEmpty(relevanceName)) {
            callerNameEt?.setText(relevanceName)
        }


    }

    /**
     * Also an IPassengerSelectView callback. It returns the current phone and name to the host
     * activity under the same keys the arguments use, then finishes the activity.
     */
    override fun onPassengerSelect() {
        // passanger页面设置乘车人 --> 乘车人为自己
        val phone = callerPhoneEt?.text?.toString()
        val name = callerNameEt?.text?.toString()

        val intent = Intent()
        intent.putExtra("relevancePhone", phone)
        intent.putExtra("relevanceName", name)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }


    override fun onDestroyView() {
        // Dismisses any showing warning before the view goes away and drops the reference.
        changeDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        changeDialog = null
        super.onDestroyView()
    }

}
