// Stand-in for the shopping-app SDK's KeplerAttachParameter: extra data sent with a page.
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
