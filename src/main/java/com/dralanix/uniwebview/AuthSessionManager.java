/*
 * Keeps one shared registry of auth sessions keyed by id, where adding under an existing id
 * replaces the earlier session.
 */
package com.dralanix.uniwebview;

import java.util.HashMap;

public final class AuthSessionManager {
    public static final AuthSessionManager INSTANCE = new AuthSessionManager();
    public final HashMap<String, AuthSession> sessions = new HashMap<>();

    public final void addAuthSession(AuthSession session, String id) {
        Logger.INSTANCE.debug("Adding auth session to manager: " + id);
        this.sessions.put(id, session);
    }
}
