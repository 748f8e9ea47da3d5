/*
 * Chooses a socket factory for an MQTT server URI by its scheme. validateURI classifies the URI,
 * and getSocketFactory switches on the result. An "ssl" URI gets a wrapper around the factory
 * built by Paho's SSLSocketFactoryFactory from the connect options' SSL properties. A "tcp" URI
 * gets a wrapper around the platform default factory. Both wrappers delegate socket creation and
 * then apply soTimeout as the socket read timeout in milliseconds. A "local" URI, or a failure to
 * create the SSL factory, yields null, so callers must handle a null factory.
 */
package com.cn21.push;

import com.cn21.android.util.DLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Properties;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;
import org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory;

public class MySocketFactoryStore {
	
	/**
	 * These three codes are the only values validateURI returns.
	 */
	public static final int URI_TYPE_TCP = 1;
	public static final int URI_TYPE_SSL = 2;
	public static final int URI_TYPE_LOCAL = 3;

	/**
	 * socket 工厂
	 * @param soTimeout
	 * @param serverURI
	 * @param options
	 * @return
	 */
	public static SocketFactory getSocketFactory(final int soTimeout, String serverURI, MqttConnectOptions options){
		SocketFactory socketFactory = null;
		
		// An invalid URI makes validateURI throw IllegalArgumentException, which passes straight
		// out of this method.
		int serverURIType = validateURI(serverURI);
		
		DLog.d("MqttTag", "serverURIType : " + serverURIType);
		
		switch (serverURIType) {
		case URI_TYPE_SSL:
			SSLSocketFactoryFactory factoryFactory = new SSLSocketFactoryFactory();
			
			Properties sslClientProps = options.getSSLProperties();
			// initialize is called only when SSL properties are present; both calls pass a null
			// configuration identifier.
			if (null != sslClientProps)
				factoryFactory.initialize(sslClientProps, null);
			try {
				final SSLSocketFactory sslFactory = factoryFactory.createSocketFactory(null);
				// The wrapper forwards each overload to the real factory and sets the timeout on
				// the returned socket. The no-argument createSocket is not overridden, so it keeps
				// SocketFactory's default behaviour of throwing SocketException.
				socketFactory = new SSLSocketFactory(){
					
					SSLSocketFactory mSocketFactory = sslFactory;
					
					@Override
					public String[] getDefaultCipherSuites() {
						return mSocketFactory.getDefaultCipherSuites();
					}
					
					@Override
					public String[] getSupportedCipherSuites() {
						return mSocketFactory.getSupportedCipherSuites();
					}
					
					@Override
					public Socket createSocket(Socket s, String host, int port,
							boolean autoClose) throws IOException {
						Socket nativeSocket = mSocketFactory.createSocket(s, host, port, autoClose);
						// A timeout of 0 means reads block without limit, as defined by
						// Socket.setSoTimeout.
						nativeSocket.setSoTimeout(soTimeout);
						return nativeSocket;
					}
					
					@Override
					public Socket createSocket(String host, int port)
							throws IOException {
						Socket nativeSocket = mSocketFactory.createSocket(host, port);
						nativeSocket.setSoTimeout(soTimeout);
						return nativeSocket;
					}
					
					@Override
					public Socket createSocket(String host, int port,
							InetAddress localHost, int localPort) throws IOException {
						Socket nativeSocket = mSocketFactory.createSocket(host, port, localHost, localPort);
						nativeSocket.setSoTimeout(soTimeout);
						return nativeSocket;
					}
					
					@Override
					public Socket createSocket(InetAddress host, int port)
							throws IOException {
						Socket nativeSocket = mSocketFactory.createSocket(host, port);
						nativeSocket.setSoTimeout(soTimeout);
						return nativeSocket;
					}
					
					@Override
					public Socket createSocket(InetAddress address, int port,
							InetAddress localAddress, int localPort) throws IOException {
						Socket nativeSocket = mSocketFactory.createSocket(address, port, localAddress, localPort);
						nativeSocket.setSoTimeout(soTimeout);
						return nativeSocket;
					}
				};
			} catch (MqttSecurityException e) {
				// On this exception socketFactory is still null, so the method returns null.
				e.printStackTrace();
			} 
			
			break;
		case URI_TYPE_TCP:
			final SocketFactory factory = SocketFactory.getDefault();
			
			socketFactory = new SocketFactory(){
				
				SocketFactory mSocketFactory = factory;
				
				@Override
				public Socket createSocket(String host, int port)
						throws IOException {
					Socket nativeSocket = mSocketFactory.createSocket(host, port);
					nativeSocket.setSoTimeout(soTimeout);
					return nativeSocket;
				}
				
				@Override
				public Socket createSocket(String host, int port,
						InetAddress localHost, int localPort) throws IOException {
					Socket nativeSocket = mSocketFactory.createSocket(host, port, localHost, localPort);
					nativeSocket.setSoTimeout(soTimeout);
					return nativeSocket;
				}
				
				@Override
				public Socket createSocket(InetAddress host, int port)
						throws IOException {
					Socket nativeSocket = mSocketFactory.createSocket(host, port);
					nativeSocket.setSoTimeout(soTimeout);
					return nativeSocket;
				}
				
				@Override
				public Socket createSocket(InetAddress address, int port,
						InetAddress localAddress, int localPort) throws IOException {
					Socket nativeSocket = mSocketFactory.createSocket(address, port, localAddress, localPort);
					nativeSocket.setSoTimeout(soTimeout);
					return nativeSocket;
				}
				
				// Returns an unconnected socket. Null is returned if creation throws. If only
				// setSoTimeout throws, the socket is returned without the timeout.
				@Override
				public Socket createSocket() {
					Socket nativeSocket = null;
					try {
						nativeSocket = mSocketFactory.createSocket();
						nativeSocket.setSoTimeout(soTimeout);
					} catch (IOException e) {
						e.printStackTrace();
					}
					return nativeSocket;
				}
			};
			break;
		// The local scheme needs no network socket, so no factory is built.
		case URI_TYPE_LOCAL:
			break;

		default:
			break;
		}
		
		return socketFactory;
	}
	
	public static int validateURI(String srvURI) {
		try {
			URI vURI = new URI(srvURI);
			if (!vURI.getPath().equals("")) {
				throw new IllegalArgumentException(srvURI);
			}
			if (vURI.getScheme().equals("tcp")) {
				return URI_TYPE_TCP;
			} else if (vURI.getScheme().equals("ssl")) {
				return URI_TYPE_SSL;
			}else if (vURI.getScheme().equals("local")) {
				return URI_TYPE_LOCAL;
			} 
			else {
				throw new IllegalArgumentException(srvURI);
			}
		} catch (URISyntaxException ex) {
			throw new IllegalArgumentException(srvURI);
		}
	}
}
