/*
 * Base presenter holding its view and a BaseModel of its own for network requests.
 */
package com.brasano.common.base;

/**
 * 持有视图与网络模型
 */
public class BasePresenter<V extends IBaseView> implements IBasePresenter {
    protected V view;
    protected BaseModel model;

    public BasePresenter(V view) {
        this.view = view;
        this.model = new BaseModel();
    }
}
