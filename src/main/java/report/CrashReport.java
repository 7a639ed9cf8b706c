/*
 * Groups the crash-report types as nested classes under a holder that cannot be instantiated.
 * ProcessDetails is immutable and is made only through its Builder: set the fields on the Builder,
 * then build() copies them across in one step. Fields left unset keep Java defaults: a null name,
 * zero pid and importance, and a false default flag.
 */
package report;

/**
 * Parts of a crash report: how the process exited, and the details of each app process.
 */
public final class CrashReport {

    /**
     * Private so CrashReport serves only as a namespace for its nested types.
     */
    private CrashReport() {
    }

    /** How and why the app's process last exited. */
    public static final class ExitInfo {
    }

    public static final class Session {
        public static final class Event {
            public static final class Application {

                /** One running process of the app. */
                public static final class ProcessDetails {
                    private final String processName;
                    private final int pid;
                    private final int importance;
                    private final boolean defaultProcess;

                    /**
                     * Private, so the Builder is the only way to create one. Because the values
                     * are copied here, later setter calls on the same Builder do not reach a
                     * ProcessDetails that was already built.
                     */
                    private ProcessDetails(Builder builder) {
                        this.processName = builder.processName;
                        this.pid = builder.pid;
                        this.importance = builder.importance;
                        this.defaultProcess = builder.defaultProcess;
                    }

                    public static Builder builder() {
                        return new Builder();
                    }

                    public final int getPid() {
                        return this.pid;
                    }

                    /**
                     * Example: name "main", pid 42, importance 100 and default true give
                     * ProcessDetails(processName=main, pid=42, importance=100,
                     * defaultProcess=true).
                     */
                    public String toString() {
                        return "ProcessDetails(processName=" + this.processName + ", pid=" + this.pid
                                + ", importance=" + this.importance + ", defaultProcess=" + this.defaultProcess + ')';
                    }

                    /**
                     * Each setter returns this so calls can chain. One Builder can produce several
                     * ProcessDetails, each holding the values present at its own build() call.
                     */
                    public static final class Builder {
                        private String processName;
                        private int pid;
                        private int importance;
                        private boolean defaultProcess;

                        public final Builder setProcessName(String processName) {
                            this.processName = processName;
                            return this;
                        }

                        public final Builder setPid(int pid) {
                            this.pid = pid;
                            return this;
                        }

                        public final Builder setImportance(int importance) {
                            this.importance = importance;
                            return this;
                        }

                        public final Builder setDefaultProcess(boolean defaultProcess) {
                            this.defaultProcess = defaultProcess;
                            return this;
                        }

                        public final ProcessDetails build() {
                            return new ProcessDetails(this);
                        }
                    }
                }
            }
        }
    }
}
