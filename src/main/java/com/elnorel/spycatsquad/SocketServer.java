package com.elnorel.spycatsquad;

import android.util.Log;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SocketServer {

    public final AtomicBoolean started;
    private final SparseArray<Set<SocketProxyTask>> connectionsByType;
    private final SocketProxyTask.TaskListener clientListener;
    public final Runnable acceptLoop;
    // 0 = not started, 1 = running, 2 = shut down
    public final AtomicInteger state;

    public volatile int port;
    private volatile ServerSocket serverSocket;
    public volatile DiskCache connectionListener;
    public volatile CacheStore connectionHandler;
    volatile BackoffPolicy startTask;
    volatile BackoffPolicy stopTask;

    private volatile static SocketServer instance;

    private SocketServer() {
        this.started = new AtomicBoolean();
        this.state = new AtomicInteger(0);
        this.connectionsByType = new SparseArray<>(2);
        this.clientListener = new SocketProxyTask.TaskListener() {

            @Override
            public final void onTaskStart(final SocketProxyTask task) {
                synchronized (connectionsByType) {
                    final Set<SocketProxyTask> connections = connectionsByType.get(task.getNetworkType());

                    if (connections != null) {
                        connections.add(task);
                    }
                }
            }

            @Override
            public final void onTaskEnd(final SocketProxyTask task) {
                if (DebugConfig.enabled) {
                    StringDecryptor.decrypt("");
                    new StringBuilder().append(StringDecryptor.decrypt("")).append(task);
                }
                final int type = task.getNetworkType();

                synchronized (connectionsByType) {
                    final Set<SocketProxyTask> connections = connectionsByType.get(type);

                    if (connections != null) {
                        connections.remove(task);
                    }
                }
            }
        };
        this.acceptLoop = new Runnable() {

            @Override
            public final void run() {
                try {
                    serverSocket = new ServerSocket(0, 50, InetAddress.getByName(StringDecryptor.decrypt("")));
                } catch(IOException e) {
                    if (DebugConfig.enabled) {
                        StringDecryptor.decrypt("");
                        new StringBuilder().append(StringDecryptor.decrypt(""))
                                .append(Log.getStackTraceString(e));
                    }
                    StringDecryptor.decrypt("");
                    Log.getStackTraceString(e);
                    shutdown();
                    return;
                }

                port = serverSocket.getLocalPort();

                if (port == -1) {
                    StringDecryptor.decrypt("");
                    shutdown();
                    return;
                }
                PortRegistry.register(StringDecryptor.decrypt(""), port);

                if (!awaitHandshake()) {
                    return;
                }

                if (!state.compareAndSet(0, 1)) {
                    return;
                }

                if (DebugConfig.enabled) {
                    StringDecryptor.decrypt("");
                    StringDecryptor.decrypt("");
                }

                int retryCount = 0;
                try {
                    while (state.get() == 1) {
                        Socket socket;

                        try {
                            socket = serverSocket.accept();
                        } catch(IOException e) {
                            retryCount++;
                            e.printStackTrace();
                            StringDecryptor.decrypt("");
                            Log.getStackTraceString(e);
                            if (retryCount > 3) break;
                            continue;
                        }

                        retryCount = 0;
                        final CacheStore handler = connectionHandler;

                        if (handler != null) {
                            final SocketProxyTask.Config config = new SocketProxyTask.Config();

                            if (handler == null) {
                                throw new IllegalArgumentException(StringDecryptor.decrypt(""));
                            }
                            config.settings = handler;
                            if (socket == null) {
                                throw new IllegalArgumentException(StringDecryptor.decrypt(""));
                            }
                            config.socket = socket;
                            config.listener = clientListener;
                            if (config.settings == null || config.socket == null) {
                                throw new IllegalArgumentException();
                            }
                            TaskExecutor.getInstance().enqueue(new SocketProxyTask(config), 10);
                        }
                        else {
                            HttpUtils.closeQuietly(socket);
                        }
                    }
                } catch(final Throwable t) {
                    final String stackTrace = Log.getStackTraceString(t);
                    StringDecryptor.decrypt("");
                    new StringBuilder().append(StringDecryptor.decrypt("")).append(stackTrace);
                    StringDecryptor.decrypt("");
                }

                if (DebugConfig.enabled) {
                    StringDecryptor.decrypt("");
                    StringDecryptor.decrypt("");
                }

                shutdown();
            }
        };
        connectionsByType.put(0, new HashSet<SocketProxyTask>());
        connectionsByType.put(1, new HashSet<SocketProxyTask>());
    }

    public static SocketServer getInstance() {
        if (instance == null) {
            synchronized(SocketServer.class) {
                if (instance == null) {
                    instance = new SocketServer();
                }
            }
        }
        return instance;
    }

    private void shutdown() {
        if (state.compareAndSet(1, 2) || state.compareAndSet(0, 2)) {
            HttpUtils.closeQuietly(serverSocket);

            final List<SocketProxyTask> connections = new ArrayList<>();

            synchronized(connectionsByType) {
                for (int i = 0, k = connectionsByType.size(); i < k; i++) {
                    final Set<SocketProxyTask> tasks = connectionsByType.get(connectionsByType.keyAt(i));

                    if (tasks != null) {
                        connections.addAll(tasks);
                        tasks.clear();
                    }
                }
            }

            for (final SocketProxyTask conn : connections) {
                conn.cancel();
            }
        }
    }

    private boolean awaitHandshake() {
        final PingTask pingTask = new PingTask(StringDecryptor.decrypt(""), port);
        final CacheFuture<Boolean> future = new CacheFuture<>(pingTask, 5, 1);
        final Task proxyPingTask = new Task() {
            @Override
            public final void run() {
                StringDecryptor.decrypt("");
                ThreadUtil.setName(StringDecryptor.decrypt(""));
                future.run();
            }
        };

        TaskExecutor.getInstance().execute(proxyPingTask);

        Socket clientSocket = null;

        try {
            clientSocket = serverSocket.accept();
            clientSocket.setSoTimeout(2000);

            final BufferedReader in = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));

            if (StringDecryptor.decrypt("").equals(in.readLine())) {
                final OutputStream out = clientSocket.getOutputStream();

                out.write(StringDecryptor.decrypt("").getBytes(HttpUtils.charset));
                out.flush();
            }
        } catch(IOException e) {
            e.printStackTrace();
            StringDecryptor.decrypt("");
            Log.getStackTraceString(e);
        }
        finally {
            HttpUtils.closeQuietly(clientSocket);
        }

        try {
            final boolean success = future.get();

            if (!success) {
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
                shutdown();
            } else if (DebugConfig.enabled) {
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
            }

            return success;
        }
        catch (Throwable e) {
            e.printStackTrace();
            StringDecryptor.decrypt("");
            Log.getStackTraceString(e);
            shutdown();
        }

        return false;
    }

    public final boolean hasConnection(final int type, final String request) {
        if (request == null) return false;

        synchronized(connectionsByType) {
            final Set<SocketProxyTask> connections = connectionsByType.get(type);

            if (connections != null) {
                for (final SocketProxyTask conn : connections) {
                    if (conn != null && request.equals(conn.url)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    static final class PingTask implements Callable<Boolean> {

        private final int port;
        private final String host;

        PingTask(final String host, final int port) {
            this.host = host;
            this.port = port;
        }

        private Boolean ping() {
            Socket socket = null;

            try {
                socket = new Socket(host, port);
                socket.setSoTimeout(2000);

                final OutputStream out = socket.getOutputStream();

                out.write(StringDecryptor.decrypt("").getBytes(HttpUtils.charset));
                out.flush();

                final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                final String pong = in.readLine();

                return StringDecryptor.decrypt("").equals(pong);
            } catch(Throwable e) {
                e.printStackTrace();
                StringDecryptor.decrypt("");
                Log.getStackTraceString(e);
            } finally {
                HttpUtils.closeQuietly(socket);
            }

            return false;
        }

        @Override
        public final Boolean call() {
            return ping();
        }
    }
}
