package com.talmeno.interfaces;

/**
 * Hears an input popup: the text sent (ShowText) and each change of the typed text.
 */
public interface OnSendClickListener {

    void ShowText(String text);

    void textChange(String text);
}
