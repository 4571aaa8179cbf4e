package com.brasano.common.base;

/**
 * 逻辑层公共接口
 */
public interface IBasePresenter {
}
