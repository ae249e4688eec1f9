/*
 * Shows one PasswordBarItem as a card holding its login text and reports taps back as a Click
 * action. A full bind attaches a throttled click listener and sets the text. A payload bind
 * applies only the listed changes, and it uses the base bind when the payloads hold no changes of
 * this entry's type.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup

import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.view.helpers.setThrottledOnClickListener
import com.apps.fatal.privacybrowser.databinding.PasswordBarItemBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

class PasswordBarItemHolder(private val binding: PasswordBarItemBinding) :
    BaseViewHolder(binding) {

    private val cardView: MaterialCardView get() = with(binding) { root }
    private val loginView: MaterialTextView get() = binding.loginView

    override fun bind(entry: Entry<*>) {
        if (entry !is PasswordBarItem) return
        // The listener is set again on every full bind, so a recycled holder keeps only one click
        // handler.
        cardView.setThrottledOnClickListener { onAction(PasswordBarItem.Action.Click) }
        updateLogin(entry)
    }

    override fun bind(entry: Entry<*>, payloads: List<Any>) {
        if (entry !is PasswordBarItem) return
        val changes = PasswordBarItem.Payload.getChanges(payloads)
        // A null result means the payloads held no PasswordBarItem changes, so the base class
        // handles them instead.
        if (changes == null) {
            super.bind(entry, payloads)
            return
        }
        changes.forEach {
            when (it) {
                PasswordBarItem.Payload.Login -> updateLogin(entry)
            }
        }
    }

    private fun updateLogin(entry: PasswordBarItem) = with(loginView) {
        // A null login gives null text, which leaves the view empty.
        val text = entry.credentials.login?.data
        setText(text)
    }

    companion object {
        fun inflate(parent: ViewGroup) = parent.inflate(
            ::PasswordBarItemHolder,
            PasswordBarItemBinding::inflate
        )
    }
}
