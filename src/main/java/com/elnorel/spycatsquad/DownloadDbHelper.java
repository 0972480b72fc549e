package com.elnorel.spycatsquad;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class DownloadDbHelper extends SQLiteOpenHelper {

    private static volatile DownloadDbHelper instance = null;
    private boolean initialized = false;

    public static DownloadDbHelper getInstance() {
        if (instance == null) {
            synchronized (DownloadDbHelper.class) {
                if (instance == null) {
                    instance = new DownloadDbHelper();
                }
            }
        }
        return instance;
    }

    private DownloadDbHelper() {
        super(DownloadCenter.getAppContext(), StringDecryptor.decrypt(""),null, 12);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        Context context = DownloadCenter.getAppContext();
        if (!initialized && context != null) {
            try {
                String path = StringDecryptor.decrypt( "")
                        + context.getPackageName()
                        + StringDecryptor.decrypt("");
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                super.getReadableDatabase().execSQL(StringDecryptor.decrypt(""));
                initialized = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.getReadableDatabase();
        }
        return super.getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StringDecryptor.decrypt(""));
        db.execSQL(StringDecryptor.decrypt(""));
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (Logger2.isEnabled()) {
            Logger2.info(StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 1:
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));

            case 2:
                db.execSQL(StringDecryptor.decrypt(""));

            case 3:
                db.execSQL(StringDecryptor.decrypt(""));

            case 4:
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));

            case 5:
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));

            case 6:
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));

            case 7:
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));

            case 8:
                db.execSQL(StringDecryptor.decrypt(""));

            case 9:
                db.execSQL(StringDecryptor.decrypt(""));

            case 10:
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));
                db.execSQL(StringDecryptor.decrypt(""));

            case 11:
                db.execSQL(StringDecryptor.decrypt(""));
        }
    }
}
