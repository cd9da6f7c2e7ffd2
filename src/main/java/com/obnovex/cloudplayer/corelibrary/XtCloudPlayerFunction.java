package com.obnovex.cloudplayer.corelibrary;

/**
 * The player module's settings that its start screen hands to the video SDK: the address and key
 * of the SDK's licence. This app is given no licence, so both are empty and the SDK refuses it;
 * the player plays on without the licensed features.
 */
public class XtCloudPlayerFunction {

    private static final XtCloudPlayerFunction INSTANCE = new XtCloudPlayerFunction();

    private XtCloudPlayerFunction() {
    }

    public static XtCloudPlayerFunction getInstance() {
        return INSTANCE;
    }

    public String getTxLicenceUrl() {
        return "";
    }

    public String getTxLicenceKey() {
        return "";
    }
}
