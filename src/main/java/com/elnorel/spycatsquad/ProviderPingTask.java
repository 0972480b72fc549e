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
        Events.PendingEvent pendingevent = (Events.PendingEvent)labeled;
        if (started.get())
            EventProvider.send(pendingevent.getJson(), enabled);
    }

    @Override
    public final void start()
    {
        if (!started.getAndSet(true))
        {
            boolean flag = enabled;
            if (Services.getInstance() != null)
            {
                try
                {
                    ContentResolver contentresolver = EventProvider.getResolver();
                    if (contentresolver != null)
                    {
                        // the flag is handed to the provider as a query parameter of the uri
                        String s = StringDecryptor.decrypt("") + String.valueOf(flag);
                        contentresolver.getType(Uri.parse(EventProvider.getBaseUri() + StringDecryptor.decrypt("") + s));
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
