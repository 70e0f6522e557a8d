/*
 * Decides, for each soft-keyboard request from the web engine, whether a custom input board or the
 * system keyboard is used, and reports the board's screen rectangle back to the engine as JSON.
 * displaySoftKeyboard feeds displayKeyboard. That method keeps the latest engine callback and uses
 * the board for numeric input types, or whenever a keyboard type has been set and the
 * custom_keyboard config is YES. setKeyboardType stores that type and the app, and can show or
 * hide the board directly. The board provider is created lazily and routes confirm and hide events
 * back through mH5InputOperator; destroy releases it.
 */
package com.mpaas.mriver.uc.webview;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.DimensionUtil;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.uc.webview.export.extension.UCExtension;

import org.json.JSONObject;

public class UCNumberInputKeyboard implements UCExtension.OnSoftKeyboardListener {
    public static final String TAG = "UCNumberInputKeyboard";
    /**
     * Created on first use by getInputBoardProvider and not cleared by destroy.
     */
    public MRInputBoardProvider mInputBoardProvider;

    public UCWebView mUCWebView;
    /**
     * Set by setKeyboardType, where null becomes an empty string, and set to null by
     * hideCustomKeyboard; an empty or null value disables the custom-type path in displayKeyboard.
     */
    public String mWebViewKeyBoardType;
    /**
     * Time in ms of the last display that actually showed the board. It starts at 0, so the first
     * request is never treated as a fast display.
     */
    public long mLastDisplayKeyboardTime;

    /**
     * Latest engine callback from displaySoftKeyboard; it receives the rect JSON on show and a
     * zero rect on hide.
     */
    public ValueCallback<String> mKeyboardCallback;
    /**
     * Set only by setKeyboardType and cleared by destroy; keyboardConfirm is not sent while it is
     * null.
     */
    public App mApp;


    public H5InputOperator mH5InputOperator = new H5InputOperator() {
        @Override
        public void onKeyboardConfirm() {
            if (mApp != null && mApp.getActivePage() != null && mApp.getActivePage().getRender() != null) {
                EngineUtils.sendToRender(mApp.getActivePage().getRender(), "keyboardConfirm", null, null);
            }
        }

        @Override
        public void resizeAndHideKeyboard() {
            // Blur and hide run 200 ms later on the web view's UI queue rather than at once.
            mUCWebView.getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mUCWebView.sendBlurToFocusElement();
                    hideCustomKeyboard();
                }
            }, 200L);
        }
    };

    public UCNumberInputKeyboard(UCWebView nebulaUCWebView) {
        mUCWebView = nebulaUCWebView;
    }

    private boolean displayKeyboard(int inputType, ValueCallback<String> callback) {
        RVLogger.d(TAG, "displayKeyboard: " + inputType);
        long displayTime = System.currentTimeMillis();
        // repeated display requests within 200ms are treated as already handled
        boolean fastDisplay = mLastDisplayKeyboardTime != -1L && (displayTime - mLastDisplayKeyboardTime < 200L);
        mKeyboardCallback = callback;
        boolean isNumberInputType = isNumberInputType(inputType);
        boolean enableCustomKeyboard = isCustomKeyboardEnabled() && !TextUtils.isEmpty(mWebViewKeyBoardType);
        // Neither a numeric type nor an enabled custom type: the board is hidden if it is up and
        // false is returned, the path logged as showing the system keyboard. This check comes
        // before the fast-display check, so such requests are never swallowed by it.
        if (!isNumberInputType && !enableCustomKeyboard) {
            RVLogger.d(TAG, "show system keyboard");
            if (getInputBoardProvider() != null && getInputBoardProvider().isKeyboardShown()) {
                hideCustomKeyboard();
            }
            return false;
        }
        // Example: a real display at 1000 ms and a second request at 1150 ms gives 150 < 200, so
        // true is returned without showing again. The stored time does not move, so the window
        // still ends at 1200 ms.
        if (fastDisplay) {
            RVLogger.debug(TAG, "fast display keyboard return true");
            return true;
        } else {
            mLastDisplayKeyboardTime = displayTime;
            // The system keyboard is dismissed first so that the board is not shown alongside it.
            hideSoftInputFromWindow(mUCWebView.getView());
            if (enableCustomKeyboard) {
                RVLogger.d(TAG, "setKeyboardType: " + mWebViewKeyBoardType);
                getInputBoardProvider().setKeyboardType(mWebViewKeyBoardType);
            } else {
                // Numeric input without an enabled custom type passes null instead of a type name.
                getInputBoardProvider().setKeyboardType(null);
            }
            return showCustomKeyboard();
        }
    }

    /**
     * Never returns null. The first call needs mUCWebView's view for its context and registers
     * mH5InputOperator as the board's listener.
     */
    private MRInputBoardProvider getInputBoardProvider() {
        if (mInputBoardProvider == null) {
            mInputBoardProvider = new MRInputBoardProvider();
            mInputBoardProvider.init(mUCWebView.getView().getContext(), mUCWebView);
            mInputBoardProvider.setOperateListener(mH5InputOperator);
        }
        return mInputBoardProvider;
    }

    /**
     * Falls back to 220 dp when there is no keyboard view or its height is still 0; at a density
     * of 3 that is about 660 px.
     */
    private int getKeyboardHeight() {
        int keyboardHeight;
        if(getInputBoardProvider()==null||getInputBoardProvider().getKeyboard()==null){
            keyboardHeight = DimensionUtil.dip2px(mUCWebView.getView().getContext(), 220);
        }else{
            if(getInputBoardProvider().getKeyboard().getHeight()==0){
                keyboardHeight = DimensionUtil.dip2px(mUCWebView.getView().getContext(), 220);
            }else{
                keyboardHeight = getInputBoardProvider().getKeyboard().getHeight();
            }
        }
        return keyboardHeight;
    }

    /**
     * Moves the keyboard's visible rect to its window location. Example: a visible rect
     * (0,0,720,600) at location (0,1000) becomes (0,1000,720,1600). An empty visible rect instead
     * gives a rect at the origin with right 1080 and bottom from getKeyboardHeight.
     */
    private Rect getKeyboardScreenRect(){
        int[] location = new int[2];
        Rect phoneScreenRect = new Rect();
        Rect keyboardPhoneScreenRect = new Rect();
        if(getInputBoardProvider()!=null&&getInputBoardProvider().getKeyboard()!=null){
            getInputBoardProvider().getKeyboard().getLocationInWindow(location);
            getInputBoardProvider().getKeyboard().getLocalVisibleRect(phoneScreenRect);
            getInputBoardProvider().getKeyboard().getWindowVisibleDisplayFrame(keyboardPhoneScreenRect);
        }

        if(phoneScreenRect.isEmpty()){
            phoneScreenRect.right=1080;
            phoneScreenRect.bottom=getKeyboardHeight();
        }else{
            phoneScreenRect.offsetTo(location[0],location[1]);
        }

        return phoneScreenRect;
    }

    /**
     * Clears the stored type before anything else, so even a call that finds the board hidden ends
     * the custom-type path until setKeyboardType runs again. Returns true, and notifies the
     * callback, only when the board was shown.
     */
    private boolean hideCustomKeyboard() {
        mWebViewKeyBoardType = null;
        RVLogger.d(TAG, "hideCustomKeyboard");
        if (!getInputBoardProvider().isKeyboardShown()) {
            RVLogger.e(TAG, "!getInputBoardProvider().isKeyboardShown()");
            return false;
        } else {
            // Errors from hiding are logged and swallowed so that the callback is still notified.
            try {
                RVLogger.e(TAG, "getInputBoardProvider().hideKeyboard()");
                getInputBoardProvider().hideKeyboard();
            } catch (Exception ex) {
                RVLogger.e(TAG, ex);
            }

            if (mKeyboardCallback != null) {
                try {
                    JSONObject paramsJson = new JSONObject();
                    // hidden keyboard reports an empty rect
                    Rect rect=new Rect();

                    paramsJson.put("keyboard-screen-rect-left", rect.left);
                    paramsJson.put("keyboard-screen-rect-top", rect.top);
                    paramsJson.put("keyboard-screen-rect-right", rect.right);
                    paramsJson.put("keyboard-screen-rect-bottom", rect.bottom);
                    paramsJson.put("CustomKeyBoard",0);

                    RVLogger.d(TAG,"rect ltrb = "+rect.left+" "+rect.top+" "+rect.right+" "+rect.bottom+", CustomKeyBoard: "+0);
                    mKeyboardCallback.onReceiveValue(paramsJson.toString());
                } catch (Exception e) {
                    RVLogger.e(TAG, "hideCustomKeyboard", e);
                }

            }

            return true;
        }
    }


    private void hideSoftInputFromWindow(View webView) {
        if (webView == null) {
            return;
        }
        // HIDE_NOT_ALWAYS asks the system not to hide a keyboard that the user opened explicitly.
        InputMethodManager imm = (InputMethodManager) webView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(webView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Matches if any of the three bits is set. Example: TYPE_CLASS_PHONE is 3 and 3 & 2 is
     * non-zero, so phone fields count too; plain TYPE_CLASS_TEXT (1) alone does not match.
     */
    private boolean isNumberInputType(int inputType) {
        return (inputType & (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL) ) != 0;
    }

    /**
     * Read from the config service on every call. Only the exact string YES enables it, and a
     * missing key gives the empty default.
     */
    public static boolean isCustomKeyboardEnabled() {
        String switchVal = RVProxy.get(RVConfigService.class).getConfig("custom_keyboard", "");
        return TextUtils.equals(switchVal, "YES");
    }

    /**
     * If showing leaves no keyboard view, the system keyboard is toggled instead and false is
     * returned; showCustomKeyboardCallback then posts nothing, because it needs that view. An
     * exception takes the same fallback.
     */
    private boolean showCustomKeyboard() {
        RVLogger.d(TAG, "showCustomKeyboard");

        try {
            getInputBoardProvider().showKeyboard();
            if (getInputBoardProvider().getKeyboard() == null) {
                toggleSoftInput();
                showCustomKeyboardCallback(false);
                return false;
            }
            showCustomKeyboardCallback(true);
            return true;
        } catch (Exception ex) {
            RVLogger.e(TAG, ex);
            toggleSoftInput();
            showCustomKeyboardCallback(false);
            return false;
        }
    }

    /**
     * Posting to the keyboard view reads the rect on a later turn of the UI loop.
     * mKeyboardCallback is read when the task runs, so whichever callback is current at that
     * moment receives the JSON.
     */
    private void showCustomKeyboardCallback(final boolean showCustom) {
        RVLogger.d(TAG, "showCustomKeyboardCallback: " + showCustom);
        if (getInputBoardProvider() != null && getInputBoardProvider().getKeyboard() != null) {
            getInputBoardProvider().getKeyboard().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject paramsJson = new JSONObject();
                        Rect rect=getKeyboardScreenRect();
                        paramsJson.put("keyboard-screen-rect-left", rect.left);
                        paramsJson.put("keyboard-screen-rect-top", rect.top);
                        paramsJson.put("keyboard-screen-rect-right", rect.right);
                        paramsJson.put("keyboard-screen-rect-bottom", rect.bottom);
                        paramsJson.put("CustomKeyBoard", (showCustom ? 1 : 0));

                        if (mKeyboardCallback != null) {
                            mKeyboardCallback.onReceiveValue(paramsJson.toString());
                        }
                        RVLogger.d(TAG,"rect ltrb = "+rect.left+" "+rect.top+" "+rect.right+" "+rect.bottom+", CustomKeyBoard: "+showCustom);
                    } catch (Exception e) {
                        RVLogger.e(TAG, "onReceiveValue exception", e);
                    }

                }
            });
        }
    }

    private void toggleSoftInput() {
        if (mUCWebView == null) {
            return;
        }
        RVLogger.d(TAG, "toggleSoftInput");
        InputMethodManager imm = (InputMethodManager) mUCWebView.getView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Skips toggling when the input method is already active for the web view's view.
        if (imm != null && !imm.isActive(mUCWebView.getView())) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void destroy() {
        // Clearing mApp stops keyboardConfirm from being sent to any page afterwards.
        mApp = null;
        if (mInputBoardProvider != null) {
            mInputBoardProvider.onRelease();
        }
    }

    @Override
    public boolean onFinishComposingText() {
        return false;
    }

    @Override
    public boolean displaySoftKeyboard(String text, int textType, ValueCallback<String> callback) {
        RVLogger.d(TAG, "inputType: " + textType);
        return displayKeyboard(textType, callback);
    }

    /**
     * Hides both keyboards; the result reflects only whether the custom board was showing.
     */
    public boolean hideAllkeyboard() {
        boolean ret = hideCustomKeyboard();
        hideSoftInputFromWindow(mUCWebView.getView());
        return ret;
    }

    @Override
    public boolean hideSoftKeyboard() {
        hideCustomKeyboard();
        return false;
    }

    /**
     * digit, idcard and number, in any case, show the board at once, bypassing both the
     * custom_keyboard switch and the fast-display window. text hides the board. Any other value is
     * only stored for the next displayKeyboard, where it applies only if the switch is YES.
     */
    public void setKeyboardType(String type, App app) {
        mApp = app;
        mWebViewKeyBoardType = type == null ? "" : type;
        if ("digit".equalsIgnoreCase(mWebViewKeyBoardType) || "idcard".equalsIgnoreCase(mWebViewKeyBoardType)
                || "number".equalsIgnoreCase(mWebViewKeyBoardType)) {
            RVLogger.d(TAG, "setKeyboardType reset keyboard for custom type");
            hideSoftInputFromWindow(mUCWebView.getView());
            getInputBoardProvider().setKeyboardType(mWebViewKeyBoardType);
            showCustomKeyboard();
        }
        if ("text".equalsIgnoreCase(mWebViewKeyBoardType)) {
            hideCustomKeyboard();
        }
    }
}
