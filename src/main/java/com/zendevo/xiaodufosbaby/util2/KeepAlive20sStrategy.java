/*
 * Keep-alive strategy for the Apache HTTP client that calls the default header-based duration,
 * then discards it and always keeps connections for 20 seconds.
 */
package com.zendevo.xiaodufosbaby.util2;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

class KeepAlive20sStrategy extends DefaultConnectionKeepAliveStrategy
{

	@Override
	public long getKeepAliveDuration(HttpResponse response, HttpContext context)
	{
		super.getKeepAliveDuration(response, context);

		// Always keep connections alive for 20 seconds
		return 20000L;
	}

}
