/*
 * Handles long presses on rows of three adapters, casting the target and item by kind and
 * returning the handler's result as the consumed flag. Kind 0 pairs a CustomTemplatesAdapter with
 * a SmallDecisionTemplate, 1 pairs a DecisionTemplatesAdapter with an ItemTemplateBinding, and any
 * other kind pairs a ProjectTaskListCategoryAdapter with a Project.
 */
package com.valreno.workwell.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valreno.workwell.data.model.Project;
import com.valreno.workwell.data.model.SmallDecisionTemplate;
import com.valreno.workwell.databinding.ItemTemplateBinding;

public final class TemplateLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final RecyclerView.Adapter target;
    public final Object item;

    public TemplateLongClickListener(RecyclerView.Adapter adapter, Object item, int kind) {
        this.kind = kind;
        this.target = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        // A true result marks the long press as consumed, so the view does not also treat it as an
        // ordinary click.
        switch (this.kind) {
            case 0:
                return CustomTemplatesAdapter.CustomTemplateViewHolder.onTemplateLongClick((CustomTemplatesAdapter) this.target, (SmallDecisionTemplate) this.item, view);
            case 1:
                return DecisionTemplatesAdapter.TemplateViewHolder.onTemplateLongClick((DecisionTemplatesAdapter) this.target, (ItemTemplateBinding) this.item, view);
            default:
                return ProjectTaskListCategoryAdapter.ProjectViewHolder.onProjectLongClick((ProjectTaskListCategoryAdapter) this.target, (Project) this.item, view);
        }
    }
}
