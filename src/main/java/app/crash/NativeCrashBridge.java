/*
 * Forwards native crash queries to a component that a Deferred supplies later. The constructor
 * registers a callback that stores the component once it arrives. Until then, getSessionFiles
 * returns one shared EMPTY_FILES object whose getters all return null, and both crash-data checks
 * return false. openSession does not wait on the stored reference but queues its own callback on
 * the Deferred.
 */
package app.crash;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import report.CrashReport;
import report.SessionData;

public final class NativeCrashBridge implements NativeComponent {

    /**
     * A single instance is shared by every session while no component is available.
     */
    private static final SessionFiles EMPTY_FILES = new EmptySessionFiles();
    private final Deferred deferredComponent;
    /**
     * Stays null until the deferred provider delivers the component, and the atomic reference
     * makes the stored value visible to threads that read it.
     */
    private final AtomicReference<NativeComponent> nativeComponent = new AtomicReference<>(null);

    public NativeCrashBridge(Deferred deferredProvider) {
        this.deferredComponent = deferredProvider;
        deferredProvider.whenAvailable(provider -> onNativeComponentReady(provider));
    }

    private void onNativeComponentReady(Provider provider) {
        Logger.getLogger().debug("Crashlytics native component now available.");
        this.nativeComponent.set((NativeComponent) provider.get());
    }

    private static void openNativeSession(String sessionId, String rootDir, long timestamp, SessionData data, Provider provider) {
        ((NativeComponent) provider.get()).openSession(sessionId, rootDir, timestamp, data);
    }

    @Override
    public SessionFiles getSessionFiles(String sessionId) {
        // The reference is read once so that the null check and the call use the same instance.
        NativeComponent nativeComponent = this.nativeComponent.get();
        return nativeComponent == null ? EMPTY_FILES : nativeComponent.getSessionFiles(sessionId);
    }

    @Override
    public boolean hasCrashData() {
        NativeComponent nativeComponent = this.nativeComponent.get();
        return nativeComponent != null && nativeComponent.hasCrashData();
    }

    @Override
    public void openSession(String sessionId, String rootDir, long timestamp, SessionData sessionData) {
        Logger.getLogger().info("Deferring native open session: " + sessionId);
        // Instead of reading the reference, this queues its own whenAvailable callback, so a
        // session opened before the component exists is still opened on it later.
        this.deferredComponent.whenAvailable(provider -> openNativeSession(sessionId, rootDir, timestamp, sessionData, provider));
    }

    @Override
    public boolean hasCrashDataForSession(String sessionId) {
        NativeComponent nativeComponent = this.nativeComponent.get();
        return nativeComponent != null && nativeComponent.hasCrashDataForSession(sessionId);
    }

    private static final class EmptySessionFiles implements SessionFiles {
        @Override public File getMinidumpFile() { return null; }
        @Override public File getBinaryImagesFile() { return null; }
        @Override public File getMetadataFile() { return null; }
        @Override public CrashReport.ExitInfo getExitInfo() { return null; }
        @Override public File getSessionFile() { return null; }
        @Override public File getAppFile() { return null; }
        @Override public File getDeviceFile() { return null; }
    }
}
