package com.rennelix.ui.activity;

/**
 * The live screen held upright (a vertical live), on which TkLiveCheck asks nothing of the camera
 * and the microphone; the room check opens the live screen of the room, so nothing opens this one.
 */
public class RenneLixVerticalActivity extends RenneLixActivity {
}
