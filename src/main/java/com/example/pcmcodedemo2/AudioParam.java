/*
 * Plain data holder grouping a type code with frequency band, channel and sample-bit settings.
 */
package com.example.pcmcodedemo2;

public class AudioParam {
    public int type;
    public int mFrequency; // 编码频段
    public int mChannel;// 单双通道
    public int mSampBit;// 8bit/16bit
}
