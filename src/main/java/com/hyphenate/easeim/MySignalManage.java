/*
 * Keeps one shared instance that links the host app's ModuleBridgingInterface to the call kit.
 * Creating it registers an NttChatInterfaceMessage with NttChatMessageUtils, and setModule stores
 * the bridge and passes it to that object. init must run before getInstance returns non-null.
 */
package com.hyphenate.easeim;

import com.hyphenate.easecallkit.utils.NttChatMessageUtils;

public class MySignalManage {
    private static MySignalManage instance;
    public static void init() {
        if (instance == null) {
            synchronized (MySignalManage.class) {
                if (instance == null) {
                    instance = new MySignalManage();
                }
            }
        }
    }

    public static MySignalManage getInstance() {
        return instance;
    }
    private MySignalManage() {
        NttChatMessageUtils.getInstance().setMessage(interfaceMessage);
    }

    private ModuleBridgingInterface module;
    /**
     * Field initializers run before the constructor body, so this object already exists when the
     * constructor registers it.
     */
    private final NttChatInterfaceMessage interfaceMessage = new NttChatInterfaceMessage();
    public ModuleBridgingInterface getModule() {
        return module;
    }

    public void setModule(ModuleBridgingInterface module) {
        this.module = module;
        if (interfaceMessage != null) {
            interfaceMessage.setModule(module);
        }
    }
}
