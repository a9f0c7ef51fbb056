/*
 * Collects integer result codes as constants. The codes in the 4xx and 5xx range mirror HTTP
 * statuses. The values 10000 and above, 100000 and 999 lie outside the three-digit HTTP range, so
 * they are codes of this app's own rather than server statuses.
 */
package com.mibelio.ntt.net.http;

/**
 * HTTP错误码
 */

public class HttpCode {
    // 客户端协议错误
    public static final int BAD_REQUEST = 400; // 请求无效
    public static final int UNAUTHORIZED = 401; // 未授权
    public static final int FORBIDDEN = 403; // 禁止访问
    public static final int NOT_FOUND = 404; // 请求资源找不到
    public static final int METHOD_NOT_ALLOWED = 405; // 请求语法错误,定义的请求方法未被支持
    public static final int REQUEST_TIMEOUT = 408; // 客户端请求超时
    // 服务端返回错误
    public static final int INTERNAL_SERVER_ERROR = 500; // 服务器内部错误
    public static final int BAD_GATEWAY = 502; // 网关错误
    public static final int SERVICE_UNAVAILABLE = 503; // 服务不可用
    /**
     * 512 and 555 are not registered HTTP statuses; their meaning here (maintenance, forced app
     * upgrade) is given only by this table.
     */
    public static final int SERVICE_MAINTENANCE = 512; // 服务维护
    public static final int SERVICE_FORCE_UPGRADE = 555; // 强制更新APP
    public static final int GATEWAY_TIMEOUT = 504; // 网关超时
    /**
     * Used as it stands; 100000 lies outside both the HTTP range and the 10000–10006 block of
     * local errors.
     */
    public static final int UNKOWN_HOST_ERROR = 100000; //没有网络，或者无法连接网络
    public static final int CONFLICT = 409; // 操作冲突
    public static final int PRECONDITION_FAILED = 412; // 参数错误
    public static final int CODE_SUCCESS = 200; // 请求成功
    public static final int COMMON_ERROR = 999; // 通用错误
    public static final int UNKNOWN_ERROR = 10000; // 未知错误
    public static final int PARSE_ERROR = 10001; // 解析错误
    public static final int NETWORK_ERROR = 10002; // 网络错误
    public static final int HTTP_ERROR = 10003; // 协议出错
    public static final int SSL_ERROR = 10005; // 证书出错
    public static final int TIMEOUT_ERROR = 10006; // 连接超时
}
