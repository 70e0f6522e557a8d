/*
 * Supplies auto-filled parameters for router method calls. provideParam wraps the postcard in a
 * JsCallContext and acts only on the method name "currentorderid". For that method it adds the
 * first cached order's id under "orderId" and marks the call handled.
 */
package com.telsalia.ilife.plugin.trip.carservice.api;

import com.telsalia.ilife.common.service.entities.SimpleOrderEntity;
import com.telsalia.router.RouterPath;
import com.telsalia.router.autofillparam.IParamProvider;
import com.telsalia.router.autofillparam.MethodPostcard;

import java.util.ArrayList;

import unnamed.OrderCache;
import unnamed.JsCallContext;

@RouterPath
public class NetcarParamProvider implements IParamProvider {


	@Override
	public void provideParam(MethodPostcard postcard) {
		JsCallContext context = new JsCallContext(postcard);
		// Comparing with the literal first keeps a null method name from throwing.
		if("currentorderid".equals(context.getMethodName())){
			putOrderId(context);
			// The call is marked handled even when putOrderId found no order and added nothing.
			context.setHandled(true);
		}

	}

	private void putOrderId(JsCallContext context) {
		ArrayList<SimpleOrderEntity> orderList = OrderCache.getInstance().getOrderList();
		// With a null or empty cache no "orderId" entry is added; otherwise only the first order
		// in the list is used.
		if (orderList != null && orderList.size() > 0) {
			context.getParams().put("orderId", orderList.get(0).basicOrder.orderId);
		}
	}

}
