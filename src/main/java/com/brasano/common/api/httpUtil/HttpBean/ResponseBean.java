/*
 * Holds the parsed server envelope; Gson fills the fields in BaseModel, and BaseModel.deliver
 * treats code "0001" as success.
 */
package com.brasano.common.api.httpUtil.HttpBean;

/**
 * 服务器统一返回格式 {code, message, data}
 */
public class ResponseBean<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
