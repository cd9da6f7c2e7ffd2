// STAND-IN for the share SDK's web link: address, title, thumbnail and description.
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;
    private UMImage thumb;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The text a send intent carries: the title, the description when there is one, the address. */
    public String toText() {
        StringBuilder text = new StringBuilder();
        if (title != null) text.append(title).append('\n');
        if (description != null && !description.trim().isEmpty()) text.append(description.trim()).append('\n');
        return text.append(url).toString();
    }
}
