/*
 * Selects the TLS connection spec for an SSL socket by scanning the ordered spec list from a
 * cursor and taking the first spec whose matches(socket) is true. The cursor moves past each
 * chosen spec, so a later call on the same selector starts with later specs. After a pick, it
 * records whether any later spec would still match, then passes the spec, socket and fallback flag
 * to ConnectionInternals.instance.configure. If nothing matches, it throws UnknownServiceException
 * describing the fallback flag, the specs and the socket's enabled protocols.
 */
package com.elnorel.spycatsquad;

import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class ConnectionSpecSelector {
    boolean compatible;
    boolean isFallbackPossible;
    /**
     * Index of the first spec the next selectSpec call will try; it only grows, moving one past
     * each chosen spec.
     */
    private int nextModeIndex = 0;
    private final List<ConnectionSpec> connectionSpecs;

    public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    private boolean isCompatible(SSLSocket socket) {
        for (int i = this.nextModeIndex; i < this.connectionSpecs.size(); ++i) {
            if (this.connectionSpecs.get(i).matches(socket)) {
                return true;
            }
        }

        return false;
    }

    public final ConnectionSpec selectSpec(SSLSocket sslSocket) {
        try {
            int i = this.nextModeIndex;
            int size = this.connectionSpecs.size();

            ConnectionSpec tlsConfiguration;
            for (tlsConfiguration = null; i < size; ++i) {
                ConnectionSpec candidate = this.connectionSpecs.get(i);
                if (candidate.matches(sslSocket)) {
                    this.nextModeIndex = i + 1;
                    tlsConfiguration = candidate;
                    break;
                }
            }

            if (tlsConfiguration == null) {
                throw new UnknownServiceException(StringDecryptor.decrypt("")
                        + this.isFallbackPossible + StringDecryptor.decrypt("") + this.connectionSpecs
                        + StringDecryptor.decrypt("")
                        + Arrays.toString(sslSocket.getEnabledProtocols()));
            } else {
                // The cursor already points past the chosen spec, so only later specs are checked:
                // with specs [A, B, C], picking B at index 1 moves the cursor to 2, and compatible
                // is true only if C matches.
                this.compatible = this.isCompatible(sslSocket);
                ConnectionInternals.instance.configure(tlsConfiguration, sslSocket, this.isFallbackPossible);
                return tlsConfiguration;
            }
        } catch (Throwable thrown) {
            // The catch-all also catches the checked UnknownServiceException thrown above, which
            // passes through unchanged and is not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
