package com.valreno.workwell.ui.activity.secret

import com.valreno.workwell.ui.adapter.SecretNoteAdapter

/**
 * No else branch: every new ViewMode needs a matching case here.
 */
fun ViewMode.toAdapterViewMode(): SecretNoteAdapter.ViewMode = when (this) {
    ViewMode.LIST -> SecretNoteAdapter.ViewMode.LIST
    ViewMode.GRID -> SecretNoteAdapter.ViewMode.GRID
}
