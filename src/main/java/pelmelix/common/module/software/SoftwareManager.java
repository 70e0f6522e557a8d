/*
 * Wraps SoftwareManagerImpl as the manager callers use, and adds a blocking query for package size
 * statistics. onCreate must run first, because it creates the impl, registers it through setImpl
 * and fetches the system info service, and the other methods dereference mImpl. getPackageSizeInfo
 * calls PackageManager's getPackageSizeInfo through reflection, then waits on a StatsObserver
 * monitor until the binder callback sets mFinished and notifies.
 */
package pelmelix.common.module.software;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.RemoteException;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.TMServiceFactory;
import pelmelix.common.creator.BaseManagerC;
import pelmelix.common.module.systeminfoservice.TmsSystemInfoService;
import pelmelix.common.utils.SDKUtil;

public final class SoftwareManager extends BaseManagerC {

    private SoftwareManagerImpl mImpl;
    private TmsSystemInfoService mSystemInfoService;

    public SoftwareManager() {
    }

    /**
     * 内部使用 请戒备不要重写该方法
     */
    @Override
    public void onCreate(Context context) {
        mImpl = new SoftwareManagerImpl();
        mImpl.onCreate(context);
        setImpl(mImpl);
        mSystemInfoService = TMServiceFactory.getSystemInfoService();
    }

    /**
     * 传入pkg name 返回封装好的APK信息.
     */
    public AppEntity getApkInfo(String packageName, int flag) {
        // Once expired, an empty AppEntity is returned and the impl is not called.
        if (isExpired())
            return new AppEntity();
        else
            return mImpl.getApkInfo(packageName, flag);
    }

    /**
     * 返回该App是否有管理员.
     */
    public boolean packageHasActiveAdmins(String packageName) {
        return mImpl.packageHasActiveAdmins(packageName);
    }

    /**
     * 移除该APP的管理员.
     */
    public boolean removeActiveAdmin(String packageName) {
        return mImpl.removeActiveAdmin(packageName);
    }

    /**
     * 获取包信息
     */
    public android.content.pm.PackageStats getPackageSizeInfo(String packageName) {
        PackageManager pm = PELMELIXContext
                .getApplicaionContext().getPackageManager();
        StatsObserver observer = new StatsObserver();
        // Starts false so the wait loop below blocks until the callback or a reflection failure
        // sets it.
        observer.mFinished = false;
        if (SDKUtil.getSDKVersion() >= 17) {
            try {
                java.lang.reflect.Method method = pm.getClass().getDeclaredMethod(
                        "getPackageSizeInfo",
                        String.class,
                        int.class,
                        android.content.pm.IPackageStatsObserver.class);
                // The API 17+ signature takes a user id, derived as uid / 100000; for example, uid
                // 1010123 gives user 10.
                method.invoke(pm, packageName, android.os.Process.myUid() / 100000, observer);
            } catch (Exception e) {
                // Marking finished here lets the wait loop exit at once, so the method returns
                // null stats.
                observer.mFinished = true;
            }

        } else {

            try {
                java.lang.reflect.Method method = pm.getClass().getDeclaredMethod(
                        "getPackageSizeInfo",
                        String.class,
                        android.content.pm.IPackageStatsObserver.class);
                method.invoke(pm, packageName, observer);
            } catch (Exception e) {
                observer.mFinished = true;
            }
        }

        // Locking the same monitor as the callback means a callback that already ran leaves
        // mFinished true and wait is skipped.
        synchronized (observer) {
            while (!observer.mFinished) {
                try {
                    observer.wait();
                } catch (InterruptedException e) {
                    // Interruption does not end the loop; waiting resumes.
                    e.printStackTrace();
                }
            }
        }
        // Null when the callback reported failure or the reflective call threw.
        return observer.getStats();

    }

    static class StatsObserver extends IPackageStatsObserver.Stub {
        boolean mFinished;
        PackageStats stats;

        public android.content.pm.PackageStats getStats() {
            return stats;
        }

        private StatsObserver() {

        }

        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
                throws RemoteException {
            synchronized (this) {
                // Stats are stored only on success and otherwise stay null.
                if (succeeded) {
                    stats = pStats;
                }

                mFinished = true;
                // Wakes the thread blocked in getPackageSizeInfo.
                this.notifyAll();
            }
        }
    }
}
