/*
 * Shows the user's saved work items in a horizontal list that pages in more items when the user
 * pulls left, plus rows that open about, agreement, privacy, third-party and personal-info screens
 * through PictureLoader. onBindingCreated stores the binding, wires the pull listener and
 * registers the resultPages observer, which appends later pages. Each onResume calls loadWorks,
 * which re-registers the items and loading observers and refreshes the view model. The items
 * observer replaces the list with items whose file exists and installs a new adapter, which later
 * appended pages then notify. Both observers update loadedCount, which decides whether a pull asks
 * for another page.
 */
package app.camera.home

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.camera.databinding.MineFragmentBinding
import app.storage.entity.WorkItem
import pagination.PagingViewModel
import app.wallpaper.picture.PictureLoader
import app.common.data.util.CacheRecord
import app.common.data.util.UriUtils
import app.util.core.view.setDebounceClick
import zalnoTix.PullToLeftLayout
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ui.base.view.fragment.AppContext

class SettingsFragment : AppContext<MineFragmentBinding>() {

    companion object {
        fun newInstance() = SettingsFragment()
    }

    /**
     * Runs its coroutines on the main thread and is cancelled in onDestroyView.
     */
    private val scope = MainScope()
    private val viewModel: PagingViewModel by viewModels()
    /**
     * Backing list handed to each WorksAdapter: the items observer clears and refills it, and the
     * resultPages observer appends to it, so the adapter sees both changes.
     */
    private val applications = arrayListOf<WorkItem>()
    // Number of items received from the source, including any dropped for a missing file.
    private var loadedCount = 0
    /**
     * Stays null until onBindingCreated runs, so the observers check it before calling
     * requireBinding.
     */
    private var binding: MineFragmentBinding? = null

    override fun onDestroyView() {
        super.onDestroyView()
        scope.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Any exception thrown while starting the load is caught and ignored, so onResume still
        // completes.
        try {
            loadWorks()
        } catch (e: Exception) {
        }
    }

    fun loadWorks() {
        val host = activity ?: return
        // Without read-storage permission nothing is loaded and the list keeps its current
        // contents.
        if (ContextCompat.checkSelfPermission(host, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        scope.launch {
            applications.clear()
            loadedCount = 0
            // loadWorks runs on every resume while the same view lifecycle owner lives, so old
            // observers are dropped first to keep them from stacking up and firing repeatedly.
            viewModel.items.removeObservers(viewLifecycleOwner)
            viewModel.loading.removeObservers(viewLifecycleOwner)
            viewModel.items.observe(viewLifecycleOwner) { pages ->
                if (binding != null) {
                    val b = requireBinding()
                    b.pullLayout.resetDelayed()
                    if (CacheRecord.isEmpty(pages)) {
                        b.noDataText.visibility = View.VISIBLE
                        b.pullLayout.visibility = View.INVISIBLE
                    } else {
                        b.pullLayout.visibility = View.VISIBLE
                        b.noDataText.visibility = View.INVISIBLE
                        // Keep only items whose file still exists on disk
                        applications.clear()
                        // Counts every received item before filtering: 20 received with 3 files
                        // missing shows 17 items but sets loadedCount to 20, so a pull still asks
                        // for the next page.
                        loadedCount = pages.size
                        applications.addAll(pages.filter { item ->
                            val file = UriUtils.toFile(Uri.parse(item.path))
                            file != null && file.exists()
                        })
                        // A new adapter is built over the same shared list each time the items
                        // emit.
                        val adapter = WorksAdapter(applications)
                        b.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        b.recyclerView.adapter = adapter
                    }
                }
            }
            viewModel.refresh(host)
            // When the loading state changes and the list is still empty, the empty text is shown
            // instead of the list.
            viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
                if (binding != null) {
                    val b = requireBinding()
                    b.pullLayout.resetDelayed()
                    if (CacheRecord.isEmpty(applications)) {
                        b.noDataText.visibility = View.VISIBLE
                        b.pullLayout.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MineFragmentBinding {
        return MineFragmentBinding.inflate(inflater)
    }

    override fun onBindingCreated(binding: MineFragmentBinding, savedInstanceState: Bundle?) {
        this.binding = binding
        val activity = activity
        if (activity != null) {
            binding.pullLayout.addItem(binding.movedView,60,267)
            binding.pullLayout.setOnPullToLeftListener(object : PullToLeftLayout.PullToLeftListener {
                override fun onPulling() {
                }
                override fun onReleased() {
                    // Ask for another page only while the loaded items make whole pages of 20
                    if (loadedCount % 20 == 0) {
                        viewModel.loadMore(activity)
                    } else {
                        binding.pullLayout.resetDelayed()
                    }
                }

                override fun onAnimationFinished() {
                    binding.pullLayout.resetDelayed()
                }
            })
            viewModel.resultPages.observe(viewLifecycleOwner) { pages ->
                binding.pullLayout.resetDelayed()
                // Adds each appended page's size, so two full pages make 40 and the next pull asks
                // for more.
                loadedCount += pages.size
                applications.addAll(pages)
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
            binding.aboutLayout.setDebounceClick {
                // If the fragment is no longer attached, activity is null and the click does
                // nothing.
                this@SettingsFragment.activity?.let { PictureLoader.Companion.getInstance().openAbout(it) }
            }
            binding.agreementLayout.setDebounceClick {
                this@SettingsFragment.activity?.let { PictureLoader.Companion.getInstance().openUserPrivacy(it) }
            }
            binding.privacyLayout.setDebounceClick {
                this@SettingsFragment.activity?.let { PictureLoader.Companion.getInstance().prepare(it) }
            }
            binding.thirdPartyLayout.setDebounceClick {
                this@SettingsFragment.activity?.let { PictureLoader.Companion.getInstance().openThirdParty(it) }
            }
            binding.personalInfoLayout.setDebounceClick {
                this@SettingsFragment.activity?.let { PictureLoader.Companion.getInstance().openPersonalInfo(it) }
            }
            // Shows the version string with a leading "v".
            binding.appverText.text = "v" + PictureLoader.Companion.getInstance().getVersion(activity)
        }
    }
}
