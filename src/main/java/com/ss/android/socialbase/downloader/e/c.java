package com.ss.android.socialbase.downloader.e;

public class c extends a {
}
