/*
 * Holds five integer switch flags, read from JSON under the Gson names and passed between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must keep the same field
 * order, because the values are written and read back only by position.
 */
package com.velmeren.networkshcool.baselibrary.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NetworkDiskConfig(
    /**
     * 机构
     */
    @SerializedName("company_switch")
    var companySwitch: Int,//是否开启
    /**
     * 个人
     */
    @SerializedName("teacher_switch")
    var teacherSwitch: Int,
    /**
     * 相关联课件
     */
    @SerializedName("relate_courseware_switch")
    var relateCoursewareSwitch: Int,
    /**
     * 共享课件
     */
    @SerializedName("courseware_share")
    var coursewareShare: Int,
    /**
     * 下载共享课件
     */
    @SerializedName("courseware_share_download")
    var coursewareShareDownload: Int
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(companySwitch)
        parcel.writeInt(teacherSwitch)
        parcel.writeInt(relateCoursewareSwitch)
        parcel.writeInt(coursewareShare)
        parcel.writeInt(coursewareShareDownload)
    }

    class Creator : Parcelable.Creator<NetworkDiskConfig> {
        /**
         * Reads the five ints in constructor order, matching writeToParcel, so adding a field
         * means changing both.
         */
        override fun createFromParcel(parcel: Parcel): NetworkDiskConfig {
            return NetworkDiskConfig(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<NetworkDiskConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that name when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NetworkDiskConfig> = Creator()
    }

}
