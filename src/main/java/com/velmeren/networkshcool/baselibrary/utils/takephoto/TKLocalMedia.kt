package com.velmeren.networkshcool.baselibrary.utils.takephoto

import com.bramerel.picker.media.LocalMedia

/**
 * A picked or uploaded media item of this app: the picker's [LocalMedia] plus where it comes from
 * ([source]: "1" picked on this device, "2" a cloud-disk file) and its [status].
 */
class TKLocalMedia : LocalMedia() {
    var source: String? = null
    var status: Int = 0
}
