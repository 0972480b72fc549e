package com.elnorel.spycatsquad;

import java.util.concurrent.CopyOnWriteArrayList;

public class RecordStore {
    private boolean loaded = false;
    private static final String TAG = "\u0755";
    private CopyOnWriteArrayList<SessionRecord2> records ;
    public CopyOnWriteArrayList<SessionRecord2> pendingRecords;
    private SavedListStore prefs ;
    private static RecordStore instance;
    public String name ;

    private RecordStore() {
        this.prefs = new SavedListStore();
        this.records = SavedListStore.load(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
        this.pendingRecords = SavedListStore.load(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
    }
    public static RecordStore getInstance() {
        if (instance == null) instance = new RecordStore();
        return instance;
    }
    public final void save(long startTime, long endTime, long eventCount, String type, String id, String category, String referrer) {
        boolean found = false;
        int i = 0;
        while (true) {
            if (i >= this.records.size()) {
                break;
            }
            SessionRecord2 item = this.records.get(i);
            if (item != null && item.endTime == endTime) {
                this.records.set(i, new SessionRecord2(startTime, endTime, eventCount, type, id, category, referrer));
                found = true;
                break;
            }
            i++;
        }
        if (!found) {
            this.records.add(new SessionRecord2(startTime, endTime, eventCount, type, id, category, referrer));
        }
        SavedListStore.save(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), this.records);
    }
    public final void add(SessionRecord2 record) {
        if (record == null) {
            return;
        }
        for (int i = 0; i < this.pendingRecords.size(); i++) {
            SessionRecord2 r = this.pendingRecords.get(i);
            if (r != null && r.endTime == record.endTime) {
                return;
            }
        }
        this.pendingRecords.add(record);
        SavedListStore.save(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), this.pendingRecords);
    }

}
