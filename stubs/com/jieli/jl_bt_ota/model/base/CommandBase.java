// Stand-in for the firmware-update library's CommandBase: a command the device sent on its own,
// as the text it sent.
package com.jieli.jl_bt_ota.model.base;

public class CommandBase {
    private final String text;

    public CommandBase(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
