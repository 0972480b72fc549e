package com.elnorel.spycatsquad;

import com.elnorel.stubs.StandIns;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Tests of the started app: the stand-ins' address is set before the app (and its Application) starts. */
public abstract class AppWithStandIns {
    static final StandIns servers = new StandIns();

    @BeforeClass
    public static void startServers() throws Exception {
        ApiConfig.serverUrl = servers.start();
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
        ApiConfig.serverUrl = null;
    }
}
