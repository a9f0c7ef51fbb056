// Stand-in for the customer-service SDK's YSFOptions: its settings and listeners.
package com.qiyukf.unicorn.api;

import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.customization.title_bar.TitleBarConfig;

/**
 * Plain public fields, each null until the caller sets it.
 */
public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public OnBotEventListener onBotEventListener;
    public QuickEntryListener quickEntryListener;
    public UICustomization uiCustomization;
    public OnMessageItemClickListener onMessageItemClickListener;
    public TitleBarConfig titleBarConfig;
}
