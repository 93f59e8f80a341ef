package com.valreno.workwell.ui.viewmodel

/**
 * The self-test screen's view model, built by ViewModelFactory; it takes no repository.
 */
class PsycheTestViewModel : BaseViewModel()
