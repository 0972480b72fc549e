package com.elnorel.spycatsquad;

import android.text.TextUtils;
import android.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.WeakHashMap;

/**
 * 资源的内存与磁盘缓存
 */
public class ResourceCache {

    public static final class CacheEntry {

        byte[] data;

        public CacheEntry(byte[] data) {
            this.data = data;
        }
    }

    /**
     * 资源缓存的目录
     */
    private static String cacheDir = null;

    private final LruCache<String, CacheEntry> memoryCache = new LruCache<String, CacheEntry>(5*1024*1024) {
        protected void entryRemoved(boolean evicted, String key, CacheEntry oldValue, CacheEntry newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            if (evicted && oldValue != null) {
                oldValue.data = null;
            }
        }

        protected int sizeOf(String key, CacheEntry value) {
            int size = 0;
            if (value.data != null) {
                size += value.data.length;
            }
            if (size == 0) {
                size = super.sizeOf(key, value);
            }
            return size;
        }
    };

    private WeakHashMap<String, String> keyHashes = new WeakHashMap<>();

    private final FileConsumer accessListener = new SizeLimitedFileCleaner();

    private static volatile ResourceCache instance;

    public static ResourceCache getInstance() {
        if (instance == null) {
            synchronized (ResourceCache.class) {
                if (instance == null) {
                    instance = new ResourceCache();
                }
            }
        }
        return instance;
    }

    private ResourceCache() {
    }

    private static String getCacheDir() {
        if (TextUtils.isEmpty(cacheDir)) {
            File cacheFile = new File(AdManager.getCacheRoot(Services.getAppContext()), StringDecryptor.decrypt(""));
            cacheFile.mkdirs();
            cacheDir = cacheFile.getAbsolutePath();
        }
        return cacheDir;
    }

    /**
     * 加载磁盘缓存
     */
    public synchronized File getFile(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        File cacheFile = new File(getCacheDir(), key);

        if (!cacheFile.exists() || cacheFile.length() <= 0) {
            return null;
        }
        return cacheFile;
    }

    /**
     * @param key 缓存 key
     * @param bytes 缓存内容
     */
    public synchronized void put(String key, byte[] bytes) {
        if (TextUtils.isEmpty(key) || bytes == null) {
            return;
        }
        //判断缓存是否为 Gif 格式，Gif 不在内存缓存
        boolean isGif = bytes != null && bytes.length >= 3 && bytes[0] == 71 && bytes[1] == 73 && bytes[2] == 70;//int 71,73,70 -- byte 0x47,0x49,0x46
        if(!isGif){
            try{
                memoryCache.put(key, new CacheEntry(bytes));
            }catch (Throwable e){
                StringDecryptor.decrypt("");
                Logger6.error(StringDecryptor.decrypt(""), e);
            }
        }

        File cacheFile = new File(getCacheDir(), key);
        if (!(cacheFile.exists() && cacheFile.isFile() && cacheFile.length() > 0)) {
            File tmpFile = new File(cacheFile + StringDecryptor.decrypt(""));

            tmpFile.delete();
            FileOutputStream fileStream = null;
            try {
                tmpFile.createNewFile();
                fileStream = new FileOutputStream(tmpFile);
                fileStream.write(bytes);
                fileStream.flush();
                if (tmpFile.exists() && tmpFile.length() > 0) {
                    if (cacheFile.exists()) {
                        cacheFile.delete();
                    }
                    tmpFile.renameTo(cacheFile);
                }
                accessListener.consume(cacheFile);
                return;
            } catch (Throwable e) {
                tmpFile.delete();
                cacheFile.delete();
            } finally {
                if (fileStream != null) {
                    try {
                        fileStream.close();
                    } catch (IOException throwable) {

                    }
                }
            }
        }
    }

    public synchronized CacheEntry readEntry(String key) {
        if (TextUtils.isEmpty(key)){
            return null;
        }
        CacheEntry memoryEntry = memoryCache.get(key);
        if (memoryEntry != null) {
            return memoryEntry;
        }
        File cacheFile = new File(getCacheDir(), key);
        if (cacheFile.exists()) {
            FileInputStream fileStream = null;
            try {
                fileStream = new FileInputStream(cacheFile);
                ByteBuffer buffer = ByteBuffer.allocate(Long.valueOf(cacheFile.length()).intValue());
                fileStream.getChannel().read(buffer);
                byte[] data = buffer.array();

                CacheEntry entry;
                try {
                    entry = new CacheEntry(data);
                } catch (Throwable t) {
                    if (data != null) {
                        entry = new CacheEntry(data);
                        memoryCache.put(key, entry);
                        return entry;
                    }
                    return null;
                }
                return entry;
            } catch (Throwable e) {
                StringDecryptor.decrypt("");
                Logger6.error(StringDecryptor.decrypt(""), e);
            } finally {
                if (fileStream != null) {
                    try {
                        fileStream.close();
                    } catch (IOException e) {

                    }
                }
            }
        }
        return null;
    }

    /**
     * 为资源生成key用于缓存
     * @param key 原始 key
     * @return 资源key
     */
    public synchronized String hashKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (key.startsWith(StringDecryptor.decrypt(""))) {
            key = key.replaceFirst(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        }
        String hash = this.keyHashes.get(key);
        if (!TextUtils.isEmpty(hash)) {
            return hash;
        } else {
            hash = DigestUtils.hashString(key);
            this.keyHashes.put(key, hash);
            return hash;
        }
    }
}
