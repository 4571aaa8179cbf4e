/*
 * Implemented by BaseActivity and BaseLazyFragment; presenters drive loading and messages.
 */
package com.brasano.common.base;

/**
 * 视图层公共接口
 */
public interface IBaseView {
    void showLoading();

    void hideLoading();

    /**
     * 服务器返回失败时的代码与提示
     */
    void showMessage(String code, String message);
}
