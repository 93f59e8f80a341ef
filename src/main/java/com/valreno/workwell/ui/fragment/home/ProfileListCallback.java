/*
 * Feeds each of ProfileFragment's five item lists (personal, expand, data sync, tools and info) to
 * its own static handler through one Kotlin Function1. The int passed at construction chooses the
 * list, and the argument is cast to a raw List.
 */
package com.valreno.workwell.ui.fragment.home;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ProfileListCallback implements Function1 {
    // Selects which fragment handler this callback forwards to.
    public final int handlerId;
    public final ProfileFragment fragment;

    public ProfileListCallback(ProfileFragment profileFragment, int i) {
        this.handlerId = i;
        this.fragment = profileFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Cases 0 to 3 are exact; 4 and any other value go to onInfoItemsChanged, so a wrong id
        // still reaches a handler instead of failing.
        switch (this.handlerId) {
            case 0:
                return ProfileFragment.onPersonalItemsChanged(this.fragment, (List) obj);
            case 1:
                return ProfileFragment.onExpandItemsChanged(this.fragment, (List) obj);
            case 2:
                return ProfileFragment.onDataSyncItemsChanged(this.fragment, (List) obj);
            case 3:
                return ProfileFragment.onToolsItemsChanged(this.fragment, (List) obj);
            default:
                return ProfileFragment.onInfoItemsChanged(this.fragment, (List) obj);
        }
    }
}
