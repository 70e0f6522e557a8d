/*
 * Base class for the recreation use cases that need a repository. It keeps the repository in a
 * public field that subclasses read inside buildUseCaseObservable. Passing only the repository
 * selects KExecutor's executor and the main-thread instance, while the other constructors accept
 * explicit executors.
 */
package com.telsalia.android.recreation.usecase;

import com.telsalia.android.recreation.data.RecreationRepository2;
import com.telsalia.ilife.framework.config.KExecutor;
import com.telsalia.ilife.framework.config.clean.UseCase;
import com.telsalia.ilife.framework.config.clean.executor.MainThread;
import com.telsalia.ilife.framework.config.clean.executor.PostExecutionThread;
import com.telsalia.ilife.framework.config.clean.executor.ThreadExecutor;

public abstract class RecreationBaseUseCase<T, Params> extends UseCase<T, Params> {

    public RecreationRepository2 repository;

    /**
     * This form leaves repository null, so callers must assign the field before any observable is
     * built.
     */
    public RecreationBaseUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
    }

    public RecreationBaseUseCase(RecreationRepository2 repository) {
        this(KExecutor.INSTANCE.getExecutor(), MainThread.getInstance());
        this.repository = repository;
    }

    public RecreationBaseUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, RecreationRepository2 repository) {
        this(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

}
