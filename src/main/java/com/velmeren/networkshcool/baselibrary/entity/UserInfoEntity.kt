/*
 * Holds a user's account profile and moves it between Android components as a Parcelable.
 * writeToParcel emits nine strings, two ints, a flagged optional CompanyInfo, then qrcode, and
 * createFromParcel reads them back in that same order. Any change to one side must be mirrored on
 * the other, or every later field is read from the wrong position.
 */
package com.velmeren.networkshcool.baselibrary.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator

@Keep
data class UserInfoEntity(
    val account: String = "",
    val avatar: String = "",
    val locale: String = "",
    val mobile: String = "",
    var userid: String = "",
    val username: String = "",
    val email: String = "",
    val code: String = "",
    val new_account: String = "",
    val force_pwd: Int = 0,
    val is_create_company: Int = 0,
    val my_company: CompanyInfo?,
    val qrcode: Int = 0,

    ) : Parcelable {
    companion object CREATOR : Parcelable.Creator<UserInfoEntity> {
        override fun createFromParcel(parcel: Parcel): UserInfoEntity {
            // The !! on each string read holds because every string field is non-null and written
            // with writeString. A parcel from another source that holds null would throw here.
            return UserInfoEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcelableCreator<CompanyInfo>().createFromParcel(parcel),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UserInfoEntity?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(account)
        parcel.writeString(avatar)
        parcel.writeString(locale)
        parcel.writeString(mobile)
        parcel.writeString(userid)
        parcel.writeString(username)
        parcel.writeString(email)
        parcel.writeString(code)
        parcel.writeString(new_account)
        parcel.writeInt(force_pwd)
        parcel.writeInt(is_create_company)
        // presence flag for the nullable company
        parcel.writeInt(if (my_company == null) 0 else {
            1
        })
        my_company?.writeToParcel(parcel, flags)
        // qrcode comes after the optional company block, so its position shifts with the flag;
        // reading it earlier would take the wrong int.
        parcel.writeInt(qrcode)

    }
}
