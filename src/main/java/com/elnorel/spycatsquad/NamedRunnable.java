package com.elnorel.spycatsquad;

public abstract class NamedRunnable implements Runnable
{
    protected final String threadName;
    
    public NamedRunnable(final String s, final Object... array) {
        this.threadName = EmptyRequestBody.format(s, array);
    }
    
    protected abstract void execute();
    
    @Override
    public final void run() {
        final String name = Thread.currentThread().getName();
        Thread.currentThread().setName(this.threadName);
        try {
            this.execute();
        }
        finally {
            Thread.currentThread().setName(name);
        }
    }
}
