package com.elnorel.spycatsquad;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDownloadListener implements AppDownloadListener
{
    public final List<AppDownloadListener> listeners;
    
    public CompositeDownloadListener() {
        this.listeners = Collections.synchronizedList(new LinkedList<AppDownloadListener>());
    }
    
    @Override
    public final void onStart() {
        final Iterator<AppDownloadListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            final AppDownloadListener eventReporter3 = iterator.next();
            if (eventReporter3 == null) {
                iterator.remove();
            }
            else {
                eventReporter3.onStart();
            }
        }
    }
    
    @Override
    public final void reportComplete(final long n, final long n2, final String s, final String s2) {
        final Iterator<AppDownloadListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            final AppDownloadListener eventReporter3 = iterator.next();
            if (eventReporter3 == null) {
                iterator.remove();
            }
            else {
                eventReporter3.reportComplete(n, n2, s, s2);
            }
        }
    }
    
    @Override
    public final void reportError(final long n, final String s, final String s2) {
        final Iterator<AppDownloadListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            final AppDownloadListener eventReporter3 = iterator.next();
            if (eventReporter3 == null) {
                iterator.remove();
            }
            else {
                eventReporter3.reportError(n, s, s2);
            }
        }
    }
    
    @Override
    public final void reportProgress(final long n, final long n2, final String s, final String s2) {
        final Iterator<AppDownloadListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            final AppDownloadListener eventReporter3 = iterator.next();
            if (eventReporter3 == null) {
                iterator.remove();
            }
            else {
                eventReporter3.reportProgress(n, n2, s, s2);
            }
        }
    }
    
    @Override
    public final void reportStart(final long n, final long n2, final String s, final String s2) {
        final Iterator<AppDownloadListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            final AppDownloadListener eventReporter3 = iterator.next();
            if (eventReporter3 == null) {
                iterator.remove();
            }
            else {
                eventReporter3.reportStart(n, n2, s, s2);
            }
        }
    }
    
    @Override
    public final void reportInfo(final String s, final String s2) {
        final Iterator<AppDownloadListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            final AppDownloadListener eventReporter3 = iterator.next();
            if (eventReporter3 == null) {
                iterator.remove();
            }
            else {
                eventReporter3.reportInfo(s, s2);
            }
        }
    }
    
    public final void addListener(final AppDownloadListener eventReporter3) {
        if (eventReporter3 == null) {
            return;
        }
        for (final AppDownloadListener eventReporter4 : this.listeners) {
            if (eventReporter4 != null && eventReporter4 == eventReporter3) {
                return;
            }
        }
        this.listeners.add(eventReporter3);
    }
}
