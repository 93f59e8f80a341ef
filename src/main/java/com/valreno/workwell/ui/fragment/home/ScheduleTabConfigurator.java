/*
 * Serves two roles through one untyped target. As a TabLayoutMediator strategy it treats the
 * target as a ScheduleFragment, and as an RxJava Consumer it treats it as a DispatchFunction.
 * Using an instance in the role it was not built for throws ClassCastException.
 */
package com.valreno.workwell.ui.fragment.home;

import app.callbacks.DispatchFunction;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.functions.Consumer;

public final class ScheduleTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy, Consumer {
    // Either the fragment (tab configuration) or the function (accept), depending on use.
    public final Object target;

    public ScheduleTabConfigurator(Object obj) {
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        ((DispatchFunction) this.target).invoke(obj);
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int i) {
        ScheduleFragment.configureTab((ScheduleFragment) this.target, tab, i);
    }
}
