package com.talmeno.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Notifications of the whiteboard module by number: an observer added for a number hears every
 * post of it, with the posted arguments, on the posting thread.
 */
public class NotificationCenter {

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, Object... args);
    }

    private static final NotificationCenter INSTANCE = new NotificationCenter();
    private final Map<Integer, List<NotificationCenterDelegate>> observers = new HashMap<>();

    public static NotificationCenter getInstance() {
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

    /** Removes the observer from every number. */
    public synchronized void removeObserver(NotificationCenterDelegate observer) {
        for (List<NotificationCenterDelegate> list : observers.values()) {
            list.remove(observer);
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
