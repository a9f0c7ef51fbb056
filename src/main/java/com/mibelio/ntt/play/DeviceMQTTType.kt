/*
 * String constants naming the device MQTT content types (English, guoxue, story, music, plan,
 * subscribe, Baidu pan) plus a record album home code.
 */
package com.mibelio.ntt.play

object DeviceMQTTType {
    const val ENGLISH_MQTT: String = "EnglishMqtt"//英语
    const val CHINESE_MQTT: String = "ChineseMqtt"//国学
    const val STORY_MQTT: String = "StoryMqtt"//故事
    const val MUSIC_MQTT: String = "MusicMqtt"//音乐
    const val SHARED_PLAN_MQTT: String = "SharedPlanMqtt"//计划
    const val SUBSCRIBE_MQTT: String = "SubscribeMqtt"//订阅
    const val BAIDU_PAN_MQTT: String = "BaiDuPanMqtt"//百度网盘
    const val RECORD_ALBUM_HOME: String = "RecordAlbumHome"//录音相册
}
