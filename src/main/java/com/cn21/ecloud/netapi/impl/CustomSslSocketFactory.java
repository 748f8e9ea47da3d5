/*
 * Apache HttpClient SSL socket factory whose sockets come from its own TLS SSLContext instead of
 * the parent's. That context is set up with a single TrustAllManager built with this factory, and
 * with the default key managers and random source.
 */
package com.cn21.ecloud.netapi.impl;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 加密连接工厂: 证书交给 TrustAllManager 校验 (它用系统默认的校验器).
 */
@SuppressWarnings("deprecation")
class CustomSslSocketFactory extends SSLSocketFactory {
	private final SSLContext mSslContext = SSLContext.getInstance("TLS");

	CustomSslSocketFactory(KeyStore trustStore)
			throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(trustStore);
		mSslContext.init(null, new TrustManager[] { new TrustAllManager(this) }, null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// Layered form: wraps an already connected socket in TLS for the given host and port.
		return mSslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		return mSslContext.getSocketFactory().createSocket();
	}
}
