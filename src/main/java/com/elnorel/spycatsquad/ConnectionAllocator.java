package com.elnorel.spycatsquad;

import com.bytedance.sdk.net.client.io.wrapper.WrappedIoException;
import com.bytedance.sdk.io.http.ShutdownException;
import com.bytedance.sdk.io.http.HttpResult;
import com.bytedance.sdk.io.http.HttpIoException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.Proxy;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

public final class ConnectionAllocator {
   
   public final ConnectionPool connectionPool;
   private final RouteSelector2 routeSelector;
   private RouteSelector2.Selection routeSelection;
   public final Address address;
   private Route route;
   public final Call call;
   public final EventListener eventListener;
   private final Object callReference;
   public Connection connection;
   private boolean canceled;
   public HttpStream httpStream;
   private boolean connected;
   private int refusedStreamCount;
   private boolean released;

   public ConnectionAllocator(ConnectionPool connectionPool, Address address, Call call, EventListener eventListener, Object callReference) {
      this.connectionPool = connectionPool;
      this.address = address;
      this.call = call;
      this.eventListener = eventListener;
      this.routeSelector = new RouteSelector2(address, this.getRouteDatabase(), call, eventListener);
      this.callReference = callReference;
   }

   public final HttpStream stream() {
      synchronized (this.connectionPool) {
         return this.httpStream;
      }
   }

   public HttpStream newStream(HttpClient client, Interceptor.Chain chain, boolean doExtensiveHealthChecks) {
      int connectTimeout = chain.connectTimeoutMillis();
      int readTimeout = chain.readTimeoutMillis();
      int writeTimeout = chain.writeTimeoutMillis();
      boolean connectionRetryEnabled = client.retryOnConnectionFailure;

      try {
          Connection resultConnection = this.findHealthyConnection(connectTimeout, readTimeout, writeTimeout,
                  connectionRetryEnabled, doExtensiveHealthChecks);
         HttpStream resultCodec;
         if (resultConnection.http2Connection != null) {
            resultCodec = new Http2Codec(client, chain, this, resultConnection.http2Connection);
         } else {
            resultConnection.socket.setSoTimeout(chain.readTimeoutMillis());
            resultConnection.source.timeout().timeout((long)chain.readTimeoutMillis(), TimeUnit.MILLISECONDS);
            resultConnection.sink.timeout().timeout((long)chain.writeTimeoutMillis(), TimeUnit.MILLISECONDS);
            resultCodec = new Http1Codec(client, this, resultConnection.source, resultConnection.sink);
         }

         synchronized(this.connectionPool) {
            this.httpStream = resultCodec;
            return resultCodec;
         }
      } catch (IOException ioException) {
         throw new WrappedIoException(ioException);
      }
   }

   private Connection findHealthyConnection(int connectTimeout, int readTimeout, int writeTimeout, boolean connectionRetryEnabled, boolean doExtensiveHealthChecks) throws IOException {
      while(true) {
         Connection candidate = this.findConnection(connectTimeout, readTimeout, writeTimeout, connectionRetryEnabled);
         synchronized(this.connectionPool) {
            if (candidate.allocationCount == 0) {
               return candidate;
            }
         }

         if (candidate.isHealthy(doExtensiveHealthChecks)) {
            return candidate;
         }

         this.cancel();
      }
   }

    private Connection findConnection(int connectTimeout, int readTimeout, int writeTimeout, boolean connectionRetryEnabled) throws IOException {
        boolean foundPooledConnection;
        Connection result;
        Route nextRoute;
        boolean newRouteSelection;
        RouteSelector2.Selection localRouteSelection;
        Socket toClose;
        Socket socketToClose;

        synchronized (this.connectionPool) {
            if (this.released) {
                throw new IllegalStateException(StringDecryptor.decrypt("FQ0DAQQKEA8="));
            } else if (this.httpStream != null) {
                throw new IllegalStateException(StringDecryptor.decrypt("BAcLAQZZVFYKVhIEAw=="));
            } else if (this.canceled) {
                throw new IOException(StringDecryptor.decrypt("JAkBBwAVEA8="));
            } else {
                foundPooledConnection = false;
                assert Thread.holdsLock(this.connectionPool);

                toClose = null;

                Connection connection = this.connection;
                socketToClose = (connection != null && connection.noNewStreams) ? release(false, false, true) : null;

                if (this.connection != null) {
                    result = this.connection;
                } else {
                    result = null;
                }

                nextRoute = null;

                if (result == null) {
                    ConnectionInternals.instance.acquire(this.connectionPool, this.address, this, (Route)null);
                    if (this.connection != null) {
                        foundPooledConnection = true;
                        result = this.connection;
                    } else {
                        nextRoute = this.route;
                    }
                }
            }
        }

        EmptyRequestBody.closeQuietly(socketToClose);
        if (result != null) {
            return result;
        } else {
            newRouteSelection = false;
            if (nextRoute == null) {
                boolean hasMorePendingRoutes = this.routeSelection != null && this.routeSelection.hasNext();
                if (!hasMorePendingRoutes) {
                    this.routeSelection = this.routeSelector.next();
                    newRouteSelection = true;
                }
            }

            synchronized(this.connectionPool) {
                if (this.canceled) {
                    throw new IOException(StringDecryptor.decrypt("JAkBBwAVEA8="));
                }

                if (newRouteSelection) {
                    localRouteSelection = this.routeSelection;
                    List unmodifiableRoutes = new ArrayList<>(localRouteSelection.routes);
                    int routesCount = unmodifiableRoutes.size();

                    for (int i = 0; i < routesCount; i++) {
                        Route route = (Route) unmodifiableRoutes.get(i);
                        ConnectionInternals.instance.acquire(this.connectionPool, this.address, this, route);
                        if (this.connection != null) {
                            foundPooledConnection = true;
                            result = this.connection;
                            this.route = route;
                            break;
                        }
                    }
                }

                if (!foundPooledConnection) {
                    if (nextRoute == null) {
                        localRouteSelection = this.routeSelection;
                        if (!localRouteSelection.hasNext()) {
                            throw new NoSuchElementException();
                        }
                        nextRoute = localRouteSelection.routes.get(localRouteSelection.index++);
                    }

                    this.route = nextRoute;
                    this.refusedStreamCount = 0;
                    result = new Connection(this.connectionPool, nextRoute);
                    acquire(result, false);
                }
            }

            if (foundPooledConnection) {
                return result;
            } else {
                result.connect(connectTimeout, readTimeout, writeTimeout, connectionRetryEnabled);
                this.getRouteDatabase().remove(result.route);

                synchronized (this.connectionPool) {
                    this.connected = true;
                    ConnectionInternals.instance.put(this.connectionPool, result);
                    if (result.isMultiplexed()) {
                        toClose = ConnectionInternals.instance.deduplicate(this.connectionPool, this.address, this);
                        result = this.connection;
                    }
                }

                EmptyRequestBody.closeQuietly(toClose);
                return result;
            }
        }
    }

   private void removeAllocation(Connection connection) {
      int i = 0;

      for(int n = connection.allocations.size(); i < n; ++i) {
         if (connection.allocations.get(i).get() == this) {
            connection.allocations.remove(i);
            return;
         }
      }

      throw new IllegalStateException();
   }

   public final Socket release(boolean releaseConnection, boolean released, boolean streamFinished) {
      assert Thread.holdsLock(this.connectionPool);

      if (streamFinished) {
         this.httpStream = null;
      }

      if (released) {
         this.released = true;
      }

      Connection con = this.connection;
      if (con != null) {
         if (releaseConnection) {
            con.noNewStreams = true;
         }

         if (this.httpStream == null && (this.released || con.noNewStreams)) {
            this.removeAllocation(con);
            Socket socket = null;
            if (con.allocations.isEmpty()) {
               con.idleAtNanos = System.nanoTime();
               if (ConnectionInternals.instance.release(this.connectionPool, con)) {
                  socket = con.socket;
               }
            }

            this.connection = null;
            return socket;
         }
      }

      return null;
   }

   public final void acquire(Connection connection, boolean reportedAcquired) {
      assert Thread.holdsLock(this.connectionPool);

      if (this.connection != null) {
         throw new IllegalStateException();
      } else {
         this.connection = connection;
         this.connected = reportedAcquired;
         connection.allocations.add(new OwnerReference(this, this.callReference));
      }
   }

   public final void streamFailed(IOException e) {
        Socket socket;
        boolean checkRouteSelection;

        synchronized (this.connectionPool) {
            if (e instanceof HttpIoException) {
                HttpIoException er = (HttpIoException) e;
                if (er.detail == HttpResult.REFUSED_STREAM) {
                    this.refusedStreamCount++;
                }

                if (er.detail == HttpResult.REFUSED_STREAM && this.refusedStreamCount <= 1) {
                    // Keep the connection
                    checkRouteSelection = false;
                } else {
                    checkRouteSelection = true;
                    // Close the connection
                    this.route = null;
                }
            } else if (this.connection != null && (!this.connection.isMultiplexed() || e instanceof ShutdownException)) {
                checkRouteSelection = true;
                if (this.connection.allocationCount == 0) {
                    if (this.route != null && e != null) {
                        RouteSelector2 selector = this.routeSelector;
                        Route failedRoute = this.route;
                        if (failedRoute.proxy.type() != Proxy.Type.DIRECT && selector.address.proxySelector != null) {
                            selector.address.proxySelector.connectFailed(selector.address.url.uri(), failedRoute.proxy.address(), e);
                        }
                        selector.routeDatabase.add(failedRoute);
                    }
                    this.route = null;
                }
            } else {
                checkRouteSelection = false;
            }

            socket = release(checkRouteSelection, false, true);
        }

       EmptyRequestBody.closeQuietly(socket);
   }

   public final void streamFinished(boolean noNewStreams, HttpStream codec) {
        Socket socket;

         synchronized(this.connectionPool) {
            if (codec == null || codec != this.httpStream) {
               StringBuilder sb = new StringBuilder();
               sb.append(StringDecryptor.decrypt("AhAfAQYNEA8K"));
               sb.append(this.httpStream);
               sb.append(StringDecryptor.decrypt("RwoaEEUOFBgK"));
               sb.append(codec);
               throw new IllegalStateException(sb.toString());
            }

            if (!noNewStreams) {
               this.connection.allocationCount++;
            }

             socket = release(noNewStreams, false, true);
         }
        EmptyRequestBody.closeQuietly(socket);
   }

   public final synchronized Connection connection() {
      return this.connection;
   }

   public final void noNewStreams() {
        Socket socket;
        synchronized (this.connectionPool) {
            socket = release(false, true, false);
        }
      EmptyRequestBody.closeQuietly(socket);
   }

   public final void cancel() {
        Socket socket;
        synchronized (this.connectionPool) {
            socket = release(true, false, false);
        }
      EmptyRequestBody.closeQuietly(socket);
   }

   public final boolean hasMoreRoutes() {
      return this.route != null || this.routeSelection != null && this.routeSelection.hasNext() || this.routeSelector.hasNext();
   }

   private ObserverSet getRouteDatabase() {
      return ConnectionInternals.instance.routeDatabase(this.connectionPool);
   }

   @Override
   public final String toString() {
      Connection connection = this.connection();
      return connection != null ? connection.toString() : this.address.toString();
   }

   public static final class OwnerReference extends WeakReference<ConnectionAllocator> {
      public final Object callReference;

      OwnerReference(ConnectionAllocator allocation, Object callReference) {
         super(allocation);
         this.callReference = callReference;
      }
   }
}
