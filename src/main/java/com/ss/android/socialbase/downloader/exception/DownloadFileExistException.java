package com.ss.android.socialbase.downloader.exception;

/** The file of a download is already there, complete. */
public class DownloadFileExistException extends Exception {
    public final String existingFile;

    public DownloadFileExistException(String existingFile) {
        super(existingFile);
        this.existingFile = existingFile;
    }
}
