package com.mibelio.ntt.play.model

/**
 * 字幕文件的状态
 */
enum class LyricFileStatus {
    // 尚未开始检查
    NONE,
    // 检查完成-一切正常
    NORMAL,
    // 正在检查
    CHECKING,
    // 检查通过
    CHECKED,
    // 检查驳回
    REJECT

}
