package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import Protocol.MGuide.MJumpIntent;
import Protocol.MGuide.MSolution;

/**
 * Holds the permission-guide solutions by id, opens the screen a solution points to and records
 * the results the guide pages report.
 */
public final class SolutionManager {

    private static final String TAG = "SolutionManager";

    private static volatile SolutionManager sInstance;

    private final SparseArray<MSolution> mSolutions = new SparseArray<>();

    private SolutionManager() {
    }

    public static SolutionManager getInstance() {
        if (sInstance == null) {
            synchronized (SolutionManager.class) {
                if (sInstance == null) {
                    sInstance = new SolutionManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Null when no solution is known for the id.
     */
    public MSolution getSolution(int solutionId) {
        synchronized (mSolutions) {
            return mSolutions.get(solutionId);
        }
    }

    public void applySolution(int scene, int piId, int adapterId, MSolution solution,
                              SolutionCallback callback, int[] permissions) {
        runSolution(scene, piId, adapterId, solution, callback);
    }

    public void startSolution(int scene, int piId, int solutionId, MSolution solution,
                              SolutionCallback callback, int[] flags) {
        runSolution(scene, piId, solutionId, solution, callback);
    }

    public void showSolution(int scene, int piId, int solutionId, MSolution solution,
                             SolutionCallback callback, int[] permissions) {
        runSolution(scene, piId, solutionId, solution, callback);
    }

    public void reportResult(int adapterId, int result, int versionCode) {
        Log.i(TAG, "result adapter=" + adapterId + " result=" + result + " version=" + versionCode);
    }

    public void reportResult(int solutionId, int result, int piId, int step, String pkgName) {
        reportSolutionResult(solutionId, result, piId, step, pkgName);
    }

    public void reportSolutionResult(int solutionId, int result, int piId, int step, String pkgName) {
        Log.i(TAG, "solution=" + solutionId + " result=" + result + " pi=" + piId + " step=" + step
                + " pkg=" + pkgName);
    }

    public void reportFailure(int adapterId, int result, int versionCode) {
        Log.w(TAG, "failure adapter=" + adapterId + " result=" + result + " version=" + versionCode);
    }

    /**
     * Remembers the solution and opens its jump target. The callback gets 0 when the screen was
     * started and -1 otherwise.
     */
    private void runSolution(int scene, int piId, int solutionId, MSolution solution,
                             SolutionCallback callback) {
        int code = -1;
        if (solution != null) {
            synchronized (mSolutions) {
                mSolutions.put(solutionId, solution);
            }
            Intent intent = toIntent(solution.mJumpIntent);
            Context context = AppContextHolder.getAppContext();
            if (intent != null && context != null) {
                try {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    code = 0;
                } catch (Throwable t) {
                    Log.w(TAG, "cannot open solution " + solutionId + " (scene " + scene + ", pi "
                            + piId + ")", t);
                }
            }
        }
        if (callback != null) {
            callback.onResult(code);
        }
    }

    private static Intent toIntent(MJumpIntent jump) {
        if (jump == null) {
            return null;
        }
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(jump.mAction)) {
            intent.setAction(jump.mAction);
        }
        if (!TextUtils.isEmpty(jump.mPackage)) {
            if (!TextUtils.isEmpty(jump.mClass)) {
                intent.setComponent(new ComponentName(jump.mPackage, jump.mClass));
            } else {
                intent.setPackage(jump.mPackage);
            }
        }
        if (intent.getAction() == null && intent.getComponent() == null && intent.getPackage() == null) {
            return null;
        }
        return intent;
    }
}
