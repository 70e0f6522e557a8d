/*
 * Hosts the passenger-change screen that the router opens at its path. It sets the layout and
 * title, puts one PassengerChangeFragment in the container, and gives that fragment the caller
 * phone and name from the launching intent as arguments. The same fragment instance also gets
 * every activity result this activity receives.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.page

import android.content.Intent
import android.os.Bundle

import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity
import com.telsalia.ilife.plugin.trip.carservice.taxi.fragment.PassengerChangeFragment
import com.telsalia.router.RouterPath
import com.tencent.tmmp.plugin.carservice.R

@RouterPath(path = "netcar/passengerSelect")
class PassengerChangeActivity : BaseToolBarActivity() {

    private val passengerChangeFragment = PassengerChangeFragment()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results first go through the base activity, then to the fragment, so requests the
        // fragment started through this activity reach it.
        passengerChangeFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_passenger_change)
        setTitle(resources.getString(R.string.taxi_order_change_caller_title))
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_activity_caller_change_container, passengerChangeFragment)
            .commitAllowingStateLoss()
        // Either extra is null when the intent lacks it; the null is stored in the Bundle as is.
        val relevancePhone = intent?.getStringExtra("relevancePhone")
        val relevanceName = intent?.getStringExtra("relevanceName")
        passengerChangeFragment.run {
            // The fragment gets a fresh Bundle, which replaces any arguments it had before.
            arguments = Bundle()
            arguments?.putString("relevancePhone", relevancePhone)
            arguments?.putString("relevanceName", relevanceName)
        }
    }
}
