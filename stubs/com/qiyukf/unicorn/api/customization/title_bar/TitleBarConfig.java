// Stand-in for the customer-service SDK's TitleBarConfig: the look of its chat page's title bar.
package com.qiyukf.unicorn.api.customization.title_bar;

public class TitleBarConfig {
    public int titleBarRightHumanBtnBack;
}
