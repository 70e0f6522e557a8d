package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.telsalia.android.http.exception.HttpException;
import com.tencent.qqpimsecure.plugin.account.account.AccountStore;
import com.tencent.qqpimsecure.plugin.account.account.login.quicklogin.QuickLoginResult;
import com.tencent.qqpimsecure.plugin.account.account.login.repository.LoginRepository;

import java.util.Map;

import Protocol.MAccount.UserLoginBy12306Request;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Legacy login flows of the account plugin: 12306 account login and carrier one-tap login, both
 * sent through {@link LoginRepository}. Results are delivered on the main thread; code 0 is
 * success, otherwise the server or HTTP error code (-1 when none is known).
 */
public class LoginManager {

    public interface ResultCallback {
        void onResult(int code, String message, String extend);
    }

    public interface LoginListener {
        void onLoginResult(int code, String msg);
    }

    private static volatile LoginManager sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LoginRepository repository = new LoginRepository();
    private CompositeDisposable pending = new CompositeDisposable();

    public static LoginManager getInstance() {
        if (sInstance == null) {
            synchronized (LoginManager.class) {
                if (sInstance == null) {
                    sInstance = new LoginManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Logs in with a 12306 account. Keys: "userName", "passWord" and optionally "source" (sent as
     * the request's from). The extend string of the result is the user number on success.
     */
    public void login(Map<String, Object> params, final ResultCallback callback) {
        UserLoginBy12306Request request = new UserLoginBy12306Request();
        request.params.account = string(params.get("userName"));
        request.params.password = string(params.get("passWord"));
        Object source = params.get("source");
        if (source != null) {
            request.params.from = String.valueOf(source);
        }
        pending.add(repository.loginBy12306(request)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    String userNo = response.data != null ? response.data.userNo : "";
                    post(() -> callback.onResult(response.code, response.errmsg, userNo));
                }, error -> post(() -> callback.onResult(code(error), message(error), ""))));
    }

    /** One-tap login with the carrier token (account) and the access code (number). */
    public void quickLogin(String account, String number, int operatorType, final LoginListener listener) {
        QuickLoginResult result = new QuickLoginResult();
        result.code = 0;
        result.token = account;
        result.accessCode = number;
        result.operatorType = operatorType;
        pending.add(repository.quickLogin(result)
                .subscribeOn(Schedulers.io())
                .subscribe(uploaded -> post(() -> listener.onLoginResult(0, "")),
                        error -> post(() -> listener.onLoginResult(code(error), message(error)))));
    }

    /** Drops the requests still running; their callbacks will not be called. */
    public synchronized void reset() {
        pending.dispose();
        pending = new CompositeDisposable();
    }

    /** Forgets the logged-in account. */
    public void clearAccount() {
        AccountStore.getInstance().clearAccountInfo();
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static String string(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static int code(Throwable error) {
        return error instanceof HttpException ? ((HttpException) error).code() : -1;
    }

    private static String message(Throwable error) {
        if (error instanceof HttpException) {
            return ((HttpException) error).message();
        }
        return error == null ? "" : String.valueOf(error.getMessage());
    }
}
