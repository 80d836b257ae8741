/*
 * Parcelable result of the video title page: six values written and read in one fixed order, with
 * booleans stored as 1 or 0 ints.
 */
package com.seldara.wwiitv.channel.ui.title.newbase.video

import android.os.Parcel
import android.os.Parcelable

/** What the video title page reports back: which favourite, progress and rental changed. */
class MovieDetailBackArgs(
    val isFavStatusChanged: Boolean,
    val favStatusChangedVideoID: String,
    val progressChangedVideoID: String,
    val isProgressChanged: Boolean,
    val isVideoTVODPurchased: Boolean,
    val tvodPurchasedVideoID: String
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The order here must match createFromParcel exactly; a swap would read an int slot as a
     * string and shift every value after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isFavStatusChanged) 1 else 0)
        dest.writeString(favStatusChangedVideoID)
        dest.writeString(progressChangedVideoID)
        dest.writeInt(if (isProgressChanged) 1 else 0)
        dest.writeInt(if (isVideoTVODPurchased) 1 else 0)
        dest.writeString(tvodPurchasedVideoID)
    }

    companion object CREATOR : Parcelable.Creator<MovieDetailBackArgs> {
        /**
         * The constructor takes non-null strings, so the IDs are never written as null and the !!
         * reads hold for parcels written by writeToParcel.
         */
        override fun createFromParcel(source: Parcel) = MovieDetailBackArgs(
            source.readInt() == 1, source.readString()!!, source.readString()!!,
            source.readInt() == 1, source.readInt() == 1, source.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<MovieDetailBackArgs>(size)
    }
}
