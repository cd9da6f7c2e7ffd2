package com.zalnotra.ui.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * The teacher's dialog that sends a red packet to the chat; the chat's user picker is scaled under
 * its name.
 */
public class SendRedPacketsDialog extends DialogFragment {
}
