/*
 * Gson target for the errMsg field of an error response body.
 */
package com.renronix.youcarjg.http;

/**
 * 406、502、503 时 errorBody 中的错误信息
 */
public class ErrorBodyDTO {
    private String errMsg;

    public String getErrMsg() {
        return errMsg;
    }
}
