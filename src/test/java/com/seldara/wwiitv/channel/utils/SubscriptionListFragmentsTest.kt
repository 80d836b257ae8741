/*
 * Checks that both the phone plan dialog and the TV plan dialog close on a click and report the
 * clicked plan to their listener. One host activity, one plan list and one collecting list serve
 * both dialogs.
 */
package com.seldara.wwiitv.channel.utils

import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tv.playnowmedia.network.models.subscription.PlanDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubscriptionListFragmentsTest {
    private val plans = listOf(
        PlanDetails("SVOD", "30", "Monthly", "Monthly", "m", "", "$4.99", "m", ""),
        PlanDetails("SVOD", "30", "Yearly", "Yearly", "y", "1 week", "$39.99", "y", "")
    )

    private fun clickSecondPlan(dialog: DialogFragment, activity: FragmentActivity) {
        dialog.show(activity.supportFragmentManager, "plans")
        // Runs the queued show transaction so that the dialog's view exists.
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.requireView().findViewById<RecyclerView>(com.tv.playnowmedia.R.id.plansList)
        // An explicit measure and a 2000×1000 layout make the RecyclerView create its holders;
        // without them position 1 has no holder and the click cannot be made.
        list.measure(0, 0)
        list.layout(0, 0, 2000, 1000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
    }

    @Test
    fun phoneAndTvDialogsReportTheClickedPlan() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val clicked = mutableListOf<PlanDetails>()
        // The unqualified name is the phone dialog in this test's own package, and the second call
        // uses the TV one.
        clickSecondPlan(SubscriptionListFragments.newInstance(plans, object : SubscriptionListFragments.SubscriptionPlanCLickListener {
            override fun planCLickListener(clickedPlan: PlanDetails) { clicked += clickedPlan }
        }), activity)
        clickSecondPlan(com.tv.playnowmedia.utils.SubscriptionListFragments.newInstance(plans,
            object : com.tv.playnowmedia.utils.SubscriptionListFragments.SubscriptionPlanCLickListener {
                override fun planCLickListener(clickedPlan: PlanDetails) { clicked += clickedPlan }
            }), activity)
        // Each dialog added the second plan once, in the order the dialogs were shown.
        assertEquals(listOf(plans[1], plans[1]), clicked)
    }
}
