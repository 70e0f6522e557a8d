// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice;

/** One step of an interceptor chain; proceed hands the parameter to the next interceptor. */
public interface Chain<T> {
    T getParam();

    void setParam(T param);

    void proceed();
}
