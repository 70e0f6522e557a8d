/*
 * Variant of the 12306 login page with its own layout and a lighter setupViews. It replaces the
 * base version entirely, so the base clear buttons, tip colouring and keyboard listener are not
 * set up here. A single password clear button is shown whenever the password is non-empty, and the
 * submit button is enabled or disabled instead of having its background swapped.
 */
package com.tencent.qqpimsecure.plugin.account.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;

import com.telsalia.router.RouterPath;
import com.tencent.qqpimsecure.plugin.account.R;

@RouterPath
public class Account12306AuthPageBuyTicket extends Account12306AuthPage {

    private ImageButton clearPasswordButton2;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_12306_login_for_buying;
    }

    @Override
    protected void setupViews() {
        // Same id as the base clear_password, but bound here as an ImageButton from this layout.
        clearPasswordButton2 = findViewById(R.id.clear_password);
        clearPasswordButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordEdit.setText("");
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE keeps the button's space in the layout while hidden.
                if (TextUtils.isEmpty(passwordEdit.getText())) {
                    clearPasswordButton2.setVisibility(View.INVISIBLE);
                } else {
                    clearPasswordButton2.setVisibility(View.VISIBLE);
                }
            }
        });
        // Still sends the page-view event, since this override skips the base setupViews body.
        reportPageStats();

    }

    @Override
    protected void updateLoginButtonState() {
        boolean inputAreaNonEmpty = !TextUtils.isEmpty(userNameEdit.getText().toString())
                && !TextUtils.isEmpty(passwordEdit.getText().toString());

        if (inputAreaNonEmpty) {
            // The enabled state toggles along with clickability, and the background resource is
            // left as the layout sets it.
            loginButton.setEnabled(true);
            loginButton.setClickable(true);
        } else {
            loginButton.setEnabled(false);
            loginButton.setClickable(false);
        }
    }

}
