/*
 * Callback contract for four test events; two of them deliver lists of strings.
 */
package com.valreno.workwell.ui.fragment.psyche;

import java.util.List;

public interface OnTestActionListener {
    void onRankingComplete(List<String> list);

    void onRestartTest();

    void onStartTest();

    void onValuesSelected(List<String> list);
}
