package com.seldara.wwiitv.channel.ui.title.newbase.video

import android.os.Parcel
import android.os.Parcelable

/** What the video title page opens: the video and its chapters as JSON, and the chapter's position. */
class MovieDetailRequestArgs(val movieModel: String?, val chapterDataList: String?, val cPosition: Int) : Parcelable {
    override fun describeContents() = 0

    /**
     * Both strings may be null and are written and read back as null. The order must match
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(movieModel)
        dest.writeString(chapterDataList)
        dest.writeInt(cPosition)
    }

    companion object CREATOR : Parcelable.Creator<MovieDetailRequestArgs> {
        override fun createFromParcel(source: Parcel) =
            MovieDetailRequestArgs(source.readString(), source.readString(), source.readInt())

        override fun newArray(size: Int) = arrayOfNulls<MovieDetailRequestArgs>(size)
    }
}
