// Stand-in for the China Telecom one-tap login SDK (not served here): sign-in always fails.
package cn.com.chinatelecom.account.lib.app.helper.listener;

public interface PreCodeListener {
    void onResult(String result);
}
