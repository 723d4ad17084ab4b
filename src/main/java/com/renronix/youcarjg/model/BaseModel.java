/*
 * Response envelope filled by Gson. Subclasses fix T to their payload type, and fields absent from
 * the JSON stay null or zero.
 */
package com.renronix.youcarjg.model;

/**
 * 接口返回的公共结构：{"code":1,"msg":"...","data":...}
 */
public class BaseModel<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
