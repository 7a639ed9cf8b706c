/*
 * Exercises the crash-reporting and sign-in helpers in one Robolectric test and prints each answer
 * instead of asserting it. QueuedDeferred holds handlers until provide() is called, so run() can
 * query NativeCrashBridge and RolloutsRegistrar first with no dependency and then again once one
 * arrives. SmallNativeComponent and SmallRolloutsNotifier record the sessions and listeners that
 * reach them, which makes the effect of provide() visible in the output. ScopeComparator and
 * SignInResult are then called on fixed input.
 */
package example;

import android.content.Context;
import android.util.Log;

import app.crash.NativeComponent;
import app.crash.NativeCrashBridge;
import app.crash.ProcessInfoHelper;
import app.crash.RolloutsNotifier;
import app.crash.RolloutsRegistrar;
import app.crash.SessionFiles;
import app.crash.UserMetadataHolder;
import app.signin.ScopeComparator;
import app.signin.SignInResult;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import metadata.UserMetadata;
import report.CrashReport;
import report.SessionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Calls the crash and sign-in helpers with input of its own and prints what they answer. */
@RunWith(RobolectricTestRunner.class)
public final class HelpersExample {

    /** A Deferred that queues its handlers until provide() hands them a Provider. */
    static final class QueuedDeferred<T> implements Deferred<T> {
        /**
         * Handlers that arrived before any provider; provide() hands the provider to each of them
         * and then empties this list.
         */
        private final List<DeferredHandler<T>> handlers = new ArrayList<>();
        /**
         * Null until provide(); once set, whenAvailable runs a handler at once instead of queuing
         * it.
         */
        private Provider<T> provider;

        @Override
        public synchronized void whenAvailable(DeferredHandler<T> handler) {
            // This holds the same lock as provide(), so a handler is either queued before
            // provide() runs or sees the provider, and is never dropped between the two.
            if (provider != null) handler.handle(provider); else handlers.add(handler);
        }

        synchronized void provide(Provider<T> p) {
            // The provider is set before the loop. A handler that calls whenAvailable again from
            // inside the loop is then handled directly instead of being added to the list being
            // iterated, which would throw ConcurrentModificationException.
            provider = p;
            for (DeferredHandler<T> h : handlers) h.handle(p);
            // No handler is queued after the first provide(), so a later provide() only swaps the
            // provider.
            handlers.clear();
        }

        /**
         * run() reads this to show whether the code under test registered a handler while it
         * waited.
         */
        synchronized int queued() { return handlers.size(); }
    }

    /** A native component that remembers the sessions opened on it. */
    static final class SmallNativeComponent implements NativeComponent {
        /**
         * Ids passed to openSession; hasCrashData turns true once any session has been opened
         * here.
         */
        final Set<String> sessions = new HashSet<>();
        /**
         * Null until openSession sets it; each later openSession replaces it.
         */
        File root;

        @Override public SessionFiles getSessionFiles(String id) {
            // With root still null, new File(null, "session-1.dmp") is just the relative path
            // "session-1.dmp". After openSession("session-1", "/data/crash", …) it becomes
            // /data/crash/session-1.dmp.
            File dump = new File(root, id + ".dmp");
            return new SessionFiles() {
                @Override public File getMinidumpFile() { return dump; }
                // Only the minidump has an answer here; every other file and the exit info come
                // back null.
                @Override public File getBinaryImagesFile() { return null; }
                @Override public File getMetadataFile() { return null; }
                @Override public CrashReport.ExitInfo getExitInfo() { return null; }
                @Override public File getSessionFile() { return null; }
                @Override public File getAppFile() { return null; }
                @Override public File getDeviceFile() { return null; }
            };
        }
        @Override public boolean hasCrashData() { return !sessions.isEmpty(); }
        @Override public void openSession(String id, String rootDir, long timestamp, SessionData data) {
            System.out.println("  component: openSession(" + id + ", " + rootDir + ", " + timestamp + ")");
            root = new File(rootDir);
            sessions.add(id);
        }
        @Override public boolean hasCrashDataForSession(String id) { return sessions.contains(id); }
    }

    /** A rollouts notifier that keeps the listeners registered with it and sends them each change. */
    static final class SmallRolloutsNotifier implements RolloutsNotifier {
        /**
         * Kept in registration order, which is the order in which send() calls them.
         */
        final List<UserMetadataHolder> listeners = new ArrayList<>();

        @Override public void registerRolloutsListener(UserMetadataHolder listener) { listeners.add(listener); }

        void send(List<String> rollouts) {
            System.out.println("  notifier: sending " + rollouts);
            // Each listener receives the same list instance.
            for (UserMetadataHolder listener : listeners) listener.onRolloutsStateChanged(rollouts);
        }
    }

    @Test
    public void run() {
        System.out.println("== NativeCrashBridge");
        QueuedDeferred<NativeComponent> deferred = new QueuedDeferred<>();
        NativeCrashBridge bridge = new NativeCrashBridge(deferred);
        // The session is opened while the deferred is still empty. The component's own println
        // later shows whether this call reached it.
        bridge.openSession("session-1", "/data/crash", 1000L, new SessionData());
        // Every query here runs before any component is provided.
        System.out.println("before: minidump=" + bridge.getSessionFiles("session-1").getMinidumpFile()
                + " hasCrashData=" + bridge.hasCrashData()
                + " forSession=" + bridge.hasCrashDataForSession("session-1")
                + " queued handlers=" + deferred.queued());
        SmallNativeComponent component = new SmallNativeComponent();
        // Runs whatever handlers the bridge queued; the lambda returns the same component on every
        // get.
        deferred.provide(() -> component);
        // "session-2" is never opened, so the component answers false for it if it is asked.
        System.out.println("after: minidump=" + bridge.getSessionFiles("session-1").getMinidumpFile()
                + " hasCrashData=" + bridge.hasCrashData()
                + " forSession=" + bridge.hasCrashDataForSession("session-1")
                + " other session=" + bridge.hasCrashDataForSession("session-2"));

        System.out.println("== ProcessInfoHelper");
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("applicationInfo.processName=" + context.getApplicationInfo().processName
                + " uid=" + context.getApplicationInfo().uid);
        // The process list is whatever Robolectric's simulated ActivityManager reports for this
        // app.
        System.out.println("app processes: " + ProcessInfoHelper.INSTANCE.getAppProcesses(context));
        System.out.println("current: " + ProcessInfoHelper.INSTANCE.getCurrentProcessInfo(context));

        System.out.println("== RolloutsRegistrar");
        QueuedDeferred<RolloutsNotifier> notifier = new QueuedDeferred<>();
        RolloutsRegistrar registrar = new RolloutsRegistrar(notifier);
        // The registrar gets null metadata. The loop below prints what it logged under
        // "CrashReporter", the tag Logger writes with.
        registrar.registerUserMetadata(null);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CrashReporter")) {
            // Only WARN and INFO get their own letter; every other level, error included, is
            // printed as D.
            System.out.println("logged " + (item.type == Log.WARN ? "W" : item.type == Log.INFO ? "I" : "D") + ": " + item.msg);
        }
        UserMetadata metadata = new UserMetadata();
        registrar.registerUserMetadata(metadata);
        // The queued count shows whether real metadata made the registrar wait on the notifier.
        System.out.println("with UserMetadata: queued handlers=" + notifier.queued());
        SmallRolloutsNotifier rollouts = new SmallRolloutsNotifier();
        notifier.provide(() -> rollouts);
        // The listener count shows what registered itself once the notifier existed.
        System.out.println("notifier provided: listeners=" + rollouts.listeners.size() + " queued handlers=" + notifier.queued());
        // The change reaches each registered listener; the rollouts state printed next shows what
        // the metadata kept of it.
        rollouts.send(Arrays.asList("rollout-1:variant-a", "rollout-2:variant-b"));
        System.out.println("rollouts state: " + metadata.getRolloutsState());

        System.out.println("== ScopeComparator");
        // Three short scope names and one URL-form scope, not in alphabetical order, so the
        // printed order comes from ScopeComparator alone.
        List<Scope> scopes = new ArrayList<>(Arrays.asList(new Scope("profile"), new Scope("email"),
                new Scope("https://www.googleapis.com/auth/games_lite"), new Scope("openid")));
        scopes.sort(ScopeComparator.INSTANCE);
        for (Scope scope : scopes) System.out.println("  " + scope.getScopeUri());

        System.out.println("== SignInResult");
        // One success status and one built from the raw code 4; isSuccess is printed for each.
        for (Status status : Arrays.asList(Status.RESULT_SUCCESS, new Status(4))) {
            SignInResult result = new SignInResult(null, status);
            System.out.println(result.getStatus() + " isSuccess=" + result.getStatus().isSuccess()
                    + " account=" + result.getAccount());
        }
    }
}
