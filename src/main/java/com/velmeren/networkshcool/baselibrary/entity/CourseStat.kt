/*
 * Carries two ints across Android Parcels, written and read in type-then-number order.
 */
package com.velmeren.networkshcool.baselibrary.entity

import android.os.Parcel
import android.os.Parcelable

data class CourseStat(var type:Int,var number:Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeInt(number)
    }

    class Creator : Parcelable.Creator<CourseStat> {
        override fun createFromParcel(parcel: Parcel): CourseStat {
            // Argument order must match writeToParcel, or type and number swap.
            return CourseStat(parcel.readInt(),parcel.readInt())
        }

        override fun newArray(size:Int):Array<CourseStat?>  {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks CREATOR up as a static field, and JvmField makes it one.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CourseStat> = Creator()
    }
}
