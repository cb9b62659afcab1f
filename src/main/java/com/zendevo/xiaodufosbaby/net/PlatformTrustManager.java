/*
 * Checks certificates by passing every client check, server check and accepted-issuer query
 * unchanged to the platform's default X509 trust manager, which is built over the system CA store
 * when the object is constructed.
 */
package com.zendevo.xiaodufosbaby.net;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

 class PlatformTrustManager implements X509TrustManager{


	final TlsSocketFactory factory;
	/** the platform's trust manager over its installed CA certificates; every check goes to it */
	private final X509TrustManager platform;
	
	PlatformTrustManager(TlsSocketFactory factory) throws NoSuchAlgorithmException, KeyStoreException{
		this.factory = factory;
		TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the platform's default trust store.
		trustFactory.init((KeyStore) null);
		// The cast assumes the first manager is an X509TrustManager; if it is not, the constructor
		// throws ClassCastException.
		this.platform = (X509TrustManager) trustFactory.getTrustManagers()[0];
	}
	
	 @Override
     public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
             platform.checkClientTrusted(chain, authType);
     }
     @Override
     public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
             platform.checkServerTrusted(chain, authType);
     }
     @Override
     public X509Certificate[] getAcceptedIssuers() {
             return platform.getAcceptedIssuers();
     }
     
 }
