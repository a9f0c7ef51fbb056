// Stand-in for the firmware-update library's BleScanMessage: what a scan learnt of a device. The
// stand-in library does not scan, so it makes none.
package com.jieli.jl_bt_ota.model;

public class BleScanMessage {
}
