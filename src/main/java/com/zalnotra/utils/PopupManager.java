package com.zalnotra.utils;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The popups of each classroom activity under a key: a registered popup is shown by calling its
 * show method of the given name with the given arguments, and dismissed by its dismiss method.
 * An activity's popups go with it.
 */
public class PopupManager {

    private static final PopupManager INSTANCE = new PopupManager();

    private final Map<Activity, Map<String, Object>> popups = new WeakHashMap<>();

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerPopup(Activity activity, Object popup, String key) {
        Map<String, Object> ofActivity = popups.get(activity);
        if (ofActivity == null) {
            ofActivity = new HashMap<>();
            popups.put(activity, ofActivity);
        }
        ofActivity.put(key, popup);
    }

    public void showPopup(Activity activity, String key, String methodName, Object... args) {
        call(find(activity, key), methodName, args);
    }

    public void dismissPopup(Activity activity, String key) {
        call(find(activity, key), "dismiss");
    }

    private synchronized Object find(Activity activity, String key) {
        Map<String, Object> ofActivity = popups.get(activity);
        return ofActivity == null ? null : ofActivity.get(key);
    }

    private static void call(Object popup, String methodName, Object... args) {
        if (popup == null) {
            return;
        }
        for (Method method : popup.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                try {
                    method.invoke(popup, args);
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    Log.e("PopupManager", methodName + " of " + popup.getClass().getSimpleName(), e);
                }
                return;
            }
        }
    }
}
