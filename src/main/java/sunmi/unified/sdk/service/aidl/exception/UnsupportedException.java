/*
 * Mirrors ServerException for unsupported operations: parse wraps a throwable or, for an
 * UnsupportedOperationException cause, keeps only its message.
 */
package sunmi.unified.sdk.service.aidl.exception;

public class UnsupportedException extends UnifiedException {

    public static UnsupportedException parse(Throwable exception) {
        Throwable cause = exception.getCause();
        if (cause == null) return new UnsupportedException(exception);
        if (cause instanceof UnsupportedOperationException) return new UnsupportedException(cause.getMessage());
        return new UnsupportedException(cause);
    }

    public UnsupportedException() {
    }

    public UnsupportedException(String message) {
        super(message);
    }

    public UnsupportedException(Throwable cause) {
        // Uses the cause's message directly; super(cause) alone would use cause.toString().
        super(cause.getMessage(), cause);
    }
}
