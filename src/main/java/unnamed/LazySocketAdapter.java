/*
 * Wraps a SocketProviderFactory and creates the real SocketProvider only once a socket the factory
 * matches is seen, then forwards protocol lookup and TLS setup to it. For sockets that never
 * match, configureTls does nothing and getSelectedProtocol returns null.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class LazySocketAdapter implements SocketProvider {

    /**
     * The factory to create the resolved instance
     */
    public final SocketProviderFactory policy;

    public SocketProvider delegate;

    public LazySocketAdapter(SocketProviderFactory factory) {
        this.policy = factory;
    }

    @Override
    public final boolean isSupported(SSLSocket sslSocket) {
        // Only asks the factory; it never creates the delegate.
        return this.policy.matches(sslSocket);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException {
        SocketProvider delegate = this.getDelegate(sslSocket);
        if (delegate != null) {
            return delegate.getSelectedProtocol(sslSocket);
        }
        return null;
    }

    @Override
    public final boolean supportsTlsExtensions() {
        return true;
    }

    @Override
    public final void configureTls(SSLSocket sslSocket, String socketHost, List protocolList) throws IOException, NoSuchMethodException {
        SocketProvider delegate = this.getDelegate(sslSocket);
        if (delegate != null) {
            delegate.configureTls(sslSocket, socketHost, protocolList);
        }
    }

    /**
     * Synchronized so that concurrent first calls create at most one delegate. Once set, it is
     * reused for every later socket without checking matches again.
     */
    public final synchronized SocketProvider getDelegate(SSLSocket sslSocket) throws NoSuchMethodException {
        if (this.delegate == null && this.policy.matches(sslSocket)) {
            this.delegate = this.policy.create(sslSocket);
        }
        return this.delegate;
    }
}
