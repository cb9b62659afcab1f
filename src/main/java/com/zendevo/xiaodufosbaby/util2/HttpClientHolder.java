package com.zendevo.xiaodufosbaby.util2;

import com.zendevo.xiaodufosbaby.net.TlsSocketFactory;
import com.zendevo.xiaodufosbaby.util.FosLog;

import java.security.KeyStore;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * The one HttpClient of the app, built on first use. It trusts the platform's CA certificates,
 * checks the host name against the certificate and keeps idle connections for 20 s.
 */
public class HttpClientHolder {

	private static DefaultHttpClient httpClient = null;

	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			try {
				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				trustStore.load(null, null);
				SSLSocketFactory sslFactory = new TlsSocketFactory(trustStore);
				sslFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

				HttpParams params = new BasicHttpParams();
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
				HttpConnectionParams.setConnectionTimeout(params, 10000);
				HttpConnectionParams.setSoTimeout(params, 20000);
				// Some callers never read the body of a reply they do not need, which keeps its
				// connection leased, so the pool is larger than the default 2 per host.
				ConnManagerParams.setMaxTotalConnections(params, 100);
				ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(50));

				SchemeRegistry registry = new SchemeRegistry();
				registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
				registry.register(new Scheme("https", sslFactory, 443));

				httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
				httpClient.setKeepAliveStrategy(new KeepAlive20sStrategy());
			} catch (Exception e) {
				// Without the TLS factory the client still works for plain http.
				httpClient = new DefaultHttpClient();
			}
		}
		return httpClient;
	}

	public static HttpClient getClient() {
		return getHttpClient();
	}

	/**
	 * GET of a plain URL (the camera's CGI); the body, or null on any error.
	 */
	public static byte[] getBytes(String url) {
		try {
			HttpResponse response = getHttpClient().execute(new HttpGet(url));
			byte[] body = EntityUtils.toByteArray(response.getEntity());
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return body;
			}
		} catch (Exception e) {
			FosLog.error("HttpClientHolder", "getBytes Exception:" + e.getMessage());
		}
		return null;
	}
}
