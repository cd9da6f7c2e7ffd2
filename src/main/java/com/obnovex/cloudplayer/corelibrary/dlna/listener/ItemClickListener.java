package com.obnovex.cloudplayer.corelibrary.dlna.listener;

/** An action on a row of the cast devices' list. */
public interface ItemClickListener {
    void onItemAction(int position, Object item);
}
