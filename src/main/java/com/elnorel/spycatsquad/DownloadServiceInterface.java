/*
 * Defines a Binder IPC contract for managing download tasks and their chunks across processes,
 * with an abstract receiving stub and a sending proxy. A caller gets an implementation through
 * DownloadServiceStub.asInterface. Inside the owning process that is the stub subclass itself,
 * called directly. From another process it is a DownloadServiceProxy that flattens each call's
 * arguments into a Parcel, sends it under a numeric transaction code and unpacks the reply. On the
 * receiving side onTransact picks a case by that code, checks the interface token, reads the
 * arguments in the proxy's write order, calls the matching abstract method and writes back the
 * result. Both sides must keep the descriptor, the code table and each argument's order and
 * encoding in step.
 */
package com.elnorel.spycatsquad;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.g.DownloadChunk;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.util.List;

/**
 * Every method declares RemoteException because a call made through the proxy crosses a process
 * boundary, and the transport can fail or the far side can die mid-call. DownloadInfo and
 * DownloadChunk values travel as Parcelables. Strings and string lists travel as Parcel strings.
 * Callback-style arguments and results travel as IBinder references, so the receiver gets a live
 * handle rather than a snapshot.
 */
public interface DownloadServiceInterface extends IInterface {

    /**
     * The two strings are written by the proxy in argument order and read back by the stub in that
     * same order, so swapping them at a call site changes the query silently. Parcel.writeString
     * and readString carry null, so either argument may arrive as null and the implementation must
     * tolerate that.
     */
    public abstract int countTasks(java.lang.String p1,java.lang.String p2) throws RemoteException;
    /**
     * List results cross the process boundary via writeTypedList and createTypedArrayList. A null
     * list returned by the implementation therefore reaches a remote caller as null, not as an
     * empty list, and each element carries its own null marker.
     */
    public abstract List<DownloadInfo> getTasksByKeyword(java.lang.String p1) throws RemoteException;
    /**
     * Takes no arguments and returns nothing, so the proxy sends only the interface token. The
     * caller still blocks until the stub writes its no-exception header, because this call is not
     * one-way.
     */
    public abstract void pauseAll() throws RemoteException;
    public abstract void cancelTask(int p1) throws RemoteException;
    public abstract void updateTaskPriority(int p1,int p2) throws RemoteException;
    public abstract void updateProgress(int p1,int p2,int p3,int p4) throws RemoteException;
    public abstract void updateSegment(int p1,int p2,int p3,long p4) throws RemoteException;
    public abstract void updateBytes(int p1,int p2,long p3) throws RemoteException;
    /**
     * The task binder argument is sent as a strong binder reference, so the implementation can
     * call back into the caller's object for as long as it keeps the reference. The boolean is
     * carried as an int, 1 or 0. The stub accepts any non-zero value as true.
     */
    public abstract void startSegment(int p1,int p2,IDownloadTaskBinder p3,int p4,boolean p5) throws RemoteException;
    /**
     * One of only two one-way calls in this interface. The proxy returns as soon as the kernel
     * accepts the transaction. Nothing thrown by the implementation reaches the caller, and no
     * reply is written.
     */
    public abstract void showNotification(int p1,Notification p2) throws RemoteException;
    public abstract void bindRemoteService(int p1,IRemoteService p2) throws RemoteException;
    public abstract void setChunks(int p1,List<DownloadChunk> p2) throws RemoteException;
    public abstract void setTaskFlag(int p1,boolean p2) throws RemoteException;
    public abstract void registerService(IDownloadService p1) throws RemoteException;
    public abstract void registerListener(ListenerCallback p1) throws RemoteException;
    public abstract void addChunk(DownloadChunk p1) throws RemoteException;
    public abstract void removeTasks(List<java.lang.String> p1) throws RemoteException;
    /**
     * The other one-way call. Like showNotification it returns without waiting, so a caller cannot
     * learn whether the flag was applied or failed.
     */
    public abstract void setForeground(boolean p1) throws RemoteException;
    /**
     * A null DownloadInfo is allowed: the proxy writes a 0 marker in place of the object and the
     * stub hands null to the implementation, which must handle it. The boolean result comes back
     * as an int that the proxy reads as true when it is non-zero.
     */
    public abstract boolean addTask(DownloadInfo p1) throws RemoteException;
    public abstract DownloadInfo findTask(java.lang.String p1,java.lang.String p2) throws RemoteException;
    public abstract List<DownloadInfo> findTasksByTag(java.lang.String p1) throws RemoteException;
    public abstract void resumeSegment(int p1,int p2,IDownloadTaskBinder p3,int p4,boolean p5) throws RemoteException;
    public abstract void resumeTasks(int p1,List<DownloadChunk> p2) throws RemoteException;
    public abstract void setTaskEnabled(int p1,boolean p2) throws RemoteException;
    public abstract boolean isServiceReady() throws RemoteException;
    public abstract boolean isTaskRunning(int p1) throws RemoteException;
    public abstract boolean hasTaskInfo(DownloadInfo p1) throws RemoteException;
    public abstract List<DownloadInfo> queryTasksByTag(java.lang.String p1) throws RemoteException;
    public abstract void pauseTask(int p1) throws RemoteException;
    public abstract void setTaskRetry(int p1,boolean p2) throws RemoteException;
    public abstract boolean isIdle() throws RemoteException;
    public abstract List<DownloadInfo> queryTasksByUrl(java.lang.String p1) throws RemoteException;
    public abstract void clearFinished() throws RemoteException;
    public abstract void resumeTask(int p1) throws RemoteException;
    public abstract long getTaskBytes(int p1) throws RemoteException;
    public abstract List<DownloadInfo> getTasksByGroup(java.lang.String p1) throws RemoteException;
    public abstract boolean hasActiveTasks() throws RemoteException;
    public abstract int getTaskStatus(int p1) throws RemoteException;
    public abstract boolean isTaskCompleted(int p1) throws RemoteException;
    public abstract DownloadInfo getTaskInfo(int p1) throws RemoteException;
    public abstract List<DownloadChunk> getTaskChunks(int p1) throws RemoteException;
    public abstract void removeTask(int p1) throws RemoteException;
    public abstract boolean isTaskPaused(int p1) throws RemoteException;
    public abstract void deleteTask(int p1) throws RemoteException;
    public abstract int getTaskError(int p1) throws RemoteException;
    public abstract boolean isTaskDeleted(int p1) throws RemoteException;
    public abstract void retryTask(int p1) throws RemoteException;
    public abstract boolean isTaskWaiting(int p1) throws RemoteException;
    /**
     * These three methods return binder-backed interfaces. The stub writes the result's
     * asBinder(), or null for a null result. The proxy turns the received binder back into a typed
     * interface through that interface's Stub.asInterface, so a remote caller receives a proxy to
     * the object, not a copy.
     */
    public abstract IRemoteService getSubCallback(int p1) throws RemoteException;
    public abstract IDownloadTaskService getServiceController(int p1) throws RemoteException;
    public abstract IDownloadProxy getServiceHandle(int p1) throws RemoteException;
    /**
     * Abstract receiving half: a concrete service subclasses it and supplies every interface
     * method, and the inherited onTransact unpacks incoming transactions and calls those methods.
     * Because it extends Binder, an instance can be returned from a bound service or passed
     * through any Parcel as a strong binder.
     */
    abstract static class DownloadServiceStub extends Binder implements DownloadServiceInterface
    {

        /**
         * attachInterface registers this object under the descriptor. A later queryLocalInterface
         * with the same descriptor on this binder then returns the object itself, and asInterface
         * relies on that to skip the proxy for in-process callers.
         */
        public DownloadServiceStub () {
            attachInterface(this, StringDecryptor.decrypt(""));
        }

        /**
         * Converts a raw IBinder, for example one received in onServiceConnected or read from a
         * Parcel, into a usable DownloadServiceInterface. It chooses between the local object and
         * a new proxy.
         */
        public static DownloadServiceInterface asInterface (IBinder p1)
        {
            // A null binder yields null, not a proxy, so callers must check the result before
            // using it.
            if (p1 == null) {
                return null;
            }

            // queryLocalInterface returns a non-null object only when the binder lives in this
            // process and was attached under the same descriptor. The instanceof test guards the
            // cast in case some other interface was attached under that descriptor.
            IInterface iin = p1.queryLocalInterface(StringDecryptor.decrypt(""));
            if (iin != null && iin instanceof DownloadServiceInterface) {
                return (DownloadServiceInterface) iin;
            }
            // A cross-process binder, or one attached under a different descriptor, is wrapped in
            // a fresh proxy on each call. Two calls with the same binder therefore give two
            // distinct proxy objects that share the same remote.
            return new DownloadServiceProxy(p1);
        }

        /**
         * For the stub the binder and the interface are the same object, so asBinder returns this.
         * That is what gets written when this service is passed to another process.
         */
        @Override
        public IBinder asBinder ()
        {
            return this;
        }

        /**
         * Runs on a Binder thread-pool thread for cross-process calls, so implementations of the
         * abstract methods may run concurrently with each other and must guard shared state
         * themselves. Each case follows one pattern: check the token, read the arguments in the
         * proxy's write order, call the implementation, write the no-exception header, then write
         * any result. Reading a field out of order shifts every later read and yields garbage
         * values.
         */
        @Override
        public boolean onTransact (int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // Codes 1 to 51 map one-to-one onto the interface methods through the constants at the
            // end of the stub. Any code without a case falls through to the Binder default after
            // the switch.
            switch (code)
            {
                // INTERFACE_TRANSACTION is the framework's own code for asking a binder which
                // interface it implements. The reply is just the descriptor string, with no token
                // check and no exception header.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(StringDecryptor.decrypt(""));
                    return true;
                }
                // Registers a peer service. The argument arrives as a raw binder and is turned
                // into a typed IDownloadService inline, not via a Stub.asInterface call.
                case TRANSACTION_registerService:
                {
                    // enforceInterface reads the token that the proxy wrote first and throws
                    // SecurityException when it does not match this interface's descriptor. This
                    // stops a transaction meant for another interface from being decoded as this
                    // one. It must be the first read, because the arguments follow the token.
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    IBinder iServiceBinder = data.readStrongBinder();
                    IDownloadService iService = null;
                    // A null binder written by the proxy arrives as null here, and then iService
                    // stays null and the implementation receives null.
                    if (iServiceBinder != null) {
                        IInterface iin = iServiceBinder.queryLocalInterface(StringDecryptor.decrypt(""));
                        // Same local-versus-remote choice as asInterface. An in-process object
                        // attached under the queried descriptor is used directly, and anything
                        // else is wrapped in an IDownloadService.Stub.Proxy.
                        iService = iin != null && iin instanceof IDownloadService ? (IDownloadService) iin : new IDownloadService.Stub.Proxy(iServiceBinder);
                    }
                    registerService(iService);
                    // writeNoException puts the marker that the proxy's readException consumes. If
                    // the implementation throws instead, this line is skipped and the reply holds
                    // no normal result.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelTask:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    // The proxy reads nothing beyond the exception header for void calls, so the
                    // stub writes nothing after writeNoException. Adding a result here would need
                    // a matching read on the proxy side.
                    cancelTask(tid);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setTaskFlag:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    // Booleans are sent as ints. Any non-zero value counts as true, so a peer that
                    // writes 2 or -1 is still read as true.
                    boolean flag = data.readInt() != 0;
                    setTaskFlag(tid, flag);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isTaskRunning:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    boolean _result = isTaskRunning(tid);
                    reply.writeNoException();
                    // Encodes the boolean result as 1 or 0, which the proxy decodes with the same
                    // non-zero test.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_pauseTask:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    pauseTask(tid);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resumeTask:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    resumeTask(tid);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pauseAll:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    pauseAll();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getTaskBytes:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    // The byte count goes back as a 64-bit long, so the proxy must use readLong,
                    // not readInt. A mismatch would misread the value and every later field.
                    long _result = getTaskBytes(tid);
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_getTaskStatus:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    int _result = getTaskStatus(tid);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isTaskCompleted:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    boolean _result = isTaskCompleted(tid);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getTaskInfo:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    // A nullable Parcelable result is sent as an int presence marker followed by
                    // the object's fields only when present. For example, an unknown task that
                    // yields null produces a single 0 in the reply after the exception header.
                    DownloadInfo _result = getTaskInfo(tid);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells the Parcelable it is being written
                        // as a return value. Whether that changes anything depends on
                        // DownloadInfo.writeToParcel.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getTasksByKeyword:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    String keyword = data.readString();
                    List<DownloadInfo> _result = getTasksByKeyword(keyword);
                    reply.writeNoException();
                    // writeTypedList writes the list length, or -1 for a null list, and then each
                    // element with its own null marker. The proxy's createTypedArrayList reverses
                    // that exactly.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getTaskChunks:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    List<DownloadChunk> _result = getTaskChunks(tid);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_countTasks:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    // The two strings are read in the order the proxy wrote them, first then
                    // second. The local names here are the stub's own and need not match the
                    // proxy's parameter names.
                    String keyword = data.readString();
                    String tag = data.readString();
                    int _result = countTasks(keyword, tag);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_findTask:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    String keyword = data.readString();
                    String tag = data.readString();
                    // Same two-string read order as countTasks, with the result sent back as a
                    // nullable DownloadInfo using the 1-or-0 marker scheme.
                    DownloadInfo _result = findTask(keyword, tag);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_findTasksByTag:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    String tag = data.readString();
                    List<DownloadInfo> _result = findTasksByTag(tag);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_queryTasksByTag:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    String tag = data.readString();
                    List<DownloadInfo> _result = queryTasksByTag(tag);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_queryTasksByUrl:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    String url = data.readString();
                    List<DownloadInfo> _result = queryTasksByUrl(url);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_removeTasks:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    // createStringArrayList reads the length-prefixed list that writeStringList
                    // wrote. It yields null when the sender wrote a null list, so removeTasks can
                    // receive null.
                    List<String> tags = data.createStringArrayList();
                    removeTasks(tags);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setTaskEnabled:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    boolean flag = data.readInt() != 0;
                    setTaskEnabled(tid, flag);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeTask:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    removeTask(tid);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startSegment:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    int id = data.readInt();
                    // The segment callback arrives as a strong binder and is converted with
                    // IDownloadTaskBinder.Stub.asInterface. An in-process sender's object may come
                    // back unwrapped, and a remote one becomes a proxy.
                    IDownloadTaskBinder task = IDownloadTaskBinder.Stub.asInterface(data.readStrongBinder());
                    int index = data.readInt();
                    boolean flag = data.readInt() != 0;
                    // The five values must be read as int, int, binder, int, int to match the
                    // proxy. The binder sits between the second and third ints, so inserting a
                    // field before it shifts everything that follows.
                    startSegment(tid, id, task, index, flag);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resumeSegment:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    int id = data.readInt();
                    // resumeSegment uses exactly the same wire layout as startSegment, and only
                    // the transaction code tells the two apart.
                    IDownloadTaskBinder task = IDownloadTaskBinder.Stub.asInterface(data.readStrongBinder());
                    int index = data.readInt();
                    boolean flag = data.readInt() != 0;
                    resumeSegment(tid, id, task, index, flag);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addTask:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    DownloadInfo info = null;
                    // Reads the presence marker first. Only when it is non-zero does
                    // DownloadInfo.CREATOR consume the object's fields, so a 0 marker leaves info
                    // null and nothing else is read.
                    if ((0 != data.readInt())) {
                        info = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    boolean _result = addTask(info);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_showNotification:
                {
                    // One-way transaction: the caller is not waiting, so no writeNoException is
                    // written and any exception the implementation throws is not reported back to
                    // the sender.
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    Notification n = null;
                    // Notification is rebuilt through the framework's own CREATOR after the same
                    // 1-or-0 presence marker the proxy wrote.
                    if ((0 != data.readInt())) {
                        n = Notification.CREATOR.createFromParcel(data);
                    }
                    showNotification(tid, n);
                    return true;
                }
                case TRANSACTION_setForeground:
                {
                    // Also one-way, so this case writes nothing to reply and returns as soon as
                    // setForeground finishes.
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    boolean flag = data.readInt() != 0;
                    setForeground(flag);
                    return true;
                }
                case TRANSACTION_isServiceReady:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    // Takes no arguments, so after the token check the stub goes straight to the
                    // call, and the reply carries the header plus a 1-or-0 int.
                    boolean _result = isServiceReady();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getTasksByGroup:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    String group = data.readString();
                    List<DownloadInfo> _result = getTasksByGroup(group);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_isTaskPaused:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    boolean _result = isTaskPaused(tid);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_deleteTask:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    deleteTask(tid);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isIdle:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    boolean _result = isIdle();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setTaskRetry:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    boolean flag = data.readInt() != 0;
                    setTaskRetry(tid, flag);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getTaskError:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    int _result = getTaskError(tid);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_addChunk:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    DownloadChunk chunk = null;
                    if ((0 != data.readInt())) {
                        // DownloadChunk uses the same marker scheme as DownloadInfo. A 0 marker
                        // means addChunk receives null.
                        chunk = DownloadChunk.CREATOR.createFromParcel(data);
                    }
                    addChunk(chunk);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hasTaskInfo:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    DownloadInfo info = null;
                    if ((0 != data.readInt())) {
                        // hasTaskInfo decodes its argument exactly as addTask does. Only the
                        // transaction code and the boolean result's meaning differ.
                        info = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    boolean _result = hasTaskInfo(info);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isTaskDeleted:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    boolean _result = isTaskDeleted(tid);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_retryTask:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    retryTask(tid);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateBytes:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    int id = data.readInt();
                    // The third value is a long, written by the proxy with writeLong. Reading it
                    // as an int would split it and corrupt the result.
                    long bytes = data.readLong();
                    updateBytes(tid, id, bytes);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateSegment:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    int id = data.readInt();
                    int index = data.readInt();
                    // Layout is int, int, int, long, in that order, and must match updateSegment
                    // in the proxy.
                    long bytes = data.readLong();
                    updateSegment(tid, id, index, bytes);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateProgress:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    int id = data.readInt();
                    int index = data.readInt();
                    // All four values are ints here. Unlike updateSegment, the last field is not a
                    // long, which matters if the two calls are ever merged or reordered.
                    int progress = data.readInt();
                    updateProgress(tid, id, index, progress);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isTaskWaiting:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    boolean _result = isTaskWaiting(tid);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_clearFinished:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    clearFinished();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setChunks:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    // createTypedArrayList rebuilds each DownloadChunk through its CREATOR. A null
                    // element in the sender's list comes back as null, and a null list comes back
                    // as a null list.
                    List<DownloadChunk> chunks = data.createTypedArrayList(DownloadChunk.CREATOR);
                    setChunks(tid, chunks);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resumeTasks:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    // Same wire layout as setChunks, an int followed by a typed chunk list, and
                    // only the transaction code distinguishes them.
                    List<DownloadChunk> chunks = data.createTypedArrayList(DownloadChunk.CREATOR);
                    resumeTasks(tid, chunks);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerListener:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    // Listener registration repeats the registerService pattern: a null binder
                    // leaves the listener null, a local match is used directly, and anything else
                    // is wrapped in ListenerCallback.Stub.Proxy.
                    IBinder iServiceBinder = data.readStrongBinder();
                    ListenerCallback iService = null;
                    if (iServiceBinder != null) {
                        IInterface iin = iServiceBinder.queryLocalInterface(StringDecryptor.decrypt(""));
                        iService = iin != null && iin instanceof ListenerCallback ? (ListenerCallback) iin : new ListenerCallback.Stub.Proxy(iServiceBinder);
                    }
                    registerListener(iService);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateTaskPriority:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    int priority = data.readInt();
                    updateTaskPriority(tid, priority);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSubCallback:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    IRemoteService _result = getSubCallback(tid);
                    reply.writeNoException();
                    // Writes the returned object's binder so the caller can talk to it, or a null
                    // binder when the implementation returns null. The proxy side turns it back
                    // into an interface.
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case TRANSACTION_getServiceController:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    IDownloadTaskService _result = getServiceController(tid);
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case TRANSACTION_bindRemoteService:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    // The remote-service argument is converted through
                    // IRemoteService.Stub.asInterface, not through the inline queryLocalInterface
                    // check that registerService and registerListener use.
                    IRemoteService iob = IRemoteService.Stub.asInterface(data.readStrongBinder());
                    bindRemoteService(tid, iob);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getServiceHandle:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    int tid = data.readInt();
                    IDownloadProxy _result = getServiceHandle(tid);
                    reply.writeNoException();
                    reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case TRANSACTION_hasActiveTasks:
                {
                    data.enforceInterface(StringDecryptor.decrypt(""));
                    boolean _result = hasActiveTasks();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Codes without a case, including the framework's dump and shell codes, go to
            // Binder.onTransact. It returns false for codes it does not handle, and the caller's
            // transact then reports the call as unhandled.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sending half, used by asInterface when the service lives in another process. Each method
         * packs its arguments into a fresh Parcel, performs a synchronous transact (one-way for
         * the two notification-style calls), unpacks the reply, and returns the Parcels to the
         * pool.
         */
        static final class DownloadServiceProxy implements DownloadServiceInterface {

            /**
             * The only state: the remote binder every call is sent through. It is set once in the
             * constructor and never reassigned, so one proxy always targets one service instance.
             */
            private IBinder remote;

            DownloadServiceProxy (IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder ()
            {
                // Returns the remote binder rather than this, so passing a proxy onward through a
                // Parcel hands over the original service reference, not a wrapper.
                return remote;
            }

            @Override
            public final void registerService(IDownloadService iService) throws RemoteException
            {
                // Parcels come from a shared pool. Each one obtained here must be recycled exactly
                // once, and that is why every method pairs obtain with recycle in a finally block.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must be written first, because the stub's enforceInterface reads
                    // it before any argument and rejects the call on a mismatch.
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    // A null service is written as a null binder, which the stub's null check
                    // turns back into a null argument.
                    _data.writeStrongBinder(iService != null ? iService.asBinder() : null);
                    // Flags 0 makes this a blocking two-way call: the current thread waits until
                    // the stub has run registerService and filled the reply. Calling it on the
                    // main thread therefore stalls the UI for the whole remote call.
                    remote.transact(TRANSACTION_registerService, _data, _reply, 0);
                    // readException consumes the header that writeNoException wrote. It throws if
                    // the reply instead carries an exception from the remote side, so failures
                    // surface here as exceptions, not as silent no-ops.
                    _reply.readException();
                } finally {
                    // Runs even when transact or readException throws, so the pooled Parcels are
                    // returned on every path. The reply is recycled before the data, and no read
                    // happens after recycling.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void registerListener(ListenerCallback iService) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeStrongBinder(iService != null ? iService.asBinder() : null);
                    remote.transact(TRANSACTION_registerListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void bindRemoteService(int id, IRemoteService service) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(id);
                    _data.writeStrongBinder(service != null ? service.asBinder() : null);
                    remote.transact(TRANSACTION_bindRemoteService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final IRemoteService getSubCallback(int tid) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // The result is assigned inside try but returned after finally, because the reply
                // Parcel must be fully read before it goes back to the pool.
                IRemoteService _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    remote.transact(TRANSACTION_getSubCallback, _data, _reply, 0);
                    _reply.readException();
                    // Turns the binder from the reply into an IRemoteService. The stub writes a
                    // null binder for a null result, and the same code path reads that null back
                    // out.
                    _result = IRemoteService.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final IDownloadTaskService getServiceController(int tid) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IDownloadTaskService _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    remote.transact(TRANSACTION_getServiceController, _data, _reply, 0);
                    _reply.readException();
                    _result = IDownloadTaskService.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final IDownloadProxy getServiceHandle(int tid) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IDownloadProxy _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    remote.transact(TRANSACTION_getServiceHandle, _data, _reply, 0);
                    _reply.readException();
                    _result = IDownloadProxy.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final List<DownloadChunk> getTaskChunks(int tid) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<DownloadChunk> _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    remote.transact(TRANSACTION_getTaskChunks, _data, _reply, 0);
                    _reply.readException();
                    // Decodes the typed list the stub wrote with writeTypedList. A -1 length
                    // yields null, so callers of getTaskChunks must handle a null list as well as
                    // an empty one.
                    _result = _reply.createTypedArrayList(DownloadChunk.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final int getTaskError(int tid) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    remote.transact(TRANSACTION_getTaskError, _data, _reply, 0);
                    _reply.readException();
                    // After the exception header the reply holds exactly one int, the value
                    // getTaskError returned on the remote side.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final void setChunks(int tid, List<DownloadChunk> chunks) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    // writeTypedList writes -1 for a null list, so passing null is valid and
                    // reaches the stub's createTypedArrayList as null.
                    _data.writeTypedList(chunks);
                    remote.transact(TRANSACTION_setChunks, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void resumeTasks(int tid, List<DownloadChunk> chunks) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    _data.writeTypedList(chunks);
                    remote.transact(TRANSACTION_resumeTasks, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void startSegment(int tid, int id, IDownloadTaskBinder service, int index, boolean flag) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    _data.writeInt(id);
                    // The task callback is written as a strong binder. The remote side can keep it
                    // and call back into this process for as long as it holds the reference.
                    _data.writeStrongBinder(service != null ? service.asBinder() : null);
                    _data.writeInt(index);
                    // Encodes the boolean as 1 or 0, the form the stub's non-zero test expects,
                    // and it comes after the index int to match the stub's read order.
                    _data.writeInt(flag ? 1 : 0);
                    remote.transact(TRANSACTION_startSegment, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void resumeSegment(int tid, int id, IDownloadTaskBinder service, int index, boolean flag) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    _data.writeInt(id);
                    _data.writeStrongBinder(service != null ? service.asBinder() : null);
                    _data.writeInt(index);
                    _data.writeInt(flag ? 1 : 0);
                    remote.transact(TRANSACTION_resumeSegment, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void updateProgress(int tid, int id, int index, int progress) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    _data.writeInt(id);
                    _data.writeInt(index);
                    _data.writeInt(progress);
                    remote.transact(TRANSACTION_updateProgress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void updateBytes(int tid, int id, long bytes) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    _data.writeInt(id);
                    // The byte count is written with writeLong, and the stub reads it with
                    // readLong in the same position.
                    _data.writeLong(bytes);
                    remote.transact(TRANSACTION_updateBytes, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void updateSegment(int tid, int id, int i, long bytes) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    _data.writeInt(id);
                    // The third int sits before the long, matching the stub's read order of int,
                    // int, int, long.
                    _data.writeInt(i);
                    _data.writeLong(bytes);
                    remote.transact(TRANSACTION_updateSegment, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void pauseAll() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    // No arguments follow the token, so the data Parcel carries only the interface
                    // token.
                    remote.transact(TRANSACTION_pauseAll, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void cancelTask(int tid) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    remote.transact(TRANSACTION_cancelTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void pauseTask(int tid) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    remote.transact(TRANSACTION_pauseTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void resumeTask(int tid) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    remote.transact(TRANSACTION_resumeTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void setTaskFlag(int tid, boolean flag) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    // Same 1-or-0 boolean encoding used by setTaskEnabled and setTaskRetry. Each
                    // is a separate transaction code, so the stub cannot confuse them despite
                    // their identical layout.
                    _data.writeInt(flag ? 1 : 0);
                    remote.transact(TRANSACTION_setTaskFlag, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void setTaskEnabled(int tid, boolean enabled) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    _data.writeInt(enabled ? 1 : 0);
                    remote.transact(TRANSACTION_setTaskEnabled, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void setTaskRetry(int tid, boolean enable) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    _data.writeInt(enable ? 1 : 0);
                    remote.transact(TRANSACTION_setTaskRetry, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void retryTask(int tid) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    remote.transact(TRANSACTION_retryTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void removeTask(int tid) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    remote.transact(TRANSACTION_removeTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void deleteTask(int tid) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    remote.transact(TRANSACTION_deleteTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void removeTasks(List<String> tags) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    // writeStringList writes the size, or -1 for null, then each string, and the
                    // stub's createStringArrayList reads it back.
                    _data.writeStringList(tags);
                    remote.transact(TRANSACTION_removeTasks, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void clearFinished() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    remote.transact(TRANSACTION_clearFinished, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void updateTaskPriority(int tid, int priority) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    _data.writeInt(priority);
                    remote.transact(TRANSACTION_updateTaskPriority, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void addChunk(DownloadChunk chunk) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    // Writes the presence marker the stub checks before calling
                    // DownloadChunk.CREATOR. For a non-null chunk the marker is 1 and the chunk's
                    // fields follow, and for null only the 0 is written.
                    if ((chunk != null)) {
                        _data.writeInt(1);
                        // Flags 0 marks this as an ordinary argument write, unlike the stub's
                        // PARCELABLE_WRITE_RETURN_VALUE on results.
                        chunk.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_addChunk, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final boolean addTask(DownloadInfo info) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_addTask, _data, _reply, 0);
                    _reply.readException();
                    // Decodes the stub's 1-or-0 result with a non-zero test, so any non-zero int
                    // reads as true.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final boolean hasTaskInfo(DownloadInfo info) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_hasTaskInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final DownloadInfo findTask(String tag, String s) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                DownloadInfo _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    // Parameters are written in declaration order, first tag then s. The stub
                    // reads them in that order into its own local names, so only position, not
                    // name, links the two sides.
                    _data.writeString(tag);
                    _data.writeString(s);
                    remote.transact(TRANSACTION_findTask, _data, _reply, 0);
                    _reply.readException();
                    // Reads the presence marker the stub wrote. Only a non-zero marker leads to
                    // DownloadInfo.CREATOR reading the object, and a 0 marker yields null without
                    // reading anything more.
                    if ((0 != _reply.readInt())) {
                        _result = DownloadInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final List<DownloadInfo> findTasksByTag(String tag) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<DownloadInfo> _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeString(tag);
                    remote.transact(TRANSACTION_findTasksByTag, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final int countTasks(String s, String tag) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    // The first argument goes first and the tag second, and the stub's countTasks
                    // case reads them in the same positions.
                    _data.writeString(s);
                    _data.writeString(tag);
                    remote.transact(TRANSACTION_countTasks, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final List<DownloadInfo> queryTasksByTag(String tag) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<DownloadInfo> _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeString(tag);
                    remote.transact(TRANSACTION_queryTasksByTag, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final List<DownloadInfo> queryTasksByUrl(String url) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<DownloadInfo> _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeString(url);
                    remote.transact(TRANSACTION_queryTasksByUrl, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final List<DownloadInfo> getTasksByKeyword(String keyword) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<DownloadInfo> _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeString(keyword);
                    remote.transact(TRANSACTION_getTasksByKeyword, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final List<DownloadInfo> getTasksByGroup(String group) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<DownloadInfo> _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeString(group);
                    remote.transact(TRANSACTION_getTasksByGroup, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final boolean isServiceReady() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    remote.transact(TRANSACTION_isServiceReady, _data, _reply, 0);
                    _reply.readException();
                    // Takes no arguments. The reply carries the exception header followed by a
                    // single 1-or-0 int.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final boolean isTaskRunning(int tid) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    remote.transact(TRANSACTION_isTaskRunning, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final boolean isTaskCompleted(int tid) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    remote.transact(TRANSACTION_isTaskCompleted, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final boolean isTaskWaiting(int tid) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    remote.transact(TRANSACTION_isTaskWaiting, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final boolean isIdle() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    remote.transact(TRANSACTION_isIdle, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final boolean isTaskPaused(int id) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(id);
                    remote.transact(TRANSACTION_isTaskPaused, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final boolean isTaskDeleted(int id) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(id);
                    remote.transact(TRANSACTION_isTaskDeleted, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final boolean hasActiveTasks() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    remote.transact(TRANSACTION_hasActiveTasks, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final long getTaskBytes(int tid) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    remote.transact(TRANSACTION_getTaskBytes, _data, _reply, 0);
                    _reply.readException();
                    // The stub writes this result with writeLong, so readLong keeps all 64 bits.
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final int getTaskStatus(int tid) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    remote.transact(TRANSACTION_getTaskStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final DownloadInfo getTaskInfo(int tid) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                DownloadInfo _result;
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    remote.transact(TRANSACTION_getTaskInfo, _data, _reply, 0);
                    _reply.readException();
                    // A 0 marker means the remote implementation returned null, for example for a
                    // task it does not have, and this method then returns null to the caller.
                    if ((0 != _reply.readInt())) {
                        _result = DownloadInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public final void showNotification(int tid, Notification notification) throws RemoteException
            {
                // No reply Parcel is obtained, because a one-way transaction has no reply, and
                // only the data Parcel needs recycling.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(tid);
                    if ((notification != null)) {
                        _data.writeInt(1);
                        notification.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY with a null reply makes transact return once the kernel accepts
                    // the data. The stub's showNotification case writes no reply to match. Several
                    // one-way calls to the same binder are delivered one at a time, in the order
                    // sent.
                    remote.transact(TRANSACTION_showNotification, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public final void setForeground(boolean flag) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    _data.writeInt(flag ? 1 : 0);
                    // Also one-way, so a caller that needs to know whether foreground mode changed
                    // must check by other means, since this call reports no outcome.
                    remote.transact(TRANSACTION_setForeground, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

        }

        /**
         * Transaction codes shared by the stub and the proxy. They start at 1, which equals
         * IBinder.FIRST_CALL_TRANSACTION, and run without gaps to 51, one code per interface
         * method. Both processes must be built with the same numbering, otherwise a call lands in
         * another method's case and its arguments are read with the wrong layout.
         */
        static final int
            TRANSACTION_registerService = 1,
            TRANSACTION_cancelTask = 2,
            TRANSACTION_setTaskFlag = 3,
            TRANSACTION_isTaskRunning = 4,
            TRANSACTION_pauseTask = 5,
            TRANSACTION_resumeTask = 6,
            TRANSACTION_pauseAll = 7,
            TRANSACTION_getTaskBytes = 8,
            TRANSACTION_getTaskStatus = 9,
            TRANSACTION_isTaskCompleted = 10,
            TRANSACTION_getTaskInfo = 11,
            TRANSACTION_getTasksByKeyword = 12,
            TRANSACTION_getTaskChunks = 13,
            TRANSACTION_countTasks = 14,
            TRANSACTION_findTask = 15,
            TRANSACTION_findTasksByTag = 16,
            TRANSACTION_queryTasksByTag = 17,
            TRANSACTION_queryTasksByUrl = 18,
            TRANSACTION_removeTasks = 19,
            TRANSACTION_setTaskEnabled = 20,
            TRANSACTION_removeTask = 21,
            TRANSACTION_startSegment = 22,
            TRANSACTION_resumeSegment = 23,
            TRANSACTION_addTask = 24,
            TRANSACTION_showNotification = 25,
            TRANSACTION_setForeground = 26,
            TRANSACTION_isServiceReady = 27,
            TRANSACTION_getTasksByGroup = 28,
            TRANSACTION_isTaskPaused = 29,
            TRANSACTION_deleteTask = 30,
            TRANSACTION_isIdle = 31,
            TRANSACTION_setTaskRetry = 32,
            TRANSACTION_getTaskError = 33,
            TRANSACTION_addChunk = 34,
            TRANSACTION_hasTaskInfo = 35,
            TRANSACTION_isTaskDeleted = 36,
            TRANSACTION_retryTask = 37,
            TRANSACTION_updateBytes = 38,
            TRANSACTION_updateSegment = 39,
            TRANSACTION_updateProgress = 40,
            TRANSACTION_isTaskWaiting = 41,
            TRANSACTION_clearFinished = 42,
            TRANSACTION_setChunks = 43,
            TRANSACTION_resumeTasks = 44,
            TRANSACTION_registerListener = 45,
            TRANSACTION_updateTaskPriority = 46,
            TRANSACTION_getSubCallback = 47,
            TRANSACTION_getServiceController = 48,
            TRANSACTION_bindRemoteService = 49,
            TRANSACTION_getServiceHandle = 50,
            TRANSACTION_hasActiveTasks = 51;
    }
}
