// Part of the IM kit stand-in: asked for the permissions the input menu lacks (the microphone);
// without a listener the menu asks the system itself.
package com.hyphenate.easeui.modules.chat.interfaces;

public interface OnPermissionListener {
    void onRequestPermissions(String[] permissions);
}
