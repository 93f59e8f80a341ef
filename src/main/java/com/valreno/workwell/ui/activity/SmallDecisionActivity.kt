package com.valreno.workwell.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.valreno.workwell.R
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.data.model.SmallDecisionOption
import com.valreno.workwell.data.model.SmallDecisionResult
import com.valreno.workwell.data.model.SmallDecisionStyle
import com.valreno.workwell.data.model.SmallDecisionTemplate
import com.valreno.workwell.databinding.ActivitySmallDecisionBinding
import com.valreno.workwell.ui.dialog.decision.SmallDecisionTemplatesDialog
import com.valreno.workwell.ui.view.CardsDecisionView
import com.valreno.workwell.ui.view.CrystalBallDecisionView
import com.valreno.workwell.ui.view.GridDecisionView
import com.valreno.workwell.ui.view.WheelDecisionView
import com.valreno.workwell.ui.viewmodel.SmallDecisionViewModel
import com.valreno.workwell.ui.viewmodel.ViewModelFactory
import kotlinx.coroutines.launch

/**
 * 小决定：从模板中随机选出一个选项
 *
 * Opened from the home screen's entry, and from the mood screens with the extra template_type
 * ("decision_template_what_to_eat"), which selects that preset. Without it the stored selection
 * stays, or the "what to eat" preset (else the first template) is chosen. The selected template is
 * shown in the view of its style (wheel, grid, cards or crystal ball); the start button lets that
 * view pick an option, which is shown and stored as a result of the template. The templates dialog
 * picks, adds, edits and deletes templates through the shared SmallDecisionViewModel.
 * Views and data are wired through SmallDecisionClickListener (0 back, 1 templates, 2 switch style,
 * 3 start, 4 tap on the current template), SmallDecisionCallback (0 selected template, 1 current
 * result, 2 spinning, 3 template picked in the dialog) and SmallDecisionOptionCallback (the pick of
 * the wheel, grid, cards or crystal ball, for the template it was started with).
 */
@Suppress("UNCHECKED_CAST")
class SmallDecisionActivity : BaseActivity() {

    private lateinit var binding: ActivitySmallDecisionBinding
    private lateinit var viewModel: SmallDecisionViewModel

    private var templateType: String? = null
    private var decisionView: View? = null
    private var templateIds: Set<Long> = emptySet()

    // The first selection waits for the stored selection and for the seeded templates.
    private var initialSelectionPending = true
    private var selectionLoaded = false
    private var templatesLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySmallDecisionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupImmersiveStatusBar()

        templateType = intent.getStringExtra(EXTRA_TEMPLATE_TYPE)

        viewModel = ViewModelProvider(this, ViewModelFactory())[SmallDecisionViewModel::class.java]

        binding.titleBar.setNavigationOnClickListener(SmallDecisionClickListener(this, 0))
        binding.btnSelectTemplate.setOnClickListener(SmallDecisionClickListener(this, 1))
        binding.btnSwitchStyle.setOnClickListener(SmallDecisionClickListener(this, 2))
        binding.btnStartDecision.setOnClickListener(SmallDecisionClickListener(this, 3))
        binding.templateInfoLayout.setOnClickListener(SmallDecisionClickListener(this, 4))

        viewModel.selectedTemplate.observe(this, Observer(SmallDecisionCallback(this, 0)::invoke))
        viewModel.currentResult.observe(this, Observer(SmallDecisionCallback(this, 1)::invoke))
        viewModel.isSpinning.observe(this, Observer(SmallDecisionCallback(this, 2)::invoke))
        viewModel.allTemplates.observe(this) { templates -> onTemplatesChanged(templates) }
    }

    private fun onTemplatesChanged(templates: List<SmallDecisionTemplate>) {
        if (templates.isEmpty()) return
        templatesLoaded = true
        applyInitialSelection()
        // A deleted current template (listed before, gone now) gives way to the first one left.
        val shown = viewModel.selectedTemplate.value
        val ids = templates.map { it.id }.toSet()
        if (shown != null && shown.id in templateIds && shown.id !in ids) {
            viewModel.selectTemplate(templates.first())
        }
        templateIds = ids
    }

    private fun applyInitialSelection() {
        if (!initialSelectionPending || !selectionLoaded || !templatesLoaded) return
        initialSelectionPending = false
        val type = templateType
        if (type != null) {
            viewModel.selectTemplateByType(type)
        } else {
            viewModel.selectFirstAvailableTemplate()
        }
    }

    /**
     * Shows the template's name and style and puts a fresh decision view of that style, holding
     * the template's options, in the container.
     */
    private fun showTemplate(template: SmallDecisionTemplate) {
        binding.templateTitle.text = template.name
        binding.btnSwitchStyle.text = getString(styleNameRes(template.style))

        val onPick = SmallDecisionOptionCallback(this, template, template.style.ordinal)
            as (SmallDecisionOption) -> Unit
        val view: View = when (template.style) {
            SmallDecisionStyle.WHEEL -> WheelDecisionView(this).apply { setOptions(template.options) }
            SmallDecisionStyle.GRID -> GridDecisionView(this).apply {
                setOptions(template.options)
                setOnOptionSelectedListener(onPick)
            }
            SmallDecisionStyle.CARDS -> CardsDecisionView(this).apply {
                setOptions(template.options)
                setOnOptionSelectedListener(onPick)
            }
            SmallDecisionStyle.CRYSTAL_BALL -> CrystalBallDecisionView(this).apply {
                setOptions(template.options)
                setOnOptionSelectedListener(onPick)
            }
        }
        val fillsContainer = view is WheelDecisionView || view is CrystalBallDecisionView
        binding.decisionComponentContainer.removeAllViews()
        binding.decisionComponentContainer.addView(view, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            if (fillsContainer) FrameLayout.LayoutParams.MATCH_PARENT else FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        ))
        decisionView = view

        // The crystal ball avoids a third pick in a row of the same option, so it gets the
        // template's last two stored results (oldest first).
        if (view is CrystalBallDecisionView) {
            lifecycleScope.launch {
                val results = viewModel.getResultsByTemplateId(template.id)
                view.setResultHistory(results.take(2).reversed().map { it.selectedOption })
            }
        }
    }

    private fun showResult(option: SmallDecisionOption?) {
        if (option == null) {
            binding.resultText.visibility = View.GONE
        } else {
            binding.resultText.text = getString(R.string.decision_result_format, option.name)
            binding.resultText.visibility = View.VISIBLE
        }
    }

    /** A view picked an option: it is shown and stored under the template the pick started with. */
    private fun onDecisionMade(template: SmallDecisionTemplate, option: SmallDecisionOption) {
        showResult(option)
        viewModel.saveResult(
            SmallDecisionResult(
                templateId = template.id,
                templateName = template.name,
                selectedOption = option,
                style = template.style
            )
        )
    }

    private fun startDecision() {
        val template = viewModel.selectedTemplate.value ?: return
        val onPick = SmallDecisionOptionCallback(this, template, template.style.ordinal)
            as (SmallDecisionOption) -> Unit
        showResult(null)
        when (val view = decisionView) {
            is WheelDecisionView -> view.startSpin(onPick)
            is GridDecisionView -> view.startRandomSelection(onPick)
            is CardsDecisionView -> view.startRandomFlip(onPick)
            is CrystalBallDecisionView -> view.startCrystalBallAnimation(onPick)
        }
    }

    private fun showTemplatesDialog() {
        val dialog = SmallDecisionTemplatesDialog.newInstance()
        dialog.setOnTemplateSelectedListener(SmallDecisionCallback(this, 3) as (SmallDecisionTemplate) -> Unit)
        dialog.show(supportFragmentManager, "SmallDecisionTemplatesDialog")
    }

    private fun styleNameRes(style: SmallDecisionStyle): Int = when (style) {
        SmallDecisionStyle.WHEEL -> R.string.decision_style_wheel
        SmallDecisionStyle.GRID -> R.string.decision_style_grid
        SmallDecisionStyle.CARDS -> R.string.decision_style_cards
        SmallDecisionStyle.CRYSTAL_BALL -> R.string.decision_style_crystal_ball
    }

    companion object {
        const val EXTRA_TEMPLATE_TYPE = "template_type"

        /** Opens the screen with the preset of the given type (SmallDecisionTemplate.TYPE_*) selected. */
        @JvmStatic
        fun newInstance(context: Context, templateType: String) {
            val intent = Intent(context, SmallDecisionActivity::class.java)
            intent.putExtra(EXTRA_TEMPLATE_TYPE, templateType)
            context.startActivity(intent)
        }

        /** The title bar's back arrow. */
        @JvmStatic
        fun onNavigationClick(activity: SmallDecisionActivity, view: View) {
            activity.finish()
        }

        /** "Templates": pick, add, edit or delete a template. */
        @JvmStatic
        fun onSelectTemplateClick(activity: SmallDecisionActivity, view: View) {
            activity.showTemplatesDialog()
        }

        /** The style button: the template moves on to the next style, and keeps it. */
        @JvmStatic
        fun onSwitchStyleClick(activity: SmallDecisionActivity, view: View) {
            val template = activity.viewModel.selectedTemplate.value ?: return
            val styles = SmallDecisionStyle.values()
            activity.viewModel.updateTemplate(template.copy(style = styles[(template.style.ordinal + 1) % styles.size]))
        }

        /** The start button: the current view picks an option. */
        @JvmStatic
        fun onStartDecisionClick(activity: SmallDecisionActivity, view: View) {
            activity.startDecision()
        }

        /** A tap on the current template opens the templates as well. */
        @JvmStatic
        fun onTemplateInfoClick(activity: SmallDecisionActivity, view: View) {
            activity.showTemplatesDialog()
        }

        /** The selected template changed (loaded, picked, created or edited). */
        @JvmStatic
        fun onSelectedTemplateChanged(activity: SmallDecisionActivity, template: SmallDecisionTemplate?): Any {
            activity.selectionLoaded = true
            if (template != null) {
                activity.showTemplate(template)
            }
            activity.applyInitialSelection()
            return Unit
        }

        /** The view model's current result; a new template clears it. */
        @JvmStatic
        fun onOptionAction(activity: SmallDecisionActivity, option: SmallDecisionOption?): Any {
            activity.showResult(option)
            return Unit
        }

        /** No template change or new decision while one is running. */
        @JvmStatic
        fun onToggle(activity: SmallDecisionActivity, spinning: Boolean?): Any {
            val idle = spinning != true
            activity.binding.btnStartDecision.isEnabled = idle
            activity.binding.btnSwitchStyle.isEnabled = idle
            activity.binding.btnSelectTemplate.isEnabled = idle
            return Unit
        }

        /** A template picked in the templates dialog. */
        @JvmStatic
        fun onTemplateSelected(activity: SmallDecisionActivity, template: SmallDecisionTemplate): Any {
            activity.viewModel.selectTemplate(template)
            return Unit
        }

        /** The wheel stopped on an option. */
        @JvmStatic
        fun onWheelOptionPicked(activity: SmallDecisionActivity, template: SmallDecisionTemplate, option: SmallDecisionOption): Any {
            activity.onDecisionMade(template, option)
            return Unit
        }

        /** The grid settled on an option. */
        @JvmStatic
        fun onGridOptionPicked(activity: SmallDecisionActivity, template: SmallDecisionTemplate, option: SmallDecisionOption): Any {
            activity.onDecisionMade(template, option)
            return Unit
        }

        /** A card was turned over. */
        @JvmStatic
        fun onCardsOptionPicked(activity: SmallDecisionActivity, template: SmallDecisionTemplate, option: SmallDecisionOption): Any {
            activity.onDecisionMade(template, option)
            return Unit
        }

        /** The crystal ball showed an option. */
        @JvmStatic
        fun onCrystalBallOptionPicked(activity: SmallDecisionActivity, template: SmallDecisionTemplate, option: SmallDecisionOption): Any {
            activity.onDecisionMade(template, option)
            return Unit
        }
    }
}
