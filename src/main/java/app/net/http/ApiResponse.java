package app.net.http;

/**
 * The result of a CallExecutor request: the parsed body, or null when the request failed.
 */
public class ApiResponse<T> {
    public T result;

    public ApiResponse(T result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return result != null;
    }
}
