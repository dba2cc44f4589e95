/*
 * Builds a TLS context whose trust managers come from the given keystore and routes both socket
 * factory methods through it. New sockets and sockets layered over an existing connection
 * therefore accept exactly the server certificates that keystore trusts.
 */
package com.renralin.http;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * https 连接用的 SSLSocketFactory，信任给定 KeyStore 中的证书
 */
public class SSLSocketFactoryEx extends SSLSocketFactory {
	/**
	 * Field initialisers run right after super(truststore) returns, so the context exists before
	 * the constructor body initialises it.
	 */
	private final SSLContext sslContext = SSLContext.getInstance(TLS);

	public SSLSocketFactoryEx(KeyStore truststore, char[] password) throws NoSuchAlgorithmException,
			KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(truststore);
		// Null key managers send no client certificate; null randomness takes the default source.
		sslContext.init(null, tmf.getTrustManagers(), null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}
}
