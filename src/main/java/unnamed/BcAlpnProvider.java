/*
 * Socket provider for Bouncy Castle JSSE sockets that sets and reads ALPN application protocols.
 * Availability follows BcPlatform.supported. configureProtocols writes protocol names only for
 * sockets that isSupported accepts, and getSelectedProtocol returns the protocol the handshake
 * negotiated.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLParameters;
import org.bouncycastle.jsse.BCSSLSocket;

public final class BcAlpnProvider implements SocketProvider {
    public static final BcAlpnProviderFactory INSTANCE = new BcAlpnProviderFactory();

    @Override
    public boolean isSupported(SSLSocket socket) {
        return false;
    }

    @Override
    public boolean isAvailable() {
        return BcPlatform.supported;
    }

    @Override
    public void configureProtocols(SSLSocket sslSocket, String hostname, List protocols) {
        if (isSupported(sslSocket)) {
            BCSSLSocket socket = (BCSSLSocket) sslSocket;
            BCSSLParameters parameters = socket.getParameters();
            // Protocols are turned into name strings with toProtocolNames, set on the parameter
            // object and then written back with setParameters.
            String[] protocolArray = (String[]) PathCodec.toProtocolNames(protocols).toArray(new String[0]);
            parameters.setApplicationProtocols(protocolArray);
            socket.setParameters(parameters);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        // The cast throws ClassCastException when the socket is not a Bouncy Castle socket.
        BCSSLSocket socket = (BCSSLSocket) sslSocket;
        String protocol = socket.getApplicationProtocol();
        // An absent or empty negotiated protocol is returned as null, so callers see no protocol.
        return (protocol == null || protocol.equals("")) ? null : protocol;
    }
}
