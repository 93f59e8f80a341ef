/*
 * Shows the meditations of one category in a vertical list and opens the player when one is
 * tapped. The category travels into the fragment as its enum name in the arguments Bundle and is
 * read back in onCreate. onViewCreated builds the adapter first and then fills it from the catalog
 * list for that category. The tapped meditation is handed to the player through ValueStore rather
 * than through the Intent.
 */
package com.valreno.workwell.ui.fragment.meditation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.meditation.MeditationCatalog
import com.valreno.workwell.data.model.Meditation
import com.valreno.workwell.data.model.MeditationCategory
import com.valreno.workwell.databinding.FragmentMeditationListBinding
import com.valreno.workwell.ui.activity.meditation.MeditationPlayerActivity
import com.valreno.workwell.ui.adapter.meditation.MeditationAdapter
import app.export.ValueStore

/**
 * 冥想列表Fragment
 * 显示特定类别的冥想列表
 */
class MeditationListFragment : Fragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView; reading binding outside that
     * window throws a NullPointerException.
     */
    private var _binding: FragmentMeditationListBinding? = null
    private val binding get() = _binding!!

    /**
     * Stays null when the fragment was created without arguments, and loadMeditations then shows
     * nothing.
     */
    private var category: MeditationCategory? = null
    private lateinit var adapter: MeditationAdapter

    companion object {
        private const val ARG_CATEGORY = "MeditationListFragment_category"

        /**
         * 创建Fragment实例
         */
        fun newInstance(category: MeditationCategory): MeditationListFragment {
            val fragment = MeditationListFragment()
            val args = Bundle()
            args.putString(ARG_CATEGORY, category.name)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 获取参数
        arguments?.let {
            val categoryName = it.getString(ARG_CATEGORY)
            if (categoryName != null) {
                // valueOf needs the exact constant name written by newInstance; any other string
                // throws IllegalArgumentException.
                category = MeditationCategory.valueOf(categoryName)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMeditationListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * setupRecyclerView must run first because loadMeditations uses the lateinit adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置RecyclerView
        setupRecyclerView()

        // 加载冥想列表
        loadMeditations()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * 加载冥想列表
     */
    private fun loadMeditations() {
        // With a null category, no list is submitted and the empty-state view keeps its layout
        // visibility.
        category?.let { cat ->
            val meditations: List<Meditation> = when (cat) {
                // The when has no else, so each MeditationCategory constant maps to exactly one
                // catalog list.
                MeditationCategory.WORKPLACE_EMPOWERMENT -> MeditationCatalog.workplaceMeditations
                MeditationCategory.SLEEP_REPAIR -> MeditationCatalog.sleepMeditations
                MeditationCategory.QUICK_RELIEF -> MeditationCatalog.quickReliefMeditations
            }

            // 更新列表数据
            adapter.submitList(meditations)

            // 列表为空时显示空状态提示
            binding.emptyState.visibility = if (meditations.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * 设置RecyclerView
     */
    private fun setupRecyclerView() {
        binding.meditationRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Tapping an item stores that meditation in ValueStore under the key "meditation" and then
        // starts MeditationPlayerActivity with an Intent that has no extras; the second callback
        // is ignored.
        adapter = MeditationAdapter(
            { meditation -> startPlayerActivity(meditation) },
            { _, _ -> }
        )

        binding.meditationRecyclerView.adapter = adapter
    }

    /**
     * 启动播放器Activity
     */
    private fun startPlayerActivity(meditation: Meditation) {
        // 设置当前冥想
        ValueStore.put(meditation, "meditation")

        // 启动播放器
        startActivity(
            Intent(
                requireContext(),
                MeditationPlayerActivity::class.java
            )
        )
    }
}
