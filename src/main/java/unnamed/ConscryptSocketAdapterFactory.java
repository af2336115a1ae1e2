/*
 * Recognizes Conscrypt SSL sockets, but only when the Conscrypt platform is supported, and hands
 * back a new ConscryptSocketAdapter for each matching socket.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptSocketAdapterFactory implements SocketAdapterFactory {
    @Override
    public final boolean matchesSocket(SSLSocket sSLSocket) {
        if (ConscryptPlatform.isSupported) {
            return Conscrypt.isConscrypt(sSLSocket);
        }
        return false;
    }

    @Override
    public final SocketProvider buildSocketAdapter(SSLSocket sSLSocket) {
        return new ConscryptSocketAdapter();
    }
}
