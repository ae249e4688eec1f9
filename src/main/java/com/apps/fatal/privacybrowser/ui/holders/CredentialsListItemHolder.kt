/*
 * Shows one saved-credentials entry as a card with its host as the title, its login text and a
 * favicon looked up by host. A full bind sets the click listener and both fields, while a payload
 * bind refreshes only the fields named in the change payload. The favicon is fetched on an IO
 * coroutine and applied on the main thread, falling back to a default icon. Each host update
 * cancels the previous fetch, so a recycled holder does not keep loading an earlier host's icon.
 */
package com.apps.fatal.privacybrowser.ui.holders

import android.view.ViewGroup

import com.apps.fatal.app_domain.repositories.TabsRepository
import com.apps.fatal.common_ui.recycler.BaseViewHolder
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.view.helpers.setThrottledOnClickListener
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.extension.getFaviconBitmap
import com.apps.fatal.privacybrowser.databinding.CredentialsListItemBinding
import com.apps.fatal.privacybrowser.ui.common.setDefaultRichFavicon
import com.google.android.material.card.MaterialCardView

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CredentialsListItemHolder constructor(
    private val binding: CredentialsListItemBinding
) : BaseViewHolder(binding) {

    @Inject
    lateinit var tabsRepository: TabsRepository

    /**
     * Handle to the running favicon load for this holder. It is replaced on every host update.
     */
    private var faviconJob: Job? = null

    init {
        // Injection runs in init, so the lateinit tabsRepository is set before any bind reaches
        // loadAndSetFavicon.
        appInjector.inject(this)
    }

    private val cardView: MaterialCardView
        get() = binding.root

    internal val iconView
        get() = binding.iconView

    private val titleView
        get() = binding.titleView

    private val loginView
        get() = binding.loginView


    override fun bind(entry: Entry<*>) {
        if (entry !is CredentialsListItem) return

        // Set on every full bind, replacing any listener left from the entry this holder showed
        // before.
        cardView.setThrottledOnClickListener { onAction(CredentialsListItem.Action.Open) }
        updateHost(entry)
        updateLogin(entry)
    }

    override fun bind(entry: Entry<*>, payloads: List<Any>) {
        if (entry !is CredentialsListItem) return

        val payload = CredentialsListItem.Payload.getChanges(payloads)

        // No change payloads: fall back to a full rebind
        if (payload == null) {
            super.bind(entry, payloads)
            return
        }

        payload.forEach { field ->
            when (field) {
                CredentialsListItem.Payload.Host -> updateHost(entry)
                CredentialsListItem.Payload.Login -> updateLogin(entry)
            }
        }
    }

    private fun updateHost(entry: CredentialsListItem) {
        val host = entry.credentials.host
        titleView.text = host
        // Cancel before starting the new load, so a slower lookup for the previous host cannot
        // overwrite this host's icon.
        faviconJob?.cancel()
        faviconJob = loadAndSetFavicon(host)
    }

    private fun updateLogin(entry: CredentialsListItem) {
        val login = entry.credentials.login
        // A null login passes null to the TextView, which then shows empty text.
        loginView.text = login?.data
    }

    /**
     * Each call builds its own scope on Dispatchers.IO with a SupervisorJob, and the returned Job
     * is the only handle to the work. That is why updateHost stores it in faviconJob.
     */
    private fun loadAndSetFavicon(host: String) = CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
        val favicon = tabsRepository.getFaviconByHost(host)?.getFaviconBitmap()
        // The view is touched only after switching to Main, because views must be changed on the
        // UI thread.
        withContext(Dispatchers.Main) {
            if (favicon != null) {
                iconView.setImageBitmap(favicon)
            } else {
                iconView.setDefaultRichFavicon()
            }
        }
    }

    companion object {
        fun inflate(parent: ViewGroup): CredentialsListItemHolder =
            parent.inflate(::CredentialsListItemHolder, CredentialsListItemBinding::inflate)
    }
}
