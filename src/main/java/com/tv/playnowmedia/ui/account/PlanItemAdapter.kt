/*
 * Shows subscription plans as focusable cards for a TV remote. Setting plans copies the list and
 * redraws every card. Each card reports a focus gain through onFocus, passing the previously
 * focused position, and then records its own. A choice reaches onClick either from a click, with a
 * null key, or from the release of DPAD center or Enter, with that key code.
 */
package com.tv.playnowmedia.ui.account

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tv.playnowmedia.common.utils.AppUtils
import com.tv.playnowmedia.databinding.ItemSubscriptionPlanItemBinding
import com.tv.playnowmedia.network.models.subscription.PlanDetails

/**
 * TV plan cards (item_subscription_plan_item). [onFocus] gets the focused plan, its position and the
 * previously focused position; [onClick] gets the chosen plan and the key that chose it (null for a tap).
 */
class PlanItemAdapter(
    private val onFocus: (PlanDetails, Int, Int?) -> Unit,
    private val onClick: (PlanDetails, Int?) -> Unit
) : RecyclerView.Adapter<PlanItemAdapter.PlanHolder>() {
    var plans: List<PlanDetails> = emptyList()
        set(value) {
            // The copy means later changes to the caller's list are not shown until plans is
            // assigned again.
            field = value.toList()
            notifyDataSetChanged()
        }
    /**
     * Null until a card has gained focus for the first time.
     */
    private var focused: Int? = null

    class PlanHolder(val binding: ItemSubscriptionPlanItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = plans.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PlanHolder(ItemSubscriptionPlanItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PlanHolder, position: Int) {
        val plan = plans[position]
        with(holder.binding) {
            planTitle.text = plan.title
            planPrice.text = plan.price
            planDescription.text = plan.description
            // The trial line is hidden when freeTrial is empty; otherwise it reads, for example,
            // "7 days free trial" before AppUtils adjusts it.
            planFreeTrial.visibility = if (plan.freeTrial.isEmpty()) View.GONE else View.VISIBLE
            planFreeTrial.text = "${plan.freeTrial} free trial"
            AppUtils().showFreeTrailPriodsForFiretv(planFreeTrial, plan.freeTrial)
            root.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // onFocus runs before focused is updated, so it receives the old position:
                    // moving from card 0 to card 1 calls onFocus(plan, 1, 0).
                    onFocus(plan, holder.adapterPosition, focused)
                    focused = holder.adapterPosition
                }
            }
            root.setOnClickListener { onClick(plan, null) }
            root.setOnKeyListener { _, keyCode, event ->
                val chosen = event.action == KeyEvent.ACTION_UP &&
                    (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                if (chosen) onClick(plan, keyCode)
                // Consuming the up event keeps the view's own click handling from firing a second
                // time for the same press; other keys return false so focus can move.
                chosen
            }
        }
    }
}
