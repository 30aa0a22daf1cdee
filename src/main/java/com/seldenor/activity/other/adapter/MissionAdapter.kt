/*
 * Shows a fixed list of missions in a RecyclerView. For each row it inflates the mission layout,
 * checks that the required child views exist and wraps them in a MissionViewHolder. It then fills
 * the row with the mission's icon and title. A tap on the row's layout is handed to a
 * ButtonClickHandler that carries this adapter and that row's mission.
 */
package com.seldenor.activity.other.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.t2_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R
import com.seldenor.activity.other.ButtonClickHandler
import com.seldenor.activity.other.OtherItemCallback
import com.seldenor.webservice.api.init.InitEntity
import com.bumptech.glide.Glide
import views.ViewFinder as ViewLookup
import com.seldenor.activity.other.adapter.BindingViewHolder as MissionViewHolder
/**
 * items is read by position in onBindViewHolder and nothing here notifies the adapter of changes,
 * so the list must not change while it is shown.
 */
class MissionAdapter(val items: List<InitEntity.MissionEntity>, val listener: OtherItemCallback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_mission, parent, false)
        // missingId moves forward before each lookup, so the exception at the end names the first
        // absent view. For example, if the arrow and icon exist but the title does not, it reports
        // the title's ID.
        var missingId = R.id.adapterMission_arrowImageView
        if ((ViewLookup.findChildViewById(R.id.adapterMission_arrowImageView, view) as ImageView?) != null) {
            missingId = R.id.adapterMission_iconImageView
            val iconImageView = ViewLookup.findChildViewById(R.id.adapterMission_iconImageView, view) as ImageView?
            if (iconImageView != null) {
                missingId = R.id.adapterMission_titleTextView
                val titleTextView = ViewLookup.findChildViewById(R.id.adapterMission_titleTextView, view) as TextView?
                if (titleTextView != null) {
                    missingId = R.id.fragmentOther_bombMsgLayout
                    val bombMsgLayout =
                        ViewLookup.findChildViewById(R.id.fragmentOther_bombMsgLayout, view) as ConstraintLayout?
                    if (bombMsgLayout != null) {
                        // Reached only when all four lookups succeeded. The root is cast to
                        // ConstraintLayout, so a layout with a different root type fails with
                        // ClassCastException.
                        val binding = t2_2(22, view as ConstraintLayout, iconImageView, titleTextView, bombMsgLayout)
                        return MissionViewHolder(binding)
                    }
                }
            }
        }
        // Reached when any lookup returned null, so a layout missing a required child fails at
        // inflation rather than later during binding.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        // The cast always holds, because onCreateViewHolder returns a MissionViewHolder whatever
        // the viewType.
        val binding = (holder as MissionViewHolder).binding
        val data = items[pos]

        // Glide loads the icon asynchronously into binding.c, tied to the row's context.
        Glide.with(holder.itemView.context).load(data.icon).into(binding.c as ImageView)
        (binding.d as TextView).text = data.title

        (binding.e_2 as ConstraintLayout).setOnClickListener(ButtonClickHandler(1, this, data))
    }
}
