package com.obnovex.cloudplayer.corelibrary;

import java.util.LinkedHashMap;

/**
 * What a player view plays: one address, or several (one per clarity) keyed by their label, with
 * the index of the one playing and a title.
 */
public class TKDataSource {

    public static final String URL_KEY_DEFAULT = "URL_KEY_DEFAULT";

    public int currentUrlIndex;
    public LinkedHashMap urlsMap = new LinkedHashMap();
    public String title = "";

    public TKDataSource(String url) {
        urlsMap.put(URL_KEY_DEFAULT, url);
        currentUrlIndex = 0;
    }

    public TKDataSource(String url, String title) {
        this(url);
        this.title = title;
    }

    public TKDataSource(LinkedHashMap urlsMap) {
        this.urlsMap.clear();
        this.urlsMap.putAll(urlsMap);
        currentUrlIndex = 0;
    }

    /** The address at the current index. */
    public Object getCurrentUrl() {
        return getValueFromLinkedMap(currentUrlIndex);
    }

    /** The key (clarity label) at index, or null. */
    public String getKeyFromDataSource(int index) {
        int i = 0;
        for (Object key : urlsMap.keySet()) {
            if (i == index) {
                return key == null ? null : key.toString();
            }
            i++;
        }
        return null;
    }

    public Object getValueFromLinkedMap(int index) {
        int i = 0;
        for (Object key : urlsMap.keySet()) {
            if (i == index) {
                return urlsMap.get(key);
            }
            i++;
        }
        return null;
    }

    public TKDataSource cloneMe() {
        TKDataSource copy = new TKDataSource(new LinkedHashMap(urlsMap));
        copy.currentUrlIndex = currentUrlIndex;
        copy.title = title;
        return copy;
    }
}
