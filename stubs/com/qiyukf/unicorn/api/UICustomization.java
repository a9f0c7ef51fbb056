// Stand-in for the customer-service SDK's UICustomization: the look of its chat page.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public boolean titleCenter;
    public String leftAvatar;
    public int msgItemBackgroundLeft;
    public int msgItemBackgroundRight;
    public int msgRobotItemBackgroundLeft;
    public int msgRobotItemBackgroundRight;
}
