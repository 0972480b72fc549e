package com.elnorel.spycatsquad;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ProviderPingTask extends BackgroundWorker
{

    private boolean enabled;
    private AtomicBoolean started;

    public ProviderPingTask(boolean flag)
    {
        started = new AtomicBoolean(false);
        enabled = true;
        enabled = flag;
    }

    @Override
    public final void onEvent(Labeled labeled)
    {
        StatsEventReporter.PendingEvent pendingevent = (StatsEventReporter.PendingEvent)labeled;
        if (started.get())
            AppContext.notifyResolver(pendingevent.toJson(), enabled);
    }

    @Override
    public final void start()
    {
        if (!started.getAndSet(true))
        {
            boolean flag = enabled;
            if (Services.getAppContext() != null)
            {
                try
                {
                    ContentResolver contentresolver = AppContext.getResolver();
                    if (contentresolver != null)
                    {
                        // the flag is handed to the provider as a query parameter of the uri
                        String s = StringDecryptor.decrypt("") + String.valueOf(flag);
                        contentresolver.getType(Uri.parse(AppContext.getBaseUri() + StringDecryptor.decrypt("") + s));
                    }
                }
                catch (Throwable throwable) { }
            }
        }
    }

    @Override
    public final void stop()
    {
    }
}
