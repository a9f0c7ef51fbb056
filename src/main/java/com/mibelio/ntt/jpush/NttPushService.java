package com.mibelio.ntt.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义 JCommonService
 */
public class NttPushService extends JCommonService
{

}
