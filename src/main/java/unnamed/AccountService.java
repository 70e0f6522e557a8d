package unnamed;

import java.util.Map;

/**
 * Account operations of the legacy authorization pages. 12306 account login goes through
 * {@link LoginManager}.
 */
public class AccountService {

    /** Result of a 12306 login: code 0 on success, with the account's user number. */
    public interface LoginCallback {
        void onResult(int code, String message, String numAccount);
    }

    /** Told of the outcome of a carrier authorization. */
    public interface AuthResultListener {
    }

    /** Told of the outcome of binding an account. */
    public interface BindResultListener {
    }

    /** Told of the outcome of unbinding an account. */
    public interface UnbindResultListener {
    }

    /** Told when the account data changes. */
    public interface AccountInfoListener {
    }

    private static final AccountService INSTANCE = new AccountService();

    public static AccountService getInstance() {
        return INSTANCE;
    }

    /** Keys as for {@link LoginManager#login}: "userName", "passWord", "source". */
    public void login(Map<String, Object> params, final LoginCallback callback) {
        LoginManager.getInstance().login(params, (code, message, extend) -> {
            if (callback != null) {
                callback.onResult(code, message, extend);
            }
        });
    }
}
