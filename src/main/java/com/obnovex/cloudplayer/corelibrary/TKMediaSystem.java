package com.obnovex.cloudplayer.corelibrary;

/**
 * The media engine that a player view set up from a bare data source names. The view plays every
 * source through {@link com.obnovex.cloudplayer.corelibrary.superplayer.model.SuperPlayerTXImpl};
 * this class only marks that a media engine was chosen.
 */
public class TKMediaSystem {
}
