package standin.backend;

/*
 * Stand-in for the app's back end: a refused request. On a bare route it becomes that HTTP status
 * with the body {"error": code, "detail": message}; on an enveloped route an HTTP 200 whose body
 * is {"code": code, "message": message}, as the app's ErrorHelper reads them.
 */
final class ApiException extends RuntimeException {

    final int code;

    ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
