/*
 * Carries one request's outcome: a status code, the HTTP status, any thrown error and the parsed
 * data.
 */
package app.net;

public class ApiResult<T> {

    // 0-success ;-1 exception; -2 exception(404,500,etc)
    public int code = 0;
    public int httpCode = 200;
    public Throwable error;
    public  T data;

    public ApiResult(int code) {
        this.code = code;
    }

    /**
     * Leaves code 0 and httpCode 200, so wrapping data marks success.
     */
    public ApiResult(T data) {
        this.data = data;
    }
    public ApiResult(int code, int httpCode) {
        this(code, httpCode,  null);
    }

    public ApiResult(int code, int httpCode, Throwable error) {
        this.code = code;
        this.httpCode = httpCode;
        this.error = error;
    }

    @Override
    public String toString() {

        return "";

    }


}
