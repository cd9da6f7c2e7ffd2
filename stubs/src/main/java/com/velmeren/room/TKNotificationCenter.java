/*
 * Stand-in of the room SDK's notification centre: the SDK's modules listen to it by number (of
 * them only the whiteboard module, com.talmeno, runs in this build: it hears the room's files),
 * and a posted notification reaches each listener of its number on the posting thread.
 */
package com.velmeren.room;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TKNotificationCenter {

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, Object... args);
    }

    private static final TKNotificationCenter INSTANCE = new TKNotificationCenter();

    private final Map<Integer, List<NotificationCenterDelegate>> observers = new HashMap<>();

    public static TKNotificationCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void addObserver(NotificationCenterDelegate observer, int id) {
        List<NotificationCenterDelegate> list = observers.get(id);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(id, list);
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public void postNotificationName(int id, Object... args) {
        List<NotificationCenterDelegate> list;
        synchronized (this) {
            List<NotificationCenterDelegate> registered = observers.get(id);
            list = registered == null ? new ArrayList<>() : new ArrayList<>(registered);
        }
        for (NotificationCenterDelegate observer : list) {
            observer.didReceivedNotification(id, args);
        }
    }
}
