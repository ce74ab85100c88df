/*
 * Holds the order id read from an order server reply that created the order.
 */
package com.peltetra.framework;

public class GetOrderIdCallbackDataInfo {
	public String orderId;
}
