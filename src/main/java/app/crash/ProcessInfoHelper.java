/*
 * Builds ProcessDetails records that describe this app's processes for crash reports.
 * getAppProcesses asks the ActivityManager for running processes, keeps those sharing the app's
 * uid, and marks as default the one whose name equals the application's processName.
 * getCurrentProcessInfo searches that list for the current pid. When the pid is absent, it builds
 * a fallback record from currentProcessName() with importance 0 and no default flag.
 * createProcessInfo and createProcessInfo$default both end in buildProcessInfo.
 */
package app.crash;

import kotlin.jvm.internal.Intrinsics;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import report.CrashReport;

public final class ProcessInfoHelper {

    public static final ProcessInfoHelper INSTANCE = new ProcessInfoHelper();

    private ProcessInfoHelper() {
    }

    // Bits 2, 4 and 8 of mask replace pid, importance and isDefaultProcess with their defaults.
    public static CrashReport.Session.Event.Application.ProcessDetails createProcessInfo$default(ProcessInfoHelper processInfoHelper,
                                                                               String str, int pid, int importance, boolean isDefaultProcess, int mask, Object obj) {
        if ((mask & 2) != 0) {
            pid = 0;
        }
        if ((mask & 4) != 0) {
            importance = 0;
        }
        if ((mask & 8) != 0) {
            isDefaultProcess = false;
        }
        return processInfoHelper.buildProcessInfo(str, pid, importance, isDefaultProcess);
    }

    /**
     * On API 33 and later the name comes from Process.myProcessName(). On API 28 to 32 it comes
     * from Application.getProcessName(), with null turned into an empty string. Older versions
     * always get an empty string.
     */
    private final String currentProcessName() {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            String myProcessName = Process.myProcessName();
            Intrinsics.checkNotNullExpressionValue(myProcessName, "{\n      Process.myProcessName()\n    }");
            return myProcessName;
        } else if (sdkInt >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            return processName == null ? "" : processName;
        } else {
            return "";
        }
    }

    public final CrashReport.Session.Event.Application.ProcessDetails createProcessInfo(String str, int pid, int importance) {
        Intrinsics.checkNotNullParameter(str, "processName");
        // Mask 8 sets only bit 8, so pid and importance pass through as given and isDefaultProcess
        // becomes false.
        return createProcessInfo$default(this, str, pid, importance, false, 8, null);
    }

    public final CrashReport.Session.Event.Application.ProcessDetails buildProcessInfo(String str, int pid, int importance, boolean isDefaultProcess) {
        Intrinsics.checkNotNullParameter(str, "processName");
        CrashReport.Session.Event.Application.ProcessDetails processDetails = CrashReport.Session.Event.Application.ProcessDetails.builder()
                .setProcessName(str).setPid(pid).setImportance(importance).setDefaultProcess(isDefaultProcess).build();
        Intrinsics.checkNotNullExpressionValue(processDetails, "builder()\n      .setProc\u2026ltProcess)\n      .build()");
        return processDetails;
    }

    public final List getAppProcesses(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int uid = context.getApplicationInfo().uid;
        String str = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = null;
        // A null or non-ActivityManager service leaves runningAppProcesses null, which the next
        // step turns into an empty result.
        if (!(systemService instanceof ActivityManager)) {
            systemService = null;
        }
        ActivityManager activityManager = (ActivityManager) systemService;
        if (activityManager != null) {
            runningAppProcesses = activityManager.getRunningAppProcesses();
        }
        Iterable iterable = (Iterable) CollectionsKt
                .filterNotNull((Iterable) (runningAppProcesses == null ? CollectionsKt.emptyList() : runningAppProcesses));
        Collection arrayList = new ArrayList();
        for (Object obj : iterable) {
            // Only processes with the app's own uid are kept, which excludes other apps'
            // processes.
            if (((RunningAppProcessInfo) obj).uid == uid) {
                arrayList.add(obj);
            }
        }
        Iterable<RunningAppProcessInfo> iterable2 = (List) arrayList;
        Collection arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
        for (RunningAppProcessInfo runningAppProcessInfo : iterable2) {
            arrayList2.add(CrashReport.Session.Event.Application.ProcessDetails.builder().setProcessName(runningAppProcessInfo.processName).setPid(runningAppProcessInfo.pid)
                    .setImportance(runningAppProcessInfo.importance).setDefaultProcess(Intrinsics.areEqual(runningAppProcessInfo.processName, str)).build());
        }
        return (List) arrayList2;
    }

    public final CrashReport.Session.Event.Application.ProcessDetails getCurrentProcessInfo(Context context) {
        Object obj;
        Intrinsics.checkNotNullParameter(context, "context");
        int myPid = Process.myPid();
        Iterator it = ((Iterable) getAppProcesses(context)).iterator();
        // This is a linear search that stops at the first record whose pid matches, and it leaves
        // obj null when none does.
        while (true) {
            if (it.hasNext()) {
                obj = it.next();
                if (((CrashReport.Session.Event.Application.ProcessDetails) obj).getPid() == myPid) {
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        CrashReport.Session.Event.Application.ProcessDetails processDetails = (CrashReport.Session.Event.Application.ProcessDetails) obj;
        // Mask 12 is 4 plus 8, so importance becomes 0 and isDefaultProcess becomes false, while
        // the pid stays myPid.
        return processDetails != null ? processDetails : createProcessInfo$default(this, currentProcessName(), myPid, 0, false, 12, null);
    }
}
