/*
 * Produces connection routes for one request. The constructor fixes the proxy list: an explicit
 * proxy, else the ProxySelector results, else a single NO_PROXY. Each next call walks the
 * remaining proxies in order, resolves each into socket addresses, and sorts the routes into fresh
 * ones and ones FailedRoutes already holds. It returns the first proxy's fresh routes. Held routes
 * pile up in failedRoutes and are returned together only once no proxy yields a fresh route.
 * hasNext and next share the proxy index and that list.
 */
package com.elnorel.spycatsquad;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * 连接路由选择器。
 *
 * <p>负责根据代理选择器（ProxySelector）和 DNS 解析结果，
 * 生成可用的连接路由列表，并把应延后尝试的路由放到最后。</p>
 */
final class RouteSelector {
    /** 连接配置参数。 */
    private final ConnectionConfig config;
    /** 失败路由记录，用于判断路由是否应延后尝试。 */
    private final FailedRoutes dns;
    private final Chain routeDatabase;
    private final Interceptor2 listener;
    /** 当前可用的代理列表。 */
    private List<Proxy> proxies = Collections.emptyList();
    /** 下一个待尝试的代理在列表中的索引。 */
    private int nextProxyIndex;
    /** 当前代理下已解析的 Socket 地址列表。 */
    private List<InetSocketAddress> socketAddresses = Collections.emptyList();
    /** 延后尝试的路由列表。 */
    private final List<Route2> failedRoutes = new ArrayList<>();

    RouteSelector(ConnectionConfig address, FailedRoutes routeDatabase, Chain call, Interceptor2 eventListener) {
        this.config = address;
        this.dns = routeDatabase;
        this.routeDatabase = call;
        this.listener = eventListener;
        RequestInfo url = address.request;
        Proxy proxy = address.proxy;
        List<Proxy> list;
        if (proxy != null) {
            list = Collections.singletonList(proxy);
        } else {
            // A null or empty selection falls back to NO_PROXY, so the list always has at least
            // one proxy.
            List<Proxy> proxiesOrNull = config.proxySelector.select(url.uri());
            if (proxiesOrNull != null && !proxiesOrNull.isEmpty()) {
                list = ListUtils.asList(proxiesOrNull);
            } else {
                list = ListUtils.asList(new Proxy[]{Proxy.NO_PROXY});
            }
        }
        this.proxies = list;
        this.nextProxyIndex = 0;
    }

    /**
     * 根据代理类型解析目标地址列表。
     * DIRECT 与 SOCKS 模式使用请求的目标地址，其他模式使用代理地址；SOCKS 模式不做 DNS 解析。
     */
    private void resolveRoutes(Proxy proxy) throws SocketException, UnknownHostException {
        this.socketAddresses = new ArrayList<>();
        String host;
        int effectivePort;
        // Direct and SOCKS connections target the request's own host and port, while HTTP proxies
        // target the proxy's address.
        if (proxy.type() == Proxy.Type.DIRECT || proxy.type() == Proxy.Type.SOCKS) {
            host = this.config.request.host;
            effectivePort = this.config.request.port;
        } else {
            SocketAddress proxyAddress = proxy.address();
            if (!(proxyAddress instanceof InetSocketAddress)) {
                throw new IllegalArgumentException(KeyedStringDecoder.decode("NxoAHBxXFA9OSgIbHExMWRwYClYIHE8FC1k8BU9MNAcMDwANNA9OSgIbHF5F",
                        "ghodeyuk*8") + proxyAddress.getClass());
            }
            InetSocketAddress proxySocketAddr = (InetSocketAddress) proxyAddress;
            InetAddress directHostAddr = proxySocketAddr.getAddress();
            // An unresolved proxy address contributes its host name, and a resolved one
            // contributes its literal IP text.
            if (directHostAddr == null) {
                host = proxySocketAddr.getHostName();
            } else {
                host = directHostAddr.getHostAddress();
            }
            effectivePort = proxySocketAddr.getPort();
        }
        // Only ports 1 to 65535 are accepted; for example, 0 or 70000 throws a SocketException
        // naming the host and port.
        if (effectivePort <= 0 || effectivePort > 65535) {
            throw new SocketException(KeyedStringDecoder.decode("KQdPFgoMAQ4KTAhI", "ghodeyuk*8") + host
                    + KeyedStringDecoder.decode("XQ==", "ghodeyuk*8") + effectivePort
                    + KeyedStringDecoder.decode("XEgfCxcNVQJZGAgdG0QKH1UZS1YADQ==", "ghodeyuk*8"));
        }
        if (proxy.type() == Proxy.Type.SOCKS) {
            // SOCKS gets one unresolved address, leaving name resolution to the proxy.
            this.socketAddresses.add(InetSocketAddress.createUnresolved(host, effectivePort));
            return;
        }
        List<InetAddress> addresses = this.config.dns.lookup(host);
        if (addresses.isEmpty()) {
            throw new UnknownHostException(this.config.dns
                    + KeyedStringDecoder.decode("RxoKEBALGw5OGAkHTwUBHQcOWUsCG08CCgtV", "ghodeyuk*8") + host);
        }
        int length = addresses.size();
        // One address per lookup result, all on the same port and in lookup order.
        for (int i = 0; i < length; i++) {
            InetAddress allByName = addresses.get(i);
            this.socketAddresses.add(new InetSocketAddress(allByName, effectivePort));
        }
    }

    /**
     * 判断是否还有下一个待尝试的代理。
     */
    private boolean hasNextProxy() {
        return this.nextProxyIndex < this.proxies.size();
    }

    /**
     * 判断是否还有下一条可用路由：
     * 要么还有代理未尝试，要么存在延后的路由待尝试。
     */
    public final boolean hasNext() {
        return hasNextProxy() || !this.failedRoutes.isEmpty();
    }

    /**
     * 获取下一条可用路由选择结果。
     */
    public final Selection next() throws SocketException, UnknownHostException {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        List<Route2> candidates = new ArrayList<>();
        while (hasNextProxy()) {
            if (hasNextProxy()) {
                Proxy list = this.proxies.get(this.nextProxyIndex);
                // The index advances before resolution, so a proxy whose resolution throws is not
                // retried on the next call.
                this.nextProxyIndex = this.nextProxyIndex + 1;
                resolveRoutes(list);
                int length = this.socketAddresses.size();
                for (int i = 0; i < length; i++) {
                    Route2 route = new Route2(this.config, list, this.socketAddresses.get(i));
                    if (this.dns.contains2(route)) {
                        this.failedRoutes.add(route);
                    } else {
                        candidates.add(route);
                    }
                }
                // Example: with proxies P1 and P2, if both P1 routes are held they are deferred
                // and the loop moves on. If P2 yields one fresh route, only that route is
                // returned, and the two deferred routes wait.
                if (!candidates.isEmpty()) {
                    break;
                }
            } else {
                throw new SocketException(KeyedStringDecoder.decode("KQdPFgoMAQ4KTAhI", "ghodeyuk*8") + this.config.request.host
                        + KeyedStringDecoder.decode("XEgKHA0YABheXQNIHxYKAQxLSVcJDgYDEAsUH0NXCRtVRA==", "ghodeyuk*8") + this.proxies);
            }
        }
        if (candidates.isEmpty()) {
            // Once every proxy is used up with no fresh route, all deferred routes are returned
            // together. Clearing the list makes hasNext false afterwards.
            candidates.addAll(this.failedRoutes);
            this.failedRoutes.clear();
        }
        return new Selection(candidates);
    }

    /**
     * 路由选择结果，包含候选路由列表及逐条消费游标。
     */
    public static final class Selection {
        /** 候选路由列表。 */
        final List<Route2> routes;
        /** 当前消费到的索引位置。 */
        int index = 0;

        Selection(List<Route2> routes) {
            // The list is kept as given, and the cursor starts at the first route.
            this.routes = routes;
        }

        public final boolean hasNext() {
            // True while the cursor is below the route count.
            return this.index < this.routes.size();
        }
    }
}
