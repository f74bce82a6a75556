/*
 * Unchecked base for the SDK's AIDL exceptions; its parse maps any throwable to an
 * UnsupportedException or a ServerException.
 */
package sunmi.unified.sdk.service.aidl.exception;

public class UnifiedException extends UnsupportedOperationException {

    /**
     * 递归取到最底层的异常，再按类型转换为 UnsupportedException 或 ServerException
     */
    public static UnifiedException parse(Throwable e) {
        if (e.getCause() != null) {
            // Example: a RuntimeException wrapping IllegalStateException("x") recurses to the
            // inner one, which has no cause, yielding ServerException "x".
            return parse(e.getCause());
        }
        if (e instanceof UnsupportedException) return UnsupportedException.parse(e);
        return ServerException.parse(e);
    }

    public UnifiedException() {
    }

    public UnifiedException(String message) {
        super(message);
    }

    public UnifiedException(String message, Throwable cause) {
        super(message, cause);
    }

    public UnifiedException(Throwable cause) {
        super(cause);
    }
}
