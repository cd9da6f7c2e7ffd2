/*
 * Carries extra user data across Android Parcels. The companion creator reads fields back in
 * exactly the order writeToParcel writes them: three strings, a string list, a flagged optional
 * Config, then a counted list of CourseStat. Changing the order or type of any write without
 * mirroring it in createFromParcel corrupts every later read.
 */
package com.velmeren.networkshcool.baselibrary.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator

@Keep
data class UserExtInfoEntity(
    val courses: String?,
    val cups: String?,
    val flowers: String?,
    var identitys: MutableList<String>,
    var config: Config?,
    var course_stat: MutableList<CourseStat>,
) : Parcelable{
    companion object CREATOR : Parcelable.Creator<UserExtInfoEntity> {
        override fun createFromParcel(parcel: Parcel): UserExtInfoEntity {
            // Each read consumes the next value in the parcel, so argument order must match the
            // write sequence field for field.
            return UserExtInfoEntity(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()!!,
                if (parcel.readInt() == 0) null else parcelableCreator<Config>().createFromParcel(parcel),
                MutableList(parcel.readInt()) { CourseStat.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<UserExtInfoEntity?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(courses)
        parcel.writeString(cups)
        parcel.writeString(flowers)
        parcel.writeStringList(identitys)
        // presence flag for the nullable config
        parcel.writeInt(if (config == null) 0 else {
            1
        })
        // Config's payload follows only when the flag is 1, matching the reader, which skips the
        // creator on 0.
        config?.writeToParcel(parcel, flags)
        // The size goes first so the reader can build the list before reading elements; for two
        // stats it writes 2 and then two records.
        parcel.writeInt(course_stat.size)
        for (stat in course_stat) {
            stat.writeToParcel(parcel, flags)
        }
    }
}
