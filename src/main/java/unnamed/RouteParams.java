package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.telsalia.router.ParamBuilder;
import com.telsalia.router.Router;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Extras, flags and transition of a page to open by route path; opening goes through {@link Router}.
 */
public class RouteParams {

    private final Bundle bundle = new Bundle();
    private int flags;
    private boolean hasTransition;
    private int enterAnim;
    private int exitAnim;

    public Bundle getBundle() {
        return bundle;
    }

    public void put(String key, String value) {
        bundle.putString(key, value);
    }

    public void putParam(String key, String value) {
        bundle.putString(key, value);
    }

    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    public void putInt(String key, int value) {
        bundle.putInt(key, value);
    }

    public void putLong(String key, long value) {
        bundle.putLong(key, value);
    }

    public void putDouble(String key, double value) {
        bundle.putDouble(key, value);
    }

    public void putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
    }

    public void putIntArray(String key, int[] value) {
        bundle.putIntArray(key, value);
    }

    public void putStringList(String key, ArrayList<String> value) {
        bundle.putStringArrayList(key, value);
    }

    public void putParcelable(String key, Parcelable value) {
        bundle.putParcelable(key, value);
    }

    public void putBundle(String key, Bundle value) {
        bundle.putBundle(key, value);
    }

    /** Stores a Parcelable or Serializable value; other objects are stored as their text. */
    public void putObject(String key, Object value) {
        if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else if (value != null) {
            bundle.putString(key, value.toString());
        }
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void addFlags(int flags) {
        this.flags |= flags;
    }

    public void setTransition(int enterAnim, int exitAnim) {
        this.hasTransition = true;
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
    }

    public void setAnimation(int enterAnim, int exitAnim) {
        setTransition(enterAnim, exitAnim);
    }

    public void navigate(Context context, String path) {
        go(context, path, ParamBuilder.NO_REQUEST_CODE);
    }

    public void navigate(Context context, String path, int requestCode) {
        go(context, path, requestCode);
    }

    public void navigateForResult(Context context, String path, int requestCode) {
        go(context, path, requestCode);
    }

    public void open(Context context, String path) {
        go(context, path, ParamBuilder.NO_REQUEST_CODE);
    }

    public void open(Context context, String path, int requestCode) {
        go(context, path, requestCode);
    }

    public void openPage(Context context, String path) {
        go(context, path, ParamBuilder.NO_REQUEST_CODE);
    }

    public void openPage(Context context, String path, int requestCode) {
        go(context, path, requestCode);
    }

    public void start(Context context, String path) {
        go(context, path, ParamBuilder.NO_REQUEST_CODE);
    }

    public void startForResult(Context context, String path, int requestCode) {
        go(context, path, requestCode);
    }

    /** Builds the router parameters of this request. */
    public ParamBuilder toParamBuilder(int requestCode) {
        ParamBuilder builder = new ParamBuilder();
        builder.getBundle().putAll(bundle);
        if (flags != 0) {
            builder.setFlag(flags);
        }
        if (hasTransition) {
            builder.withTransition(enterAnim, exitAnim);
        }
        builder.setRequestCode(requestCode);
        return builder;
    }

    private void go(Context context, String path, int requestCode) {
        Router.toActivity(context, path, toParamBuilder(requestCode));
    }
}
