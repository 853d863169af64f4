package app.callback;

/**
 * This interface is used to get callback on response of web api
 */

public interface ResponseListener {

    /**
     * Method is used to handle response, if response have no error
     * @param requestTag Identity that is used to identify request
     * @param requestMessage Message of response
     * @param responseObject Response data
     */
    public void onResponseSuccess(String requestTag, String requestMessage, Object responseObject);

    /**
     * Method is used to handle response, if response have error
     * @param errorTag Identity that is used to identify request
     * @param errorMessage Message of response
     * @param throwable Exception
     */
    public void onResponseError(String errorTag, String errorMessage , Object throwable);
}
