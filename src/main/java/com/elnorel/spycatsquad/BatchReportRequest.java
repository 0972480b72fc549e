/*
 * Collects the payloads of a batch of pending stats events into one JSON array, wraps the array in
 * an object under a single key, and hands that object to the local store client. The client's
 * outcome becomes the batch result, and retries are switched on at construction.
 */
package com.elnorel.spycatsquad;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BatchReportRequest extends BatchUploadThread<StatsEventReporter.PendingEvent> {

    private ClientHandler<AdEventRecord> client;

    public BatchReportRequest(String name, String tag, BatchStorage storage, BatchUploadThread.BatchConfig config, BatchUploadThread.NetworkChecker checker) {
        super(name, tag, storage, config, checker);
        this.client = Services.getLocalStore();
        this.retryEnabled = true;
    }

    @Override
    public final UploadOutcome validate(List<StatsEventReporter.PendingEvent> batch) {
        if (client == null) {
            client = Services.getLocalStore();
        }
        if (batch != null && batch.size() != 0) {
            if (!ProcessStateGuard.isAllowed()) {
                return null;
            }
            JSONObject payload = new JSONObject();
            try {
                JSONArray events = new JSONArray();
                for (StatsEventReporter.PendingEvent event : batch) {
                    events.put(event.payload);
                }
                payload.put(StringDecryptor.decrypt(""), events);
            } catch (Exception e) {
            }
            return client.handle(payload);
        }
        return null;
    }
}
