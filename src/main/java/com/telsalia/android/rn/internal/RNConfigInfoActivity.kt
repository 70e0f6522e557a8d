/*
 * Screen that shows the "load_config" string extra from its launching intent as the text of one
 * TextView.
 */
package com.telsalia.android.rn.internal

import android.os.Bundle
import android.widget.TextView

import com.telsalia.android.rn.R
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.router.RouterPath

@RouterPath(path = "rn/config")
class RNConfigInfoActivity : BaseLitheActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_rn_config_info)

		// The lookup must come after setContentView, because the view exists only once the layout
		// is inflated.
		findViewById<TextView>(R.id.mContent).apply {
			// A missing extra yields null, which the TextView shows as empty text.
			text = intent.getStringExtra("load_config")
		}
	}

}
