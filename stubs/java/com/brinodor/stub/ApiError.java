package com.brinodor.stub;

/**
 * Stands in for the shop server (not available): a refused request. The server answers it with
 * the given code ("1" bad request / rule broken, "401" no session) and the Chinese message the
 * app shows as a toast.
 */
public class ApiError extends RuntimeException {

    private final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }

    public static ApiError bad(String message) {
        return new ApiError("1", message);
    }

    public String getCode() {
        return code;
    }
}
