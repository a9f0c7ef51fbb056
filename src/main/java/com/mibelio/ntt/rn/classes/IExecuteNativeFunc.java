package com.mibelio.ntt.rn.classes;

import com.facebook.react.bridge.Callback;

import java.util.Map;

/**
 * Implementations receive the JS parameter map and may reply through callback.
 */
public interface IExecuteNativeFunc {
    /**
     * 执行接口
     * @param map 传递的参数
     * @param callback 为了业务不耦合 回调可以传递给业务层 让业务层执行消息传递  比如说跳转到原生页面之类的
     */
    void executeNativeFunc(Map<String,Object> map ,Callback callback);
}
