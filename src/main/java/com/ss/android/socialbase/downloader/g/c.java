package com.ss.android.socialbase.downloader.g;

public class c {
}
