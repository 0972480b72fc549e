package com.elnorel.spycatsquad;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/**
 * Resolves IP addresses for host names.
 */
public interface Dns {
    /**
     * A DNS that uses {@link InetAddress#getAllByName} to ask the underlying operating system to lookup IP addresses.
     */
    Dns SYSTEM = new Dns() {
        @Override
        public final List<InetAddress> lookup(String hostname) {
            try {
                if (hostname == null) {
                    throw new UnknownHostException(StringDecryptor.decrypt(""));
                }

                try {
                    return Arrays.asList(InetAddress.getAllByName(hostname));
                } catch (NullPointerException e) {
                    UnknownHostException unknownHostException =
                            new UnknownHostException(StringDecryptor.decrypt("") + hostname);
                    unknownHostException.initCause(e);
                    throw unknownHostException;
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows a checked exception without declaring it.
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    };

    /**
     * Returns the IP addresses of {@code hostname}.
     *
     * @throws UnknownHostException if the address lookup fails.
     */
    List<InetAddress> lookup(String hostname);
}
