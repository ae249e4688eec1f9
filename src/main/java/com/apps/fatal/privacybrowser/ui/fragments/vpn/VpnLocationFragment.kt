/*
 * Shows a VPN location picker. It waits for the activity-shared view model's first non-empty
 * server list, then fills two recycler sections: a highlighted fastest server and a titled list of
 * all other servers with an automatic entry. Choosing a different server, or the automatic entry,
 * updates the view model's current server, stops the VPN and redraws the rows. Every click then
 * leaves the screen.
 */
package com.apps.fatal.privacybrowser.ui.fragments.vpn

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.apps.fatal.common_domain.dp
import com.apps.fatal.common_domain.insetsOf
import com.apps.fatal.common_domain.string
import com.apps.fatal.common_domain.vpnLastServerId_SETTING
import com.apps.fatal.common_ui.mvvm.BaseFragment
import com.apps.fatal.common_ui.mvvm.BaseViewModelFactory
import com.apps.fatal.common_ui.recycler.BaseRecyclerAdapter
import com.apps.fatal.common_ui.recycler.Entry
import com.apps.fatal.common_ui.view.helpers.WindowInsetsHandler
import com.apps.fatal.privacybrowser.R
import com.apps.fatal.privacybrowser.common.appInjector
import com.apps.fatal.privacybrowser.common.getMainActivity
import com.apps.fatal.privacybrowser.common.launchAndRepeatOnStart
import com.apps.fatal.privacybrowser.databinding.VpnLocationLayoutBinding
import com.apps.fatal.privacybrowser.ui.holders.TitleListItem
import com.apps.fatal.privacybrowser.ui.holders.VpnLocationItem
import com.apps.fatal.privacybrowser.ui.viewmodels.VpnViewModel
import com.apps.fatal.vpn_domain.entities.VpnServerEntity
import com.apps.fatal.vpn_domain.entities.automaticServer
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class VpnLocationFragment : BaseFragment<VpnViewModel, VpnLocationLayoutBinding>() {

  @Inject lateinit var viewModelFactory: BaseViewModelFactory

  override val applyWindowInsets: WindowInsetsHandler.ApplyWindowInsets
    get() = WindowInsetsHandler.ApplyWindowInsets.NEVER

  /**
   * The factory is only set by the injection in provideViewModel, so this delegate must not be
   * read before provideViewModel has run.
   */
  private val viewModel_: VpnViewModel by activityViewModels { viewModelFactory }
  override fun provideViewModel(): VpnViewModel {
    appInjector.inject(this)
    return viewModel_
  }

  override fun getInflater(inflater: LayoutInflater, vg: ViewGroup?, attach: Boolean): VpnLocationLayoutBinding =
    VpnLocationLayoutBinding.inflate(inflater, vg, attach)

  private val recycler get() = binding.recycler

  private val serversAdapter = BaseRecyclerAdapter()
  private val fastestAdapter = BaseRecyclerAdapter()
  /**
   * fastestAdapter comes first, so the fastest section is shown above the full list.
   */
  private val adapter = ConcatAdapter(fastestAdapter, serversAdapter)

  override fun onBaseCreateView(view: View): View {
    setBackHandler(binding.toolbar)
    WindowInsetsHandler.applyHorizontalInsets(binding.root)

    WindowInsetsHandler.applyBottomInsetForRecycler(
      recycler,
      minPadding = resources.insetsOf(bottomId = R.dimen.vpn_location_screen_list_padding_bottom_min)
    )

    recycler.adapter = adapter

    // first() takes one non-null, non-empty list and ends the collection, so later emissions are
    // not applied by this block.
    lifecycle.launchAndRepeatOnStart(lifecycleScope, Dispatchers.IO) {
      val serversList = viewModel.serversFlow
        .filterNotNull()
        .filter { it.isNotEmpty() }
        .first()

      // Adapter lists are submitted on the main thread, while the wait above runs on IO.
      withContext(Dispatchers.Main) {
        setUpList(serversList)
      }
    }

    return super.onBaseCreateView(view)
  }

  private fun setUpList(list: List<VpnServerEntity>) {
    // fastest server gets its own section
    val fastestServer = list.filter { it.load > 0 }.minByOrNull { it.load }
    if (fastestServer != null) {
      fastestAdapter.submitList(buildList {
        add(
          TitleListItem(
            text = R.string.highspeed_server.string(),
            paddingTop = 20f.dp().toInt(),
            paddingBottom = 16f.dp().toInt()
          )
        )
        add(VpnLocationItem(fastestServer) { onServerClick(fastestServer) })
      })
    }

    // and create adapter items
    // first title
    var serversList: List<Entry<*>> = buildList {
      add(
        TitleListItem(
          text = R.string.most_quality_server.string(),
          paddingTop = 32f.dp().toInt(),
          paddingBottom = 16f.dp().toInt()
        )
      )
    }

    serversList = buildList {
      addAll(serversList)
      addAll(
        list.filter { fastestServer == null || it.id != fastestServer.id }
          .map {
            VpnLocationItem(it) { onServerClick(it) }
          }
      )
    }

    // automatic server goes right after the title
    serversList = buildList {
      // Index 0 is always the title. takeLast(size - 1) drops it, so [title, A, B] becomes [title,
      // automatic, A, B].
      add(serversList[0])
      add(VpnLocationItem(automaticServer) { onServerClick(null) })
      addAll(serversList.takeLast(serversList.size - 1))
    }

    serversAdapter.submitList(serversList)
  }

  @SuppressLint("NotifyDataSetChanged")
  private fun onServerClick(vpnServerEntity: VpnServerEntity?) {
    // A null server means automatic and always counts as a change. A real server counts only when
    // nothing is selected or its id differs, so picking the current server again just goes back.
    if (
      vpnServerEntity == null ||
      viewModel.currentServer.value == null ||
      viewModel.currentServer.value!!.id != vpnServerEntity.id
    ) {
      viewModel.updateCurrentServer(vpnServerEntity)
      if (vpnServerEntity == null) {
        // Choosing automatic also clears the stored last server id.
        vpnLastServerId_SETTING.edit(null)
      }
      // Every row is rebound after the selection changes.
      adapter.notifyDataSetChanged()
      viewModel.stopVpn()
    }
    // Back navigation runs whether or not the server changed.
    getMainActivity().onBackPressed()
  }
}
