package com.elnorel.spycatsquad;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public final class HostSelector {
    private static final Set<String> deprioritizedHosts = new HashSet();
    private static final Set<String> timeoutHosts = new HashSet();
    private final ArrayList<HostSelector.Host> hosts;
    private final int hostCount;
    private final int maxRetries;
    private int cursor;
    private int round;

    HostSelector(String hostName) {
        this.cursor = -1;
        this.hosts = new ArrayList(1);
        this.hosts.add(new HostSelector.Host(hostName));
        this.hostCount = 1;
        this.maxRetries = 1;
    }

    public HostSelector(List<String> hostNames) {
        this.cursor = -1;
        if (hostNames.isEmpty()) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        } else {
            this.hostCount = hostNames.size();
            this.hosts = new ArrayList(this.hostCount);
            Object timedOut = null;
            Object deprioritized = null;
            Iterator iterator = hostNames.iterator();

            // Hosts that timed out, then deprioritized hosts, are tried after the others
            while(iterator.hasNext()) {
                String name = (String)iterator.next();
                HostSelector.Host host = new HostSelector.Host(name);
                if (deprioritizedHosts.contains(name)) {
                    if (deprioritized == null) {
                        deprioritized = new ArrayList();
                    }

                    ((ArrayList)deprioritized).add(host);
                } else if (timeoutHosts.contains(name)) {
                    if (timedOut == null) {
                        timedOut = new ArrayList();
                    }

                    ((ArrayList)timedOut).add(host);
                } else {
                    this.hosts.add(host);
                }
            }

            if (timedOut != null) {
                this.hosts.addAll((Collection)timedOut);
            }

            if (deprioritized != null) {
                this.hosts.addAll((Collection)deprioritized);
            }

            Integer override = VideoProxyConfig.maxRetriesOverride;
            Object retries;
            if (override != null && override > 0) {
                retries = override;
            } else {
                if (this.hostCount >= 2) {
                    retries = 1;
                } else {
                    retries = 2;
                }
            }

            this.maxRetries = (Integer)retries;
        }
    }

    final boolean hasNext() {
        return this.round < this.maxRetries;
    }

    final HostSelector.Host next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
         } else {
            int cursor1 = cursor + 1;
            if (cursor1 >= hostCount - 1) {
               cursor = -1;
               ++round;
            } else {
               cursor = cursor1;
            }

            HostSelector.Host host = this.hosts.get(cursor1);
            host.index = this.round * this.hostCount + this.cursor;
            return host;
         }
    }

    public final class Host {
        final String host;
        int index;

        Host(String host) {
            this.host = host;
        }

        @Override
        public final String toString() {
            return this.host;
        }

        final void markDeprioritized() {
            deprioritizedHosts.add(this.host);
        }

        final void markTimeout() {
            timeoutHosts.add(this.host);
        }
    }
}
