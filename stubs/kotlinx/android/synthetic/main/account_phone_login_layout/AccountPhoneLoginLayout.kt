// Stand-in for Kotlin Android Extensions synthetic view accessors (compiler plugin not available): views of layout account_phone_login_layout.
package kotlinx.android.synthetic.main.account_phone_login_layout

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.tencent.qqpimsecure.plugin.account.ProtocolSelectView
import com.tencent.qqpimsecure.plugin.account.R

val Activity.title_img: ImageView get() = findViewById(R.id.title_img)
val Activity.login_phone_number: EditText get() = findViewById(R.id.login_phone_number)
val Activity.login_phone_code: EditText get() = findViewById(R.id.login_phone_code)
val Activity.get_phone_code_btn: TextView get() = findViewById(R.id.get_phone_code_btn)
val Activity.login_tip_line: View get() = findViewById(R.id.login_tip_line)
val Activity.login_tip_tv: TextView get() = findViewById(R.id.login_tip_tv)
val Activity.login_voice_tip_tv: TextView get() = findViewById(R.id.login_voice_tip_tv)
val Activity.login_button: TextView get() = findViewById(R.id.login_button)
val Activity.protocol_view: ProtocolSelectView get() = findViewById(R.id.protocol_view)
