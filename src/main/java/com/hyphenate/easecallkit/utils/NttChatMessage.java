package com.hyphenate.easecallkit.utils;

/**
 * Callbacks supplied by the host app and registered through NttChatMessageUtils.setMessage.
 * HttpManage reads the domain, token and user agent from here for every request, and joins the
 * domain directly to paths that start with "/".
 */
public interface NttChatMessage {

    /**
     * @return 用户token（用于请求头 Authorization）
     */
    String getUserToken();

    /**
     * @return 获取域名（用于请求自己后端接口）
     */
    String getDomainName();

    /**
     * Sent as the User-Agent header on every HttpManage request.
     */
    String getUserAgent();

    String getMyName();

    String getMyAvatar();

    /**
     * @param userName sdk 获取到的环信id
     * @return 是否是我
     */

    boolean isIUserName(String userName);

    /**
     * @param userName 当前环信id
     * @return 获取用户名称
     */
    String getUserNickname(String userName);

    /**
     * @param userName 当前环信id
     * @return 用户头像
     */
    String getUserIcon(String userName);

    /**
     * @param toUserId 接收消息的用户id
     */
    void sendLocationReceive(String toUserId);

    /**
     * 实时地址。
     *
     * @param conversationId conversationId
     * @param lng            经度
     * @param lat            纬度
     * @param content        地址
     * @param userId         用户id
     * @param name           用户名称
     * @param pic            用户头像
     */
    void sendRealTimeLocation(String conversationId, double lng,double lat, String content, String userId,String name, String pic);

    /**
     * 实时地址。
     * 进入地图界面
     *
     * @param conversationId conversationId
     * @param isGroup        是否是群聊
     */
    void sendRealTimeLocationEnter(String conversationId, boolean isGroup);

    /**
     * 实时地址。
     * 退出地图界面
     *
     * @param conversationId conversationId
     * @param isGroup        是否是群聊
     */
    void sendRealTimeLocationExit(String conversationId, boolean isGroup);



}
