package com.elnorel.spycatsquad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.g.DownloadChunk;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.util.List;

public interface IDownloadTaskStore extends IInterface {
    void saveChunks(int i, List<DownloadChunk> list) throws RemoteException;

    void saveSegment(DownloadChunk item) throws RemoteException;

    DownloadInfo findChunkAt(int i, long j) throws RemoteException;

    DownloadInfo findTaskAfter(int i, long j) throws RemoteException;

    DownloadInfo markTaskCompleted(int i, long j) throws RemoteException;

    DownloadInfo findTaskBefore(int i, long j) throws RemoteException;

    DownloadInfo findTaskBetween(int i, long j) throws RemoteException;

    DownloadInfo markTaskFailed(int i, long j, String str, String str2) throws RemoteException;

    List<DownloadChunk> getChunks(int i) throws RemoteException;

    DownloadInfo getTaskById(int i) throws RemoteException;

    DownloadInfo getTaskByIndex(int i) throws RemoteException;

    DownloadInfo getTaskByGroup(int i) throws RemoteException;

    DownloadInfo updateTaskField(int i, int i2) throws RemoteException;

    DownloadInfo getTaskByTag(int i) throws RemoteException;

    DownloadInfo getTaskInfo(int i) throws RemoteException;

    List<DownloadInfo> getTasksByFolder(String str) throws RemoteException;

    List<DownloadInfo> getTasksByName(String str) throws RemoteException;

    List<DownloadInfo> getTasksByPath(String str) throws RemoteException;

    List<DownloadInfo> getTasksByUrl(String str) throws RemoteException;

    boolean hasPausedTasks() throws RemoteException;

    boolean addTask(DownloadInfo task) throws RemoteException;

    boolean isAnyRunning() throws RemoteException;

    boolean isTaskCompleted(int i) throws RemoteException;

    boolean isTaskFailed(int i) throws RemoteException;

    boolean containsTask(int i) throws RemoteException;

    void reloadAll() throws RemoteException;

    void pauseTask(int i) throws RemoteException;

    void setListener(IDownloadCallback iDownloadCallback) throws RemoteException;

    void removeChunks(int i, List<DownloadChunk> list) throws RemoteException;

    void removeTask(DownloadChunk item) throws RemoteException;

    void resumeAll() throws RemoteException;

    void updateTaskLongFieldByTwoKeys(int i, int i2, long j) throws RemoteException;

    void pruneTask(DownloadInfo task) throws RemoteException;

    void updateTaskIntField(int i, int i2, int i3, int i4) throws RemoteException;

    void updateTaskLongField(int i, int i2, int i3, long j) throws RemoteException;

    abstract class Stub extends Binder implements IDownloadTaskStore {
        public Stub() {
            attachInterface(this, StringDecryptor.decrypt(""));
        }
        
        public static IDownloadTaskStore asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecryptor.decrypt(""));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IDownloadTaskStore)) {
                return new Proxy2(iBinder);
            }
            return (IDownloadTaskStore) queryLocalInterface;
        }
        
        @Override
        public IBinder asBinder() {
            return this;
        }
        
        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // 1598968902 is the interface transaction: it is answered with the descriptor
            if (i != 1598968902) {
                IDownloadCallback iDownloadCallback = null;
                DownloadInfo task = null;
                DownloadChunk item = null;
                switch (i) {
                    case 1:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        reloadAll();
                        parcel2.writeNoException();
                        return true;
                    case 2:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        boolean isTaskRunning = containsTask(parcel.readInt());
                        parcel2.writeNoException();
                        parcel2.writeInt(isTaskRunning ? 1 : 0);
                        return true;
                    case 3:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        DownloadInfo taskInfo = getTaskInfo(parcel.readInt());
                        parcel2.writeNoException();
                        if (taskInfo != null) {
                            parcel2.writeInt(1);
                            taskInfo.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case 4:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        List<DownloadInfo> tasksByName = getTasksByName(parcel.readString());
                        parcel2.writeNoException();
                        parcel2.writeTypedList(tasksByName);
                        return true;
                    case 5:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        List<DownloadInfo> tasksByUrl = getTasksByUrl(parcel.readString());
                        parcel2.writeNoException();
                        parcel2.writeTypedList(tasksByUrl);
                        return true;
                    case 6:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        List<DownloadInfo> tasksByPath = getTasksByPath(parcel.readString());
                        parcel2.writeNoException();
                        parcel2.writeTypedList(tasksByPath);
                        return true;
                    case 7:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        List<DownloadInfo> tasksByFolder = getTasksByFolder(parcel.readString());
                        parcel2.writeNoException();
                        parcel2.writeTypedList(tasksByFolder);
                        return true;
                    case 8:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        List<DownloadChunk> chunks = getChunks(parcel.readInt());
                        parcel2.writeNoException();
                        parcel2.writeTypedList(chunks);
                        return true;
                    case 9:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        pauseTask(parcel.readInt());
                        parcel2.writeNoException();
                        return true;
                    case 10:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        if (parcel.readInt() != 0) {
                            item = DownloadChunk.CREATOR.createFromParcel(parcel);
                        }
                        saveSegment(item);
                        parcel2.writeNoException();
                        return true;
                    case 11:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        if (parcel.readInt() != 0) {
                            item = DownloadChunk.CREATOR.createFromParcel(parcel);
                        }
                        removeTask(item);
                        parcel2.writeNoException();
                        return true;
                    case 12:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        updateTaskLongFieldByTwoKeys(parcel.readInt(), parcel.readInt(), parcel.readLong());
                        parcel2.writeNoException();
                        return true;
                    case 13:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        updateTaskLongField(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readLong());
                        parcel2.writeNoException();
                        return true;
                    case 14:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        updateTaskIntField(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
                        parcel2.writeNoException();
                        return true;
                    case 15:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        DownloadInfo taskByPosition = updateTaskField(parcel.readInt(), parcel.readInt());
                        parcel2.writeNoException();
                        if (taskByPosition != null) {
                            parcel2.writeInt(1);
                            taskByPosition.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case 16:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        if (parcel.readInt() != 0) {
                            task = DownloadInfo.CREATOR.createFromParcel(parcel);
                        }
                        boolean hasTask = addTask(task);
                        parcel2.writeNoException();
                        parcel2.writeInt(hasTask ? 1 : 0);
                        return true;
                    case 17:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        boolean isTaskCompleted = isTaskCompleted(parcel.readInt());
                        parcel2.writeNoException();
                        parcel2.writeInt(isTaskCompleted ? 1 : 0);
                        return true;
                    case 18:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        boolean isTaskFailed = isTaskFailed(parcel.readInt());
                        parcel2.writeNoException();
                        parcel2.writeInt(isTaskFailed ? 1 : 0);
                        return true;
                    case 19:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        resumeAll();
                        parcel2.writeNoException();
                        return true;
                    case 20:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        DownloadInfo taskById = getTaskById(parcel.readInt());
                        parcel2.writeNoException();
                        if (taskById != null) {
                            parcel2.writeInt(1);
                            taskById.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case 21:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        DownloadInfo findTaskByKey = markTaskFailed(parcel.readInt(), parcel.readLong(), parcel.readString(), parcel.readString());
                        parcel2.writeNoException();
                        if (findTaskByKey != null) {
                            parcel2.writeInt(1);
                            findTaskByKey.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case 22:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        DownloadInfo findTaskAt = markTaskCompleted(parcel.readInt(), parcel.readLong());
                        parcel2.writeNoException();
                        if (findTaskAt != null) {
                            parcel2.writeInt(1);
                            findTaskAt.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case 23:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        DownloadInfo findTaskAfter = findTaskAfter(parcel.readInt(), parcel.readLong());
                        parcel2.writeNoException();
                        if (findTaskAfter != null) {
                            parcel2.writeInt(1);
                            findTaskAfter.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case 24:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        DownloadInfo taskByIndex = getTaskByIndex(parcel.readInt());
                        parcel2.writeNoException();
                        if (taskByIndex != null) {
                            parcel2.writeInt(1);
                            taskByIndex.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case 25:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        DownloadInfo findChunkAt = findChunkAt(parcel.readInt(), parcel.readLong());
                        parcel2.writeNoException();
                        if (findChunkAt != null) {
                            parcel2.writeInt(1);
                            findChunkAt.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case 26:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        DownloadInfo findTaskBetween = findTaskBetween(parcel.readInt(), parcel.readLong());
                        parcel2.writeNoException();
                        if (findTaskBetween != null) {
                            parcel2.writeInt(1);
                            findTaskBetween.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case 27:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        DownloadInfo findTaskBefore = findTaskBefore(parcel.readInt(), parcel.readLong());
                        parcel2.writeNoException();
                        if (findTaskBefore != null) {
                            parcel2.writeInt(1);
                            findTaskBefore.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case 28:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        DownloadInfo taskByGroup = getTaskByGroup(parcel.readInt());
                        parcel2.writeNoException();
                        if (taskByGroup != null) {
                            parcel2.writeInt(1);
                            taskByGroup.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case 29:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        DownloadInfo taskByTag = getTaskByTag(parcel.readInt());
                        parcel2.writeNoException();
                        if (taskByTag != null) {
                            parcel2.writeInt(1);
                            taskByTag.writeToParcel(parcel2, 1);
                        } else {
                            parcel2.writeInt(0);
                        }
                        return true;
                    case 30:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        boolean isAnyRunning = isAnyRunning();
                        parcel2.writeNoException();
                        parcel2.writeInt(isAnyRunning ? 1 : 0);
                        return true;
                    case 31:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        boolean hasPausedTasks = hasPausedTasks();
                        parcel2.writeNoException();
                        parcel2.writeInt(hasPausedTasks ? 1 : 0);
                        return true;
                    case 32:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        if (parcel.readInt() != 0) {
                            task = DownloadInfo.CREATOR.createFromParcel(parcel);
                        }
                        pruneTask(task);
                        parcel2.writeNoException();
                        return true;
                    case 33:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        saveChunks(parcel.readInt(), parcel.createTypedArrayList(DownloadChunk.CREATOR));
                        parcel2.writeNoException();
                        return true;
                    case 34:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        removeChunks(parcel.readInt(), parcel.createTypedArrayList(DownloadChunk.CREATOR));
                        parcel2.writeNoException();
                        return true;
                    case 35:
                        parcel.enforceInterface(StringDecryptor.decrypt(""));
                        IBinder readStrongBinder = parcel.readStrongBinder();
                        if (readStrongBinder != null) {
                            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(StringDecryptor.decrypt(""));
                            if (queryLocalInterface == null || !(queryLocalInterface instanceof IDownloadCallback)) {
                                iDownloadCallback = new IDownloadCallback.Stub.Proxy2(readStrongBinder);
                            } else {
                                iDownloadCallback = (IDownloadCallback) queryLocalInterface;
                            }
                        }
                        setListener(iDownloadCallback);
                        parcel2.writeNoException();
                        return true;
                    default:
                        return super.onTransact(i, parcel, parcel2, i2);
                }
            }
            parcel2.writeString(StringDecryptor.decrypt(""));
            return true;
        }
        
        static final class Proxy2 implements IDownloadTaskStore {
            private IBinder remote;
            
            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }
            
            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
            
            @Override
            public final DownloadInfo updateTaskField(int i, int i2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeInt(i);
                    data.writeInt(i2);
                    this.remote.transact(15, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final DownloadInfo markTaskCompleted(int i, long j) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeInt(i);
                    data.writeLong(j);
                    this.remote.transact(22, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final DownloadInfo markTaskFailed(int i, long j, String str, String str2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeInt(i);
                    data.writeLong(j);
                    data.writeString(str);
                    data.writeString(str2);
                    this.remote.transact(21, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final List<DownloadInfo> getTasksByName(String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeString(str);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final void reloadAll() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final void updateTaskIntField(int i, int i2, int i3, int i4) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeInt(i);
                    data.writeInt(i2);
                    data.writeInt(i3);
                    data.writeInt(i4);
                    this.remote.transact(14, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final void updateTaskLongField(int i, int i2, int i3, long j) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeInt(i);
                    data.writeInt(i2);
                    data.writeInt(i3);
                    data.writeLong(j);
                    this.remote.transact(13, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final void updateTaskLongFieldByTwoKeys(int i, int i2, long j) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeInt(i);
                    data.writeInt(i2);
                    data.writeLong(j);
                    this.remote.transact(12, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final void saveChunks(int i, List<DownloadChunk> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeInt(i);
                    data.writeTypedList(list);
                    this.remote.transact(33, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final void setListener(IDownloadCallback iDownloadCallback) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    if (iDownloadCallback != null) {
                        iBinder = iDownloadCallback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    this.remote.transact(35, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final void saveSegment(DownloadChunk item) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    if (item != null) {
                        data.writeInt(1);
                        item.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final boolean containsTask(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeInt(i);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final boolean addTask(DownloadInfo task) throws RemoteException {
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    if (task != null) {
                        data.writeInt(1);
                        task.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(16, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() == 0) {
                        result = false;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final DownloadInfo getTaskInfo(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeInt(i);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final DownloadInfo findTaskAfter(int i, long j) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeInt(i);
                    data.writeLong(j);
                    this.remote.transact(23, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final List<DownloadInfo> getTasksByUrl(String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeString(str);
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final void resumeAll() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    this.remote.transact(19, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final void removeChunks(int i, List<DownloadChunk> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeInt(i);
                    data.writeTypedList(list);
                    this.remote.transact(34, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final void removeTask(DownloadChunk item) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    if (item != null) {
                        data.writeInt(1);
                        item.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final void pruneTask(DownloadInfo task) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    if (task != null) {
                        data.writeInt(1);
                        task.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(32, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final DownloadInfo findChunkAt(int i, long j) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeInt(i);
                    data.writeLong(j);
                    this.remote.transact(25, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final List<DownloadChunk> getChunks(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeInt(i);
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(DownloadChunk.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final List<DownloadInfo> getTasksByPath(String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeString(str);
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final boolean isAnyRunning() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    this.remote.transact(30, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final DownloadInfo findTaskBetween(int i, long j) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeInt(i);
                    data.writeLong(j);
                    this.remote.transact(26, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final List<DownloadInfo> getTasksByFolder(String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeString(str);
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final void pauseTask(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeInt(i);
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean hasPausedTasks() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    this.remote.transact(31, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final DownloadInfo findTaskBefore(int i, long j) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeInt(i);
                    data.writeLong(j);
                    this.remote.transact(27, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final boolean isTaskCompleted(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeInt(i);
                    this.remote.transact(17, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final boolean isTaskFailed(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeInt(i);
                    this.remote.transact(18, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final DownloadInfo getTaskById(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeInt(i);
                    this.remote.transact(20, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final DownloadInfo getTaskByIndex(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeInt(i);
                    this.remote.transact(24, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final DownloadInfo getTaskByGroup(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeInt(i);
                    this.remote.transact(28, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public final DownloadInfo getTaskByTag(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeInt(i);
                    this.remote.transact(29, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
