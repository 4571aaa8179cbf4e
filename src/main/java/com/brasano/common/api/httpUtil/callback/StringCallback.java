/*
 * Result callback for BaseModel.request; onFail gets an empty code when no response was parsed.
 */
package com.brasano.common.api.httpUtil.callback;

/**
 * 请求回调，在主线程执行。成功时收到 ResponseBean，其 data 的类型取自回调的 handleSuccess 参数
 */
public abstract class StringCallback {
    public abstract void onSuccess(Object object);

    public abstract void onFail(String code, String msg);
}
