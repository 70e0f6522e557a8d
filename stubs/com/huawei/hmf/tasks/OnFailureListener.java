// Stand-in for Huawei HMF tasks (not served here): the members this app calls.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
