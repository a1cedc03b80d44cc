// Stand-in for the device-probe helpers (no artifact): a value that could not be read.
package atd.tasks;

public class ProbeException extends Exception {
    public enum FailureReason { UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED }

    public final FailureReason reason;

    public ProbeException(FailureReason reason, Throwable cause) {
        super(reason.name(), cause);
        this.reason = reason;
    }
}
