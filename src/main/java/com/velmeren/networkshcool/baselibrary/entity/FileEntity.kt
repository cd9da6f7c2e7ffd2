/*
 * Holds one file's name, download URL, preview URL and size, all nullable strings. It implements
 * Parcelable by hand so it can be put into a Bundle. writeToParcel and Creator must use the same
 * field order.
 */
package com.velmeren.networkshcool.baselibrary.entity

import android.os.Parcel
import android.os.Parcelable

data class FileEntity(
    var fileName: String? = "",
    var downloadUrl: String? = "",
    var previewUrl: String? = "",
    var size: String? = ""
) : Parcelable {

    /**
     * Writes the four strings in declaration order; nulls are written as well, so readString can
     * hand them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(downloadUrl)
        parcel.writeString(previewUrl)
        parcel.writeString(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FileEntity> {
        override fun createFromParcel(parcel: Parcel): FileEntity {
            // Reads the fields in the order writeToParcel wrote them; reordering either side
            // silently swaps values.
            return FileEntity(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FileEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileEntity> = Creator()
    }
}
