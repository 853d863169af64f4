package app.model;

/**
 * Error passed to a ResponseListener when a task could not even build its request. It carries
 * only the error code, such as SyratixConstants.ERROR_NULL.
 */
public class ErrorResponse {

    private int errorCode;

    public ErrorResponse(int errorCode) {
        this.errorCode = errorCode;
    }
}
