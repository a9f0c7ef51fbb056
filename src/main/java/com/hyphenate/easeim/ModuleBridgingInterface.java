package com.hyphenate.easeim;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import java.util.List;
import java.util.Map;

/**
 * 通讯模块桥接接口
 */
public interface ModuleBridgingInterface {
    /**
     * 获取UA
     * */
    String getUserAgent();
    /**
     * 获取Token
     * */
    String getUserToken();
    /**
     * 获取域名
     * */
    String getDomainName();
    /**
     * 暂停call模块手机信号的一些操作
     * 注意：当你跳转到其他模块时需要调用这个方法，以防控冲突
     * */
    void controlPause();
    /**
     * 获取生成的匿名用户头像
     * */
    String getUserAvatar();
    /**
     * 获取生成的匿名用户的名字
     * */
    String getUserName();
    /**
     * 是否是主服务
     * */
    boolean isMainServer();
    /**
     * 获取孩子名字list
     * */
    List<String> getBabyNames();
    /**
     * 获取正确的图标
     * */
    int getBabyCallIcon();
    /**
     * 获取匿名用户的时间显示
     * @param timeStr 请求的时间
     * */
    String getTimeString(String timeStr);
    /**
     * 获取图片
     * @param color 颜色
     * @param radius 弧度
     * */
    GradientDrawable getDrawable(float[] radius, int color);
    /**
     * 获取图片
     * @param radius 弧度
     * @param color 颜色
     * */
    GradientDrawable getDrawable(int radius, int color);
    /**
     * 器械左间隔的圆环样式
     * @param radius 弧度
     * @param color 颜色
     * @param strokeWidth 圆环宽度
     * */
    GradientDrawable getGradientDrawableOnlyStroke(int radius, int color, int strokeWidth);
    /**
     * 请求环信Token登录
     * */
    void loginHxToken();
    /**
     * 是否是高端卡
     * */
    boolean isHighSw(String systemSwitch);

    /**
     * 显示必看
     *
     * @param title 标题
     * @param message 内容
     * @param isShowClose 是否显示关闭按钮
     * @param closeText 左侧按钮文本显示内容
     * @param closeParam 左侧按钮被点击的数据内容
     * @param confirmText 右侧按钮文本显示内容
     * @param confirmParam 右侧按钮被点击的数据内容
     * */
   void showDialog(Context context, String title, String message, boolean isShowClose, String closeText, Map<String,Object> closeParam,String confirmText,Map<String,Object> confirmParam);
}
