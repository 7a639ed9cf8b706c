package app.crash;

import java.io.File;

import report.CrashReport;

/**
 * The files a native crash left for one session, and its exit info.
 */
public interface SessionFiles {
    File getMinidumpFile();

    File getBinaryImagesFile();

    File getMetadataFile();

    CrashReport.ExitInfo getExitInfo();

    File getSessionFile();

    File getAppFile();

    File getDeviceFile();
}
