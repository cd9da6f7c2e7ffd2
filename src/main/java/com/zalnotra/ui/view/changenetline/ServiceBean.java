package com.zalnotra.ui.view.changenetline;

/**
 * A line of the room (a course address of the room SDK): its server name and the label shown for
 * it, "Line 1" to "Line n" in the order of the list.
 */
public class ServiceBean {
    public String serviceName;
    public String stringRes;
}
