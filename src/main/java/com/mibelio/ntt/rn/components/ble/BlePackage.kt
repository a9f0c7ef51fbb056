/*
 * Registers BleModule with React Native so JS can call it. The package supplies no native views,
 * so createViewManagers returns an empty list.
 */
package com.mibelio.ntt.rn.components.ble

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class BlePackage : ReactPackage {
    /**
     * A new BleModule is built for each React context passed in.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        return mutableListOf(
            BleModule(reactContext)
        )
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        return mutableListOf()
    }

}
