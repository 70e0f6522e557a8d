package com.telsalia.router;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The params of one route: the extras handed to the target, plus how to start it (intent flags,
 * request code, transition) and the raw link it came from.
 */
public class ParamBuilder {

    /** No result is asked for unless a request code is set. */
    public static final int NO_REQUEST_CODE = -1;

    private final Bundle bundle = new Bundle();
    private int flag;
    private int requestCode = NO_REQUEST_CODE;
    private int enterAnim = -1;
    private int exitAnim = -1;
    private Uri rawUri;

    public ParamBuilder withString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public ParamBuilder withInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public ParamBuilder withLong(String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

    public ParamBuilder withDouble(String key, double value) {
        bundle.putDouble(key, value);
        return this;
    }

    public ParamBuilder withBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public ParamBuilder withParcelable(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    public ParamBuilder withSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public ParamBuilder withBundle(String key, Bundle value) {
        bundle.putBundle(key, value);
        return this;
    }

    public ParamBuilder withStringArrayList(String key, ArrayList<String> value) {
        bundle.putStringArrayList(key, value);
        return this;
    }

    public ParamBuilder withIntegerArrayList(String key, ArrayList<Integer> value) {
        bundle.putIntegerArrayList(key, value);
        return this;
    }

    public ParamBuilder withParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        bundle.putParcelableArrayList(key, value);
        return this;
    }

    /**
     * Copies every query parameter of the uri as a string extra (the first value of a repeated
     * name). A null or opaque uri adds nothing.
     */
    public ParamBuilder withUriParam(Uri uri) {
        if (uri == null || uri.isOpaque()) {
            return this;
        }
        for (String name : uri.getQueryParameterNames()) {
            bundle.putString(name, uri.getQueryParameter(name));
        }
        return this;
    }

    /**
     * Animations for the started page and the page it covers; 0 means none.
     */
    public ParamBuilder withTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    /**
     * Intent flags added to the starting intent.
     */
    public ParamBuilder setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    /**
     * Starts the target for a result with this code when the caller is an Activity.
     */
    public ParamBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public ParamBuilder setRaw(Uri rawUri) {
        this.rawUri = rawUri;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public int getFlag() {
        return flag;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Uri getRawUri() {
        return rawUri;
    }

    public boolean hasTransition() {
        return enterAnim >= 0 && exitAnim >= 0;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(key).append('=').append(bundle.get(key));
        }
        return sb.append('}').toString();
    }
}
