package com.seldara.wwiitv.channel.ui.player

import android.os.Parcel
import android.os.Parcelable

/**
 * What a player screen plays: the video (RowData JSON), its details and playback URLs (JSON), the
 * chapter list (JSON) and this video's place in it, whether it is the trailer, and where to start
 * (seconds).
 */
class PlayerRequestArgs(
    val videoDetailsObject: String,
    val videoDetailData: String,
    val videoPlaybackData: String,
    val allPlayList: String,
    val isShowAd: Boolean,
    val isTrailer: Boolean,
    val videoPosition: Long,
    val chapterPos: Int
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The write order must match createFromParcel exactly. Booleans are written as 1 or 0, and any
     * other read value means false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(videoDetailsObject)
        dest.writeString(videoDetailData)
        dest.writeString(videoPlaybackData)
        dest.writeString(allPlayList)
        dest.writeInt(if (isShowAd) 1 else 0)
        dest.writeInt(if (isTrailer) 1 else 0)
        dest.writeLong(videoPosition)
        dest.writeInt(chapterPos)
    }

    companion object CREATOR : Parcelable.Creator<PlayerRequestArgs> {
        /**
         * This is the intent key shared by PlayerActivityResultContract and BasePlayerActivity.
         */
        const val EXTRA = "PLAYER_REQUEST"

        /**
         * Fields are read in write order. The four strings must be present, so a parcel written
         * elsewhere with a null string throws here.
         */
        override fun createFromParcel(source: Parcel) = PlayerRequestArgs(
            source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!,
            source.readInt() == 1, source.readInt() == 1, source.readLong(), source.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<PlayerRequestArgs>(size)
    }
}
