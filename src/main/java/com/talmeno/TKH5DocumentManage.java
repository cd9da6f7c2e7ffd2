package com.talmeno;

/**
 * Custom messages of H5 documents: the listener that hears what an H5 document sends.
 */
public class TKH5DocumentManage {

    public interface OnH5DocumentListener {
        void h5DocumentListener(String data);
    }
}
