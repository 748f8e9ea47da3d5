/*
 * Decides whether a mail server's certificate chain may be used, and hands out the one SSL socket
 * factory that applies that decision. `getSocketFactory()` builds the factory once, around the
 * platform's default X509 checker and the key store of certificates the user accepted. During each
 * handshake, `AcceptedTrustManager` first looks for the server certificate among the accepted ones
 * and only then asks the platform. When the platform rejects a chain, the chain is kept for
 * `getLastCertChain()`. A caller can then pass it to `addCertificateChain()`, which writes it to
 * the key store file so later connections to that server pass.
 */
package com.melletix.k9.mail.store;

import android.content.Context;

import com.melletix.k9.K9;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509ExtendedTrustManager;

/**
 * 证书信任：服务器证书先按系统的信任库（含主机名）检查；系统不信任时，用户接受过的证书也算信任。
 * 检查失败的证书链留作 getLastCertChain()，用户在对话框里接受后用 addCertificateChain() 存进
 * 应用目录下的 KeyStore 文件，之后这个服务器就能连上。getSocketFactory() 交给 jakarta mail。
 */
public final class TrustManagerFactory {
    /**
     * Used both as the name of the app's private directory from `getDir` and as the stem of the
     * file `KeyStore.bin` inside it.
     */
    private static final String KEYSTORE_FILE = "KeyStore";
    private static final char[] KEYSTORE_PASSWORD = "".toCharArray();

    /**
     * Loaded lazily by `getKeyStore()` and then shared. `addCertificateChain` writes to it and
     * `isAccepted` reads it, so a new entry counts on the next handshake without rebuilding the
     * socket factory.
     */
    private static KeyStore sKeyStore;
    private static X509ExtendedTrustManager sSystemTrustManager;
    /**
     * Built once, then returned to every caller, including `SmtpTransport` and `RemoteStore`.
     */
    private static SSLSocketFactory sSocketFactory;
    /** 最近一次没通过检查的证书链 */
    private static X509Certificate[] sLastCertChain;

    private TrustManagerFactory() {
    }

    /**
     * Null until a server check first fails. A later successful check does not clear it, so it
     * always holds the most recent failed chain.
     */
    public static synchronized X509Certificate[] getLastCertChain() {
        return sLastCertChain;
    }

    /**
     * 接受证书链：它的服务器证书（chain[0]）以 alias 存下，从此信任。
     */
    public static synchronized void addCertificateChain(String alias, X509Certificate[] chain)
            throws CertificateException {
        // The entry goes into the shared in-memory store before the file is written. Later checks
        // in this process see it at once; the file write makes it last across restarts.
        try {
            KeyStore keyStore = getKeyStore();
            keyStore.setCertificateEntry(alias, chain[0]);
            File file = getKeyStoreFile();
            // Without an application instance there is no file, and the accepted certificate lives
            // only until the process ends.
            if (file != null) {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    keyStore.store(out, KEYSTORE_PASSWORD);
                } finally {
                    out.close();
                }
            }
        } catch (IOException e) {
            // Both I/O and key store failures reach the caller as a `CertificateException`.
            throw new CertificateException("Unable to save the certificate", e);
        } catch (GeneralSecurityException e) {
            throw new CertificateException("Unable to save the certificate", e);
        }
    }

    /**
     * The SSL socket factory for the mail connections, checking certificates as described above.
     */
    public static synchronized SSLSocketFactory getSocketFactory() throws GeneralSecurityException, IOException {
        // On the first call, this resolves the platform checker and the key store together. Later
        // calls skip all of this and return the same factory.
        if (sSocketFactory == null) {
            javax.net.ssl.TrustManagerFactory tmf = javax.net.ssl.TrustManagerFactory.getInstance(
                    javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
            // A null `KeyStore` makes the factory use the platform's default set of certificate
            // authorities.
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                // The first extended manager is kept, because only the extended form accepts the
                // socket or engine.
                if (tm instanceof X509ExtendedTrustManager) {
                    sSystemTrustManager = (X509ExtendedTrustManager) tm;
                    break;
                }
            }
            // Loads the accepted certificates before any handshake can run. `isAccepted` reads
            // `sKeyStore` directly and does not load it.
            getKeyStore();
            SSLContext context = SSLContext.getInstance("TLS");
            // The key managers are null, so no client certificate is offered. The random source is
            // null, so the default is used.
            context.init(null, new TrustManager[] { new AcceptedTrustManager() }, null);
            sSocketFactory = context.getSocketFactory();
        }
        return sSocketFactory;
    }

    /** 存在 K9.app 的私有目录里；还没有 Application 时只放在内存里 */
    private static File getKeyStoreFile() {
        if (K9.app == null) {
            return null;
        }
        return new File(K9.app.getDir(KEYSTORE_FILE, Context.MODE_PRIVATE), "KeyStore.bin");
    }

    private static KeyStore getKeyStore() throws GeneralSecurityException, IOException {
        if (sKeyStore == null) {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            File file = getKeyStoreFile();
            // When there is no file yet, `load(null, …)` starts an empty store.
            if (file != null && file.exists()) {
                FileInputStream in = new FileInputStream(file);
                try {
                    keyStore.load(in, KEYSTORE_PASSWORD);
                } finally {
                    in.close();
                }
            } else {
                keyStore.load(null, KEYSTORE_PASSWORD);
            }
            sKeyStore = keyStore;
        }
        return sKeyStore;
    }

    /**
     * 服务器证书是否用户接受过的某一张。
     */
    private static synchronized boolean isAccepted(X509Certificate[] chain) {
        // A null or empty chain is never accepted here, so the platform check decides it.
        if (chain == null || chain.length == 0) {
            return false;
        }
        try {
            Enumeration<String> aliases = sKeyStore.aliases();
            while (aliases.hasMoreElements()) {
                Certificate cert = sKeyStore.getCertificate(aliases.nextElement());
                // Only the server certificate (`chain[0]`) is compared, by equality with a stored
                // certificate. Example: if a server that was accepted once later presents a
                // renewed certificate, nothing matches, the platform check runs again, and a
                // rejection records the new chain.
                if (chain[0].equals(cert)) {
                    return true;
                }
            }
        } catch (KeyStoreException e) {
            // A key store read error counts as "not accepted", which leaves the decision to the
            // platform check.
            return false;
        }
        return false;
    }

    private static synchronized void setLastCertChain(X509Certificate[] chain) {
        sLastCertChain = chain;
    }

    /**
     * X509ExtendedTrustManager, so that the system check sees the socket and verifies the host name
     * (jakarta mail asks for it through the socket's endpoint identification).
     */
    private static final class AcceptedTrustManager extends X509ExtendedTrustManager {
        /**
         * An accepted certificate returns at once, skipping the platform check entirely, including
         * its host name check. Example: a self-signed server certificate is rejected by the
         * platform, recorded, and accepted by the user; on the next connect, `isAccepted` matches
         * it and the handshake goes on.
         */
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket)
                throws CertificateException {
            if (isAccepted(chain)) {
                return;
            }
            try {
                sSystemTrustManager.checkServerTrusted(chain, authType, socket);
            } catch (CertificateException e) {
                // The chain is recorded before rethrowing, so the caller that sees the failure can
                // fetch it with `getLastCertChain()`.
                setLastCertChain(chain);
                throw e;
            }
        }

        /**
         * Same order as the socket variant, for handshakes driven by an `SSLEngine`.
         */
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine)
                throws CertificateException {
            if (isAccepted(chain)) {
                return;
            }
            try {
                sSystemTrustManager.checkServerTrusted(chain, authType, engine);
            } catch (CertificateException e) {
                setLastCertChain(chain);
                throw e;
            }
        }

        /**
         * Same order again, for callers that give neither a socket nor an engine.
         */
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (isAccepted(chain)) {
                return;
            }
            try {
                sSystemTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                setLastCertChain(chain);
                throw e;
            }
        }

        /**
         * Client certificates are checked only by the platform; accepted certificates play no
         * part.
         */
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket)
                throws CertificateException {
            sSystemTrustManager.checkClientTrusted(chain, authType, socket);
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine)
                throws CertificateException {
            sSystemTrustManager.checkClientTrusted(chain, authType, engine);
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            sSystemTrustManager.checkClientTrusted(chain, authType);
        }

        /**
         * Reports the platform's issuers only. The user's accepted certificates are not listed.
         */
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return sSystemTrustManager.getAcceptedIssuers();
        }
    }
}
