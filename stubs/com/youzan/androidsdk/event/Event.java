// Part of the shop SDK stand-in: what every shop browser event has in common.
package com.youzan.androidsdk.event;

public abstract class Event {
}
