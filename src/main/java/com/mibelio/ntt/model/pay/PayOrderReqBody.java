/*
 * Request body pairing a payment channel with a product id, both marked with Gson's @Expose for
 * serialization.
 */
package com.mibelio.ntt.model.pay;

import com.google.gson.annotations.Expose;

public class PayOrderReqBody {
	@Expose
	private String payChannel;
	@Expose
	private String productId;

	public PayOrderReqBody() {
	}

	/**
	 * Sets both fields at once, whereas the no-argument constructor leaves both null.
	 */
	public PayOrderReqBody(String channel, String pId) {
		payChannel = channel;
		productId = pId;
	}

	public String getPayChannel() {
		return payChannel;
	}

	public String getProductId() {
		return productId;
	}

	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

}
