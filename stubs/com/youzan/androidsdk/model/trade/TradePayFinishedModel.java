// Stand-in for the shop SDK's TradePayFinishedModel: the outcome of a payment. The stand-in takes
// no payments, so it never reports one.
package com.youzan.androidsdk.model.trade;

public class TradePayFinishedModel {
}
