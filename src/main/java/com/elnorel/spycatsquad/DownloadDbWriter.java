package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the records of ads whose app download started (AdDownloadRecord) across runs.
 */
public final class DownloadDbWriter {

    public static final class ReportSender {
        private static final String PREFS = "ad_download_records";
        private static final ReportSender INSTANCE = new ReportSender();

        public static ReportSender getInstance() {
            return INSTANCE;
        }

        private SharedPreferences prefs() {
            Context context = AdDownloadContext.getContext();
            return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        public void save(AdDownloadRecord record) {
            SharedPreferences prefs = prefs();
            if (prefs != null && record != null) {
                prefs.edit().putString(String.valueOf(record.id), record.toJson().toString()).apply();
            }
        }

        public List<AdDownloadRecord> load() {
            List<AdDownloadRecord> records = new ArrayList<>();
            SharedPreferences prefs = prefs();
            if (prefs == null) {
                return records;
            }
            for (Object value : prefs.getAll().values()) {
                try {
                    records.add(AdDownloadRecord.fromJson(new JSONObject(String.valueOf(value))));
                } catch (Exception e) {
                    ActivityFinisher.logError(e);
                }
            }
            return records;
        }
    }
}
