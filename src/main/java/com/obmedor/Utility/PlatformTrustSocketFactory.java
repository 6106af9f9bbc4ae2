package com.obmedor.Utility;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * @fileoverview this class is used to create secure ssl which can be used for https network interactions
 * 
 */

public class PlatformTrustSocketFactory extends SSLSocketFactory
{

	/**
	 * Built as a field initializer, so a missing TLS provider fails the constructor with
	 * NoSuchAlgorithmException.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public PlatformTrustSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException
	{
		super(truststore);

		TrustManager tm = new PlatformTrustManager(this);
		// Null key managers and random source make SSLContext use its defaults; peer certificates
		// are checked only by the manager built here.
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	/**
	 * Sockets come from sslContext, so PlatformTrustManager checks peers, not the truststore given to
	 * super.
	 */
	@Override
	public Socket createSocket() throws IOException
	{
		return sslContext.getSocketFactory().createSocket();

	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException
	{
		// The layered path (a tunnel through a proxy) checks the host name as the plain path does.
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host,
				port, autoClose);
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}
