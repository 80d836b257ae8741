/*
 * Shows the given plans in a horizontal list and passes the clicked plan to a listener. The plans
 * and the listener are private and set only in newInstance, so a dialog built any other way shows
 * no cards and reports nothing.
 */
package com.tv.playnowmedia.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.tv.playnowmedia.databinding.GooglePlanListingDialogBinding
import com.tv.playnowmedia.network.models.subscription.PlanDetails
import com.tv.playnowmedia.ui.account.PlanItemAdapter

/** The TV plans dialog: plan cards side by side; choosing one closes it and reports the plan. */
class SubscriptionListFragments : DialogFragment() {
    private var plans: List<PlanDetails> = emptyList()
    private var listener: SubscriptionPlanCLickListener? = null

    interface SubscriptionPlanCLickListener {
        fun planCLickListener(clickedPlan: PlanDetails)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = GooglePlanListingDialogBinding.inflate(inflater, container, false)
        binding.plansList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Only the second callback acts. It receives the chosen plan, dismisses the dialog first
        // and only then notifies the listener, so the listener runs while the dialog is already
        // closing. The first callback ignores all three of its arguments.
        binding.plansList.adapter = PlanItemAdapter({ _, _, _ -> }, { plan, _ ->
            dismiss()
            listener?.planCLickListener(plan)
        }).also { it.plans = plans }
        return binding.root
    }

    companion object {
        fun newInstance(planList: List<PlanDetails>, listener: SubscriptionPlanCLickListener) =
            SubscriptionListFragments().apply {
                plans = planList
                this.listener = listener
            }
    }
}
