/*
 * Dialog listing subscription plans through MobileSubscriptionAdapter. newInstance stores the
 * plans and the listener in fields, and onCreateView builds the list from them. A row tap
 * dismisses the dialog before passing the plan on, while the close button only dismisses.
 */
package com.seldara.wwiitv.channel.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.seldara.wwiitv.channel.databinding.GoogleSubscriptionPlansDialogLayoutBinding
import com.seldara.wwiitv.channel.ui.subscription.MobileSubscriptionAdapter
import com.tv.playnowmedia.network.models.subscription.PlanDetails

/** The plans dialog: lists the plans; a tap closes it and reports the plan. */
class SubscriptionListFragments : DialogFragment() {
    /**
     * Set only by newInstance; an instance made any other way shows an empty list.
     */
    private var plans: List<PlanDetails> = emptyList()
    private var listener: SubscriptionPlanCLickListener? = null

    interface SubscriptionPlanCLickListener {
        fun planCLickListener(clickedPlan: PlanDetails)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = GoogleSubscriptionPlansDialogLayoutBinding.inflate(inflater, container, false)
        binding.plansList.adapter = MobileSubscriptionAdapter(requireContext(), plans, object : MobileSubscriptionAdapter.ClickListener {
            override fun planClickListener(planDetails: PlanDetails) {
                // Dismisses first, then notifies; with a null listener the tap only closes the
                // dialog.
                dismiss()
                listener?.planCLickListener(planDetails)
            }
        })
        binding.closeButton.setOnClickListener { dismiss() }
        return binding.root
    }

    companion object {
        fun newInstance(plansAllPlansList: List<PlanDetails>, listener: SubscriptionPlanCLickListener) =
            SubscriptionListFragments().apply {
                plans = plansAllPlansList
                this.listener = listener
            }
    }
}
