/*
 * Phone player screen: it inflates its own layout, sets it as content and hands the base player
 * its video view and progress bar, which the base hides once the video is prepared.
 */
package com.seldara.wwiitv.channel.ui.player

import com.seldara.wwiitv.channel.databinding.ActivityMobilePlayerBinding

/** The phone player screen that [PlayerActivityResultContract] opens. */
class MobilePlayerActivity : BasePlayerActivity() {
    override fun showLayout() = ActivityMobilePlayerBinding.inflate(layoutInflater).let {
        setContentView(it.root)
        it.videoView to it.playerProgressBar
    }
}
