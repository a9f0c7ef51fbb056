// Stand-in for the customer-service SDK's YSFUserInfo: who is asking, and what the agent sees of
// them (a JSON array of items).
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
