/*
 * Detects a shake from accelerometer readings. onShakeResume registers the listener at game rate
 * and onShakePause removes it, so the two must be paired with the owner's lifecycle. Readings
 * closer than 100 ms apart are skipped, the change from the previous reading is turned into a
 * speed, and three fast readings within about one second trigger onShake once.
 */
package com.mibelio.ntt.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测
 */
public class UtShakeListener implements SensorEventListener {

  private static final int SENSOR_VALUE = 19;
  private static final int SPEED_DEF = 2800; //速度阀值

  /**
   * Also the divisor in the speed formula, so changing it rescales the effective threshold too.
   */
  private int mIntelval = 100; //每次检测的间隔/毫秒
  private SensorManager mSensorManager; // 注册加速度传感器

  private OnShakeListener mOnShakeListener;

  private long lastTime;

  private float lastX;
  private float lastY;
  private float lastZ;
  private int mShakeCount;
  private long firstTime;

  public UtShakeListener(Context context) {
    mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
  }

  /**
   * 设置Listener
   *
   * @param listener
   */
  public void setOnShakeListener(OnShakeListener listener) {
    mOnShakeListener = listener;
  }

  // 重力感应开启
  public void onShakeResume() {
    if (mSensorManager != null) {
      mSensorManager.registerListener(this,
          mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
          SensorManager.SENSOR_DELAY_GAME);
    }
  }

  // 重力感应暂停
  public void onShakePause() {
    if (mSensorManager != null) {
      mSensorManager.unregisterListener(this);
    }
  }

  /**
   * 重力感应器感应获得变化数据
   */
  public void onSensorChanged(SensorEvent event) {
    int sensorType = event.sensor.getType();
    float[] values = event.values;
    if (sensorType == Sensor.TYPE_ACCELEROMETER) {
      // 现在检测时间
      long now = System.currentTimeMillis();
      if ((now - lastTime) < mIntelval) {
        return;
      }
      lastTime = now;
      // 重力感应器感应获得变化数据
      float x = values[0];
      float y = values[1];
      float z = values[2];
      // The speed is the length of the change vector divided by the interval times 10000: a
      // combined change of 30 gives 30 / 100 * 10000 = 3000, above the 2800 threshold, while the
      // first reading compares against 0 and resting gravity of about 9.8 gives only 980.
      float deltaX = x - lastX;
      float deltaY = y - lastY;
      float deltaZ = z - lastZ;
      // 赋值，下一次的变化基准
      lastX = x;
      lastY = y;
      lastZ = z;

      // 由三轴变化量求晃动速度
      double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / mIntelval
          * 10000;

      // 当速度到达阀值，并计次为3次就算有效操作！阀值可自设
      if (speed >= SPEED_DEF) {
        // 记录第一次有效操作时间
        if (mShakeCount == 0) {
          firstTime = System.currentTimeMillis();
        }

        mShakeCount += 1;

        // The count keeps rising past 3 until the reset, so onShake fires at most once per window.
        if (mShakeCount == 3) {
          // The baseline is zeroed only when a listener is set, so the next reading then compares
          // against 0.
          if (mOnShakeListener != null) {
            mOnShakeListener.onShake();
            // 重置变化基准
            lastX = 0;
            lastY = 0;
            lastZ = 0;
          }
        }
      }

      // 距第一次有效晃动超过1秒就重置计数
      if (firstTime != 0
          && (firstTime + 1000) < (System.currentTimeMillis())) {
        // firstTime is not cleared, so once the window has passed the count is reset on every
        // reading until a new fast reading starts a new window.
        mShakeCount = 0;
      }
    }
  }

  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  /**
   * 定义摇晃监听器
   */
  public interface OnShakeListener {
    void onShake();
  }

}
