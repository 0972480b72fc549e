package com.ss.android.socialbase.downloader.e;

public class a extends Exception {
}
