/*
 * Classifies the current Android process by comparing its name with the app package name. The
 * constructor reads the process name by reflection on ActivityThread, sets a flag for each known
 * process suffix and derives a short alias; the getters only return these fields. findMethod
 * searches up the class hierarchy for a declared method, private ones included.
 */
package com.mpaas.core.process;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 进程信息.
 */
public class ProcessInfo {

    /**
     * 进程名
     */
    public String processName = "";

    /**
     * 进程别名
     */
    public String processAlias = "";

    /**
     * 是否主进程
     */
    public boolean mainProcess = false;

    /**
     * 是否Push进程
     */
    public boolean pushProcess = false;

    /**
     * 是否Tools进程
     */
    public boolean toolsProcess = false;

    /**
     * 是否sss进程
     */
    public boolean sssProcess = false;

    /**
     * 是否lite进程
     */
    public boolean liteProcess = false;

    public ProcessInfo(Context context) {
        String packageName = context.getPackageName();
        // Null when reflection fails; the equalsIgnoreCase checks then all return false and the
        // alias falls to unknown.
        processName = currentProcessName();
        mainProcess = packageName.equalsIgnoreCase(processName);
        pushProcess = (packageName + ":push").equalsIgnoreCase(processName);
        toolsProcess = (packageName + ":tools").equalsIgnoreCase(processName);
        // Unlike the checks above, this match is case-sensitive.
        sssProcess = (packageName + ":sss").equals(processName);

        // Prefix match, so com.demo:lite and com.demo:lite2 both count as lite processes.
        liteProcess = !TextUtils.isEmpty(processName) && processName.startsWith(packageName + ":lite");
        // Only the first matching flag in this chain picks the alias.
        if (mainProcess) {
            processAlias = "main";
        } else if (pushProcess) {
            processAlias = "push";
        } else if (toolsProcess) {
            processAlias = "tools";
        } else if (sssProcess) {
            processAlias = "sss";
        } else if (liteProcess) {
            processAlias = "lite";
        } else if (TextUtils.isEmpty(processName)) {
            processAlias = "unknown";
        } else {
            // Example: package com.demo and process com.demo:web give alias web; a name without
            // that prefix stays unchanged.
            processAlias = processName.replace(packageName + ":", "");
        }
    }

    private String currentProcessName() {
        // processName is still the empty string during construction, so the constructor's call
        // always goes on to reflection.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        //通过反射ActivityThread获取当前进程名
        String currentProcessName = null;
        try {

            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = findMethod(activityThreadClass, "currentActivityThread", null);
            Object invoke = method.invoke(null);
            // getProcessName is an instance method, so it is invoked on the ActivityThread object
            // returned by the static call.
            method = findMethod(activityThreadClass, "getProcessName", null);
            currentProcessName = (String) method.invoke(invoke);

        } catch (Throwable throwable) {
            // Any failure returns null without touching the field; the constructor then stores
            // that null.
            return null;
        }
        processName = currentProcessName;
        return processName;
    }

    /**
     * 获取进程别名
     */
    public String getProcessAlias() {
        return processAlias;
    }

    /**
     * 判断是否lite进程
     */
    public boolean isLiteProcess() {
        return liteProcess;
    }

    /**
     * 判断是否主进程
     */
    public boolean isMainProcess() {
        return mainProcess;
    }

    /**
     * 判断是否push进程
     */
    public boolean isPushProcess() {
        return pushProcess;
    }

    /**
     * 判断是否sss进程
     */
    public boolean isSSSProcess() {
        return sssProcess;
    }

    /**
     * 判断是否tools进程
     */
    public boolean isToolsProcess() {
        return toolsProcess;
    }

    /**
     * Checks clazz first, then each superclass in turn, so the nearest declaration wins. Null
     * paramTypes means the no-argument overload. Throws with only the method name once the
     * hierarchy is exhausted.
     */
    public static Method findMethod(Class<?> clazz, String methodName, Class[] paramTypes) throws NoSuchMethodException {
        Method method;
        try {
            method = paramTypes != null ? clazz.getDeclaredMethod(methodName, paramTypes) : clazz.getDeclaredMethod(methodName);
        } catch (NoSuchMethodException e) {
            // 在父类中继续查找
            Class<?> superClazz = clazz.getSuperclass();
            if (superClazz == null) {
                throw new NoSuchMethodException(methodName);
            }
            return findMethod(superClazz, methodName, paramTypes);
        }
        // Lets non-public and hidden methods be invoked.
        method.setAccessible(true);
        return method;
    }
}
