/*
 * Implements the kernel's key-value storage on private SharedPreferences. Each space is a file
 * named "rv" plus the space, and each key is prefixed with the current user id and an underscore,
 * so different accounts keep separate values in one file. For example, space "foo", user "123" and
 * key "k" give file "rvfoo" and key "123_k". Without a context, every method does nothing or
 * returns null.
 */
package com.mpaas.mriver.integration.proxy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;

public class NebulaKVStorageProxyImpl implements KVStorageProxy {

    /**
     * Prefix used when the account service reports no user, so all such reads and writes share
     * "empty_userid_" keys.
     */
    public static final String EMPTY_USERID = "empty_userid";
    private String getUserId() {
        String userId = RVProxy.get(RVAccountService.class).getUserId();
        return TextUtils.isEmpty(userId) ? EMPTY_USERID: userId;
    }

    @Override
    public void clear(String space) {
        // Wipes the whole file for the space, so the values of every user are removed, not only
        // the current user's.
        Context context = ProcessUtils.getContext();
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("rv" + space, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.apply();
    }

    @Override
    public String getString(String space, String key) {
        Context context = ProcessUtils.getContext();
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences("rv" + space, Context.MODE_PRIVATE);
        // A missing key yields "", while a missing context yields null.
        return sp.getString(getUserId() + "_" + key, "");
    }

    @Override
    public void putString(String space, String key, String value) {
        Context context = ProcessUtils.getContext();
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("rv" + space, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(getUserId() + "_" + key, value);
        // apply writes asynchronously, so a failed disk write is not reported to the caller.
        edit.apply();
    }

    @Override
    public void remove(String space, String key) {
        Context context = ProcessUtils.getContext();
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("rv" + space, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(getUserId() + "_" + key);
        edit.apply();
    }
}
