package com.zalnotra.course;

import androidx.fragment.app.DialogFragment;

/**
 * The dialog of the course's page thumbnails. The classroom shows none of its own yet; its name is
 * the tag under which the title bar's line choice is shown.
 */
public class CourseThumbnailDialog extends DialogFragment {
}
