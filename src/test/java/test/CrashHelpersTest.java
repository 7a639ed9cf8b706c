/*
 * Checks crash-reporting helpers that wait for a Deferred component, using a hand-driven Deferred
 * whose handlers run only when the test calls provide. One test covers NativeCrashBridge before
 * and after its component appears. One covers RolloutsRegistrar with null and with real
 * UserMetadata, and one checks ScopeComparator ordering.
 */
package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.crash.NativeComponent;
import app.crash.NativeCrashBridge;
import app.crash.RolloutsNotifier;
import app.crash.RolloutsRegistrar;
import app.crash.SessionFiles;
import app.crash.UserMetadataHolder;
import app.signin.ScopeComparator;

import com.google.android.gms.common.api.Scope;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import metadata.UserMetadata;
import report.SessionData;

@RunWith(RobolectricTestRunner.class)
public class CrashHelpersTest {
    /** The caller's Deferred: handlers wait until provide(). */
    private static final class Pending implements Deferred {
        /**
         * Handlers are kept in registration order and never removed, so a second provide call
         * would run them all again.
         */
        final List<DeferredHandler> handlers = new ArrayList<>();

        @Override
        public void whenAvailable(DeferredHandler handler) {
            handlers.add(handler);
        }

        void provide(Object value) {
            // Each handler gets a Provider that always returns this same value.
            Provider provider = () -> value;
            for (DeferredHandler handler : handlers) {
                handler.handle(provider);
            }
        }
    }

    @Test
    public void theBridgeAnswersEmptyUntilTheComponentArrivesAndThenForwardsEarlySessions() {
        Pending deferred = new Pending();
        NativeCrashBridge bridge = new NativeCrashBridge(deferred);
        // Opened before any component exists, so the bridge has nothing to forward to yet. The
        // asserts below show it answers with empty SessionFiles and false.
        bridge.openSession("early", "/crash", 1L, new SessionData());
        assertNull(bridge.getSessionFiles("early").getMinidumpFile());
        assertFalse(bridge.hasCrashData());
        assertFalse(bridge.hasCrashDataForSession("early"));

        List<String> opened = new ArrayList<>();
        // A second bridge that is never provided supplies a SessionFiles instance for the fake
        // component to return, so assertSame can tell where the later answer came from.
        SessionFiles files = new NativeCrashBridge(new Pending()).getSessionFiles("x");
        NativeComponent component = new NativeComponent() {
            @Override public SessionFiles getSessionFiles(String id) { return files; }
            @Override public boolean hasCrashData() { return true; }
            @Override public void openSession(String id, String dir, long time, SessionData data) { opened.add(id); }
            @Override public boolean hasCrashDataForSession(String id) { return opened.contains(id); }
        };
        // Providing the component must replay the early openSession call, which is what puts
        // "early" into opened.
        deferred.provide(component);
        assertEquals(Arrays.asList("early"), opened);
        assertSame(files, bridge.getSessionFiles("early"));
        assertTrue(bridge.hasCrashData());
        assertTrue(bridge.hasCrashDataForSession("early"));
    }

    @Test
    public void rolloutsNullOnlyWarnsAndMetadataListensOnceTheNotifierArrives() {
        Pending deferred = new Pending();
        RolloutsRegistrar registrar = new RolloutsRegistrar(deferred);
        registrar.registerUserMetadata(null);
        // A null UserMetadata registers no handler and only logs a warning under the CrashReporter
        // tag.
        assertTrue(deferred.handlers.isEmpty());
        assertEquals("Didn't successfully register with UserMetadata for rollouts listener",
                ShadowLog.getLogsForTag("CrashReporter").get(0).msg);

        UserMetadata metadata = new UserMetadata();
        registrar.registerUserMetadata(metadata);
        List<UserMetadataHolder> listeners = new ArrayList<>();
        RolloutsNotifier notifier = listeners::add;
        // No listener is attached until the notifier is provided.
        assertTrue(listeners.isEmpty());
        deferred.provide(notifier);
        assertEquals(1, listeners.size());
        assertTrue(metadata.getRolloutsState().isEmpty());
        // Example: after ["a:1", "b:2"] and then ["c:3"], the state is just ["c:3"].
        listeners.get(0).onRolloutsStateChanged(Arrays.asList("a:1", "b:2"));
        listeners.get(0).onRolloutsStateChanged(Arrays.asList("c:3"));
        assertEquals(Arrays.asList("c:3"), metadata.getRolloutsState());
    }

    @Test
    public void scopesSortByTheirUri() {
        List<Scope> scopes = new ArrayList<>(Arrays.asList(new Scope("profile"), new Scope("email"), new Scope("openid")));
        // Sorts by the scope URI string: "email" < "openid" < "profile", so email comes first and
        // profile last.
        scopes.sort(ScopeComparator.INSTANCE);
        assertEquals("email", scopes.get(0).getScopeUri());
        assertEquals("profile", scopes.get(2).getScopeUri());
    }
}
