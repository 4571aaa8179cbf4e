// Stand-in for VasSonic's SonicEngine: only the members this app calls; sessions are kept in memory, nothing is cached.
package com.tencent.sonic.sdk;

import java.util.HashMap;
import java.util.Map;

public class SonicEngine {
    private static final SonicEngine INSTANCE = new SonicEngine();
    // Sessions made ahead of time, handed out by createSession.
    private final Map<String, SonicSession> preCreated = new HashMap<>();

    private SonicEngine() {
    }

    /**
     * Always returns the one engine, unlike VasSonic, whose getInstance throws
     * IllegalStateException until createInstance has been called.
     */
    public static SonicEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Makes a session for url ahead of time; false when one is already waiting.
     */
    public synchronized boolean preCreateSession(String url, SonicSessionConfig config) {
        if (preCreated.containsKey(url)) {
            return false;
        }
        preCreated.put(url, new SonicSession(url));
        return true;
    }

    /**
     * Hands out the session made ahead of time for url, or a new one.
     */
    public synchronized SonicSession createSession(String url, SonicSessionConfig config) {
        SonicSession session = preCreated.remove(url);
        return session != null ? session : new SonicSession(url);
    }
}
