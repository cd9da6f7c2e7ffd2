package com.obnovex.cloudplayer.corelibrary.dlna.entity;

/** The video sent to a cast device. No device layer is in this app, so none is ever sent. */
public class RemoteItem {
}
