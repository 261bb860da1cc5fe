package com.solnoro.test;

/**
 * 简单回调
 **/
public interface Callback {
    /**
     * 成功的情况
     *
     * @param body 结果文本
     */
    void onSuccess(String body);

    /**
     * 发生了异常
     *
     * @param ex 异常对象
     */
    void onError(Exception ex);
}
