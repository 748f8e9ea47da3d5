/*
 * Process-wide singleton holding the current transport, store and account factories, which start
 * as the default implementations. Callers may replace the transport and account factories at
 * runtime; the store factory keeps its default. Getters and setters share the instance monitor, so
 * a getter sees the most recently completed set.
 */
package com.cn21.android.k9ext.factory;

/**
 * 提供传输、存储和账户的工厂。
 */
public final class MailProviders {
	/**
	 * Created lazily by the first getInstance call.
	 */
	private static MailProviders instance = null;
	private TransportFactory transportFactory;
	private StoreFactory storeFactory;
	private AccountFactory accountFactory;
	private MailProviders() {
		this.transportFactory = new DefaultTransportFactory(this);
		this.storeFactory = new DefaultStoreFactory(this);
		this.accountFactory = new DefaultAccountFactory(this);
	}
	
	public static synchronized MailProviders getInstance() {
		// A static synchronized method already locks MailProviders.class, the same monitor as the
		// inner block, so only one instance is ever created.
		if(instance == null){
			synchronized (MailProviders.class) {
				if(instance == null)
					instance = new MailProviders();
			}
		}
		
		return instance;
	}

	public synchronized void setAccountFactory(AccountFactory accountFactory) {
		this.accountFactory = accountFactory;
	}

	public synchronized void setTransportFactory(TransportFactory transportFactory) {
		this.transportFactory = transportFactory;
	}
	
	public synchronized TransportFactory getTransportFactory() {
		return transportFactory;
	}

	public synchronized StoreFactory getStoreFactory() {
		return this.storeFactory;
	}
	
	public synchronized AccountFactory getAccountFactory() {
		return accountFactory;
	}

}
