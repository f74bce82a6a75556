/*
 * Builds ServerException instances, converting a throwable by wrapping it or by keeping only its
 * message.
 */
package sunmi.unified.sdk.service.aidl.exception;

/**
 * AIDL 服务端发生的异常
 */
public class ServerException extends UnifiedException {

    public static ServerException parse(Throwable exception) {
        Throwable cause = exception.getCause();
        if (cause == null) return new ServerException(exception);
        // UnifiedException subclasses land here too, since they extend
        // UnsupportedOperationException; only their message survives, not their cause chain.
        if (cause instanceof UnsupportedOperationException) return new ServerException(cause.getMessage());
        return new ServerException(cause);
    }

    public ServerException() {
    }

    public ServerException(String message) {
        super(message);
    }

    /**
     * Reuses the cause's message, not its toString().
     */
    public ServerException(Throwable cause) {
        super(cause.getMessage(), cause);
    }

}
