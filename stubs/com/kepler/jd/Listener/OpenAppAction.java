// Stand-in for the shopping-app SDK's OpenAppAction: how opening a link in the shopping app went.
// Status 4 means the shopping app is not there, so the link should open in a web page instead.
package com.kepler.jd.Listener;

public interface OpenAppAction {
    int STATUS_APP_NOT_INSTALLED = 4;

    void onStatus(int status);
}
