package com.obnovex.cloudplayer.corelibrary.entity;

import java.io.Serializable;

/** What an offline copy of a video was downloaded from, kept with it as JSON. */
public class XtCloudDownVideoInfo implements Serializable {
}
