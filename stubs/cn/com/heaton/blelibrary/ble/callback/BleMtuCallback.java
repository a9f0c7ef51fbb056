// Stand-in for the BLE library's MTU callback.
package cn.com.heaton.blelibrary.ble.callback;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public abstract class BleMtuCallback<T extends BleDevice> {
    public void onMtuChanged(T device, int mtu, int status) {
    }
}
