package com.bralanor.tracker.plugins.strategy;

import android.view.View;

/**
 * 描述：基础的数据策略
 */
public abstract class DataStrategy {

    /**
     * 用以获取页面自定义数据
     */
    public abstract Object fetchTargetData(View view);
}
