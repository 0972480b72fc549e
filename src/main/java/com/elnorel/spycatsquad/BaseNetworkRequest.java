package com.elnorel.spycatsquad;

import com.bytedance.sdk.openadsdk.h.c.ProxyStoppedException;
import com.bytedance.sdk.openadsdk.request.VideoPreloader;
import com.bytedance.sdk.openadsdk.request.ProxyRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Base class for network requests, holding shared request parameters,
 * state and progress handling.
 */
public abstract class BaseNetworkRequest implements PendingTask {

    /** Atomic counter to ensure unique request IDs. */
    private static final AtomicLong idCounter = new AtomicLong();

    protected volatile ProxyRequest client;
    public volatile String url;
    public volatile String method;
    protected volatile List<ProxyRequest.Header> requestHeaders;
    protected volatile PathProvider fileProvider;
      protected volatile HostSelector spec;
    protected final AtomicInteger progressCount = new AtomicInteger();
    protected final AtomicLong totalBytes = new AtomicLong();
    
    protected RequestHeaders headers;
    /** When set, the next request is skipped and the flag is cleared. */
    protected volatile boolean cancelRequested = false;

      /** Unique identifier for this request instance. */
    public final long requestId = idCounter.incrementAndGet();

    protected final CacheStore options;

    
    /** Internal state flag: 0=running, 1=done, 2=cancelled. */
    private final AtomicInteger state = new AtomicInteger(0);
    private int lastProgress = -1;

    
    protected final SourceResponse fetch(HostSelector.Host host,int sizeFrom, int sizeTo,String method) throws IOException {
        RequestSettings.Manager.getInstance();
    
        // Create network adapter
        NetworkCall adapter = new HttpStackAdapter();
    
        // Create and configure request
        HttpRequest httpRequest = new HttpRequest();
        Map<String, String> compiledHeaders=new HashMap<>();
        httpRequest.url = host.host;
     
        httpRequest.methodType = 0;
        if(StringDecryptor.decrypt("").equalsIgnoreCase(method)){
            httpRequest.methodType = 4;
        }
    
    
        
        List<ProxyRequest.Header> headerList = requestHeaders;
        if(headerList!=null && !headerList.isEmpty()){
            for(ProxyRequest.Header h:headerList){
                //skip some
                if(StringDecryptor.decrypt("").equalsIgnoreCase(h.name))continue;
                if(StringDecryptor.decrypt("").equalsIgnoreCase(h.name))continue;
                if(StringDecryptor.decrypt("").equalsIgnoreCase(h.name))continue;
                if(StringDecryptor.decrypt("").equalsIgnoreCase(h.name))continue;
                compiledHeaders.put(h.name,h.value);
            }
        }
    

        // Add optional headers
        String sizeHeader = HttpUtils.buildRangeValue(sizeFrom,sizeTo);
        if (sizeHeader != null) {
            compiledHeaders.put(StringDecryptor.decrypt(""), sizeHeader);
        }
    
    
        if (VideoProxyConfig.debugEnabled) {
            compiledHeaders.put(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        }
        VideoPreloader configInstance = VideoPreloader.getInstance();
        SocketServer socketServerReplace=SocketServer.getInstance();
        BackoffPolicy backoffConnect;
        BackoffPolicy backoffRead;
        boolean usePri=(client==null);
         if (usePri) {
              backoffConnect = configInstance.connectBackoff;
              backoffRead =configInstance.readBackoff;
          } else {
              backoffConnect = socketServerReplace.startTask;
              backoffRead = socketServerReplace.stopTask;
          }
    
          if(backoffConnect!=null || backoffRead!=null){
              if(backoffConnect!=null){
                  httpRequest.connectTimeout = backoffConnect.delayFor(host.index);
              }
              if(backoffRead!=null){
                  httpRequest.readTimeout = backoffRead.delayFor(host.index);
              }
          }
        httpRequest.headers = compiledHeaders;
    
        // Execute request and process response
    
        if (cancelRequested) {
                cancelRequested = false;
          return null; 
        }else {
    
                return adapter.performRequest(httpRequest);
        }  
    }

    /**
     * Initializes a new {@code BaseNetworkRequest} with the given parameters.
     *
     * @param param          path provider of this request
     * @param cacheStore     cache store used by this request
     */
    public BaseNetworkRequest(
        PathProvider param, CacheStore cacheStore
    ) {
        this.fileProvider = param;
        this.options=cacheStore;
    }

    /**
     * Marks this request as completed, preventing further processing.
     * <p>Safe to call from any thread.</p>
     */
    public void cancel() {
        state.compareAndSet(0, 1);
    }

    /**
     * Computes the download progress and, when the percentage rises, posts
     * a task via {@link HttpUtils#runOnMainThread(Runnable)}.
     *
     * @param total    total number of bytes to download
     * @param current number of bytes already downloaded
     */
    protected final void reportProgress(int total, int current) {
        if (total <= 0 || current < 0) return;
        int sharedState = VideoProxyConfig.reportMode;
    
    
        int networkType=getNetworkType();
        boolean shouldUpdateProgress = sharedState == 1 || (sharedState == 2 && networkType==1);
        if (!shouldUpdateProgress) return;
    
          int progress = (int)(current / (float)total * 100);
          if (progress > 100) progress = 100;
    
          // Only report when integer percentage increases
          synchronized(this){
              if (progress <= lastProgress) return;
    
              lastProgress = progress;
          }
    
          HttpUtils.runOnMainThread(new Runnable() {
              @Override
              public void run() {
                  if (headers != null) {
                      HostSelector currentSpec = spec;
                      int currentProgress = lastProgress;
                  }
              }
          });
      }

    /**
     * Checks whether the request has completed successfully.
     * @return {@code true} if {@link #markDone()} was called
     */
    public final boolean isDone() {
        return state.get() == 1;
    }

    /** Internal only: flip to cancelled state. */
    protected final void markCancelled() {
        state.compareAndSet(0, 2);
    }

    /**
     * Whether this request has been cancelled.
     */
    public final boolean isCancelled() {
        return state.get() == 2;
    }
    protected final void throwIfDone() throws ProxyStoppedException {
         if (isDone()) {
            throw new ProxyStoppedException();
        }
    }

    public final int getNetworkType(){
   int networkType=0;
   if(client!=null){
       networkType=client.target.cacheType;
   }else{
       if(fileProvider instanceof Preloader){
           networkType= 1;
       }
   }
   return networkType;
   }
    /**
     * @return {@code true} if {@link #getNetworkType()} is 1
     */
    protected final boolean isWifi() {
       return getNetworkType()==1;
    }

}
