// Stand-in for the kotlin-android-extensions synthetic view properties (plugin not available): views of layout page_notify_trip.
package kotlinx.android.synthetic.main.page_notify_trip

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.telsalia.ilife.plugin.trip.R

val Activity.mAnimationView: LottieAnimationView get() = findViewById(R.id.mAnimationView)
val Activity.mVoiceView: View get() = findViewById(R.id.mVoiceView)
val Activity.img_stop: ImageView get() = findViewById(R.id.img_stop)
val Activity.mTipView: TextView get() = findViewById(R.id.mTipView)
val Activity.text_phone: TextView get() = findViewById(R.id.text_phone)
val Activity.text_call: TextView get() = findViewById(R.id.text_call)
val Activity.text_rights: TextView get() = findViewById(R.id.text_rights)
val Activity.text_tips: TextView get() = findViewById(R.id.text_tips)
val Activity.check_phone: CheckBox get() = findViewById(R.id.check_phone)
val Activity.text_know: TextView get() = findViewById(R.id.text_know)
val Activity.image_background: ImageView get() = findViewById(R.id.image_background)
