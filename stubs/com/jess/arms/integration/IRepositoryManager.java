// Stand-in for the MVPArms framework (not served here): the members this app calls.
package com.jess.arms.integration;

import androidx.annotation.NonNull;

/** Hands out Retrofit services, one instance per interface. */
public interface IRepositoryManager {
    @NonNull
    <T> T obtainRetrofitService(@NonNull Class<T> service);
}
