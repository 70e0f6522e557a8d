/*
 * Provides a test login form that only validates input. Each tap checks user name, password,
 * captcha (when shown) and ID digits in that order, and reports the first empty one in `resultTv`.
 * When all checks pass it only shows "logging in…"; no request is made here.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.test

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.router.RouterPath
import unnamed.ClickGuard

@RouterPath(path = "test/loginTestPage")
class LoginPage : BaseToolBarActivity() {
    lateinit var userNameEt: EditText
    lateinit var passwordEt: EditText
    lateinit var loginButton: Button
    lateinit var resultTv: TextView
    lateinit var yanzhengmaTv: TextView
    lateinit var yanzhengmaEt: EditText

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_login_page)
        setTitle("登录验证")
        userNameEt = findViewById(R.id.userName_et)
        passwordEt = findViewById(R.id.pwd_et)
        loginButton = findViewById(R.id.loginbtn)
        resultTv = findViewById(R.id.result_tv)
        yanzhengmaTv = findViewById(R.id.yanzheng_tv)
        yanzhengmaEt = findViewById(R.id.yanzhengma_et)

        loginButton.setOnClickListener {
            // Taps that `ClickGuard.isFastClick()` flags are dropped before any validation runs.
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            // Only an empty string fails. A name made only of spaces has length above zero and
            // passes.
            if (0 == userNameEt.text.toString().length) {
                resultTv.text = "输入用户名为空"
            } else if (0 == passwordEt.text.toString().length) {
                resultTv.text = "输入密码为空"
            } else if (yanzhengmaTv.visibility == View.VISIBLE && 0 == yanzhengmaEt.text.toString().length) {
                resultTv.text = "输入验证码为空"
            } else {
                // Looked up on every tap rather than stored with the other fields in `onCreate`.
                var shenfenzhengEt = findViewById<EditText>(R.id.shenfenzheng_et)
                if (0 == shenfenzhengEt.text.toString().length) {
                    resultTv.text = "输入的身份证后四位为空"
                    return@setOnClickListener
                }
                resultTv.text = "登录中..."
            }
        }
    }
}
