/*
 * Hosts plan cards in a three-column grid. The adapter is built with the fragment and kept when
 * its view is recreated, so plans passed to setListItems before or after the view exists are
 * shown.
 */
package com.tv.playnowmedia.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tv.playnowmedia.network.models.subscription.PlanDetails

/** The TV plans grid (up to three cards a row); plans set before it is shown appear when it is. */
class SubscriptionPlanGridFragments(
    onFocusChangedAtIndex: (PlanDetails, Int, Int?) -> Unit = { _, _, _ -> },
    onPlanItemClicked: (PlanDetails, Int?) -> Unit = { _, _ -> }
) : Fragment() {
    // Created once per fragment instance, with the callbacks passed to the constructor.
    private val adapter = PlanItemAdapter(onFocusChangedAtIndex, onPlanItemClicked)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).also {
            // Three columns: seven plans fill rows of 3, 3 and 1.
            it.layoutManager = GridLayoutManager(requireContext(), 3)
            it.adapter = adapter
        }

    fun setListItems(plans: List<PlanDetails>) {
        adapter.plans = plans
    }

    fun clearAdapater() {
        // Assigning an empty list through the setter also refreshes the grid.
        adapter.plans = emptyList()
    }
}
