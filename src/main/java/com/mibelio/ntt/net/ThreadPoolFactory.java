/*
 * Lazily creates two separate shared ThreadPoolProxy instances, one returned for LAN work and one
 * for MQTT work, each built with the arguments 5, 5 and 3000.
 */
package com.mibelio.ntt.net;

public class ThreadPoolFactory {

    private static ThreadPoolProxy mLanThreadPoolProxy;
    private static ThreadPoolProxy mMqttThreadPoolProxy;

    public static ThreadPoolProxy getLanThreadPoolProxy() {
        // The second null check inside the class lock stops a thread that waited on the lock from
        // creating another proxy after the first thread has set it.
        if (mLanThreadPoolProxy == null) {
            synchronized (ThreadPoolFactory.class) {
                if (mLanThreadPoolProxy == null) {
                    mLanThreadPoolProxy = new ThreadPoolProxy(5, 5, 3000);
                }
            }
        }
        return mLanThreadPoolProxy;
    }

    public static ThreadPoolProxy getMqttThreadPoolProxy() {
        if (mMqttThreadPoolProxy == null) {
            synchronized (ThreadPoolFactory.class) {
                if (mMqttThreadPoolProxy == null) {
                    mMqttThreadPoolProxy = new ThreadPoolProxy(5, 5, 3000);
                }
            }
        }
        return mMqttThreadPoolProxy;
    }

}
