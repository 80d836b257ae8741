/*
 * Adapter for subscription plan rows. It keeps its own copy of the plan list, which changeAllData
 * replaces as a whole before a full refresh. Each row shows its plan's title, price, description
 * and free-trial text, and a tap on it passes that plan to the caller's ClickListener.
 */
package com.seldara.wwiitv.channel.ui.subscription

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seldara.wwiitv.channel.databinding.MobileItemSubscriptionPlanItemBinding
import com.tv.playnowmedia.common.utils.AppUtils
import com.tv.playnowmedia.network.models.subscription.PlanDetails

/** The subscription plans, one row each (title, price, description, free trial); a tap reports the plan. */
class MobileSubscriptionAdapter(
    private val context: Context,
    plans: List<PlanDetails>,
    private val clickListener: ClickListener
) : RecyclerView.Adapter<MobileSubscriptionAdapter.PlanHolder>() {
    /**
     * A copy, so later changes to the caller's list cannot make the item count disagree with the
     * rows until changeAllData is called.
     */
    private var plans = plans.toList()

    interface ClickListener {
        fun planClickListener(planDetails: PlanDetails)
    }

    class PlanHolder(val binding: MobileItemSubscriptionPlanItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun changeAllData(newPlans: List<PlanDetails>) {
        plans = newPlans.toList()
        /**
         * Redraws every row, since the old and new lists are not compared.
         */
        notifyDataSetChanged()
    }

    override fun getItemCount() = plans.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PlanHolder(MobileItemSubscriptionPlanItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: PlanHolder, position: Int) {
        val plan = plans[position]
        with(holder.binding) {
            planTitle.text = plan.title
            planPrice.text = plan.price
            planDescription.text = plan.description
            // The trial line is hidden when the text is empty; e.g. "7 days" gives "7 days free
            // trial", and AppUtils' showFreeTrailPriodsForFiretv runs last with the raw value and
            // may change it.
            planFreeTrial.visibility = if (plan.freeTrial.isEmpty()) View.GONE else View.VISIBLE
            planFreeTrial.text = "${plan.freeTrial} free trial"
            AppUtils().showFreeTrailPriodsForFiretv(planFreeTrial, plan.freeTrial)
            root.setOnClickListener { clickListener.planClickListener(plan) }
        }
    }
}
