package com.valreno.workwell.data.model;

import com.valreno.workwell.R;

import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * Predefined breathing techniques
 */
public final class BreathingTechniques {
    /**
     * INSTANCE is created before the technique fields below are assigned, so the empty constructor
     * must not read them.
     */
    public static final BreathingTechniques INSTANCE = new BreathingTechniques();

    /**
     * Arguments: key string, name, alias and description resources, inhale/hold/exhale/hold2
     * seconds, shape, three colours that every technique shares, total seconds, use-case resource,
     * then background, outline and text colours. The cycle is 16 s, so 180 s gives 11.25 cycles.
     */
    public static final BreathingTechnique BOX_BREATHING = new BreathingTechnique(
            "box",
            R.string.breathing_box_name,
            R.string.breathing_box_alias,
            R.string.breathing_box_description,
            4, // 4 seconds inhale
            4, // 4 seconds hold
            4, // 4 seconds exhale
            4, // 4 seconds hold2
            BreathingShape.SQUARE,
            "#2196F3", // Blue
            "#FF9800", // Orange
            "#9E9E9E", // Grey
            180, // 3 minutes
            R.string.breathing_box_use_case,
            "#E3F2FD", // Light blue background
            "#1565C0", // Dark blue outline
            "#1976D2"  // Blue text
    );

    /**
     * The cycle is 4+7+8+0 = 19 s, so 58 s is three full cycles (57 s) plus 1 s.
     */
    public static final BreathingTechnique BREATHING_478 = new BreathingTechnique(
            "478",
            R.string.breathing_478_name,
            R.string.breathing_478_alias,
            R.string.breathing_478_description,
            4, // 4 seconds inhale
            7, // 7 seconds hold
            8, // 8 seconds exhale
            0, // No hold2
            BreathingShape.CIRCLE,
            "#2196F3",
            "#FF9800",
            "#9E9E9E",
            58, // ~1 minute (4+7+8 = 19 seconds per cycle, ~3 cycles = 57 seconds)
            R.string.breathing_478_use_case,
            "#FFF3E0", // Light orange background
            "#E65100", // Dark orange outline
            "#F57C00"  // Orange text
    );

    /**
     * Both holds are 0. The cycle is 4+6 = 10 s, so 300 s gives 30 cycles.
     */
    private static final BreathingTechnique DIAPHRAGMATIC = new BreathingTechnique(
            "diaphragmatic",
            R.string.breathing_diaphragmatic_name,
            R.string.breathing_diaphragmatic_alias,
            R.string.breathing_diaphragmatic_description,
            4, // 4 seconds inhale
            0, // No hold
            6, // 6 seconds exhale
            0, // No hold2
            BreathingShape.CIRCLE,
            "#2196F3",
            "#FF9800",
            "#9E9E9E",
            300, // 5 minutes
            R.string.breathing_diaphragmatic_use_case,
            "#E8F5E9", // Light green background
            "#2E7D32", // Dark green outline
            "#388E3C"  // Green text
    );

    /**
     * Inhale and exhale are both 5 s. That makes a 10 s cycle and 30 cycles in 300 s.
     */
    private static final BreathingTechnique COHERENT = new BreathingTechnique(
            "coherent",
            R.string.breathing_coherent_name,
            R.string.breathing_coherent_alias,
            R.string.breathing_coherent_description,
            5, // 5 seconds inhale
            0, // No hold
            5, // 5 seconds exhale
            0, // No hold2
            BreathingShape.CIRCLE,
            "#2196F3",
            "#FF9800",
            "#9E9E9E",
            300, // 5 minutes
            R.string.breathing_coherent_use_case,
            "#F3E5F5", // Light purple background
            "#6A1B9A", // Dark purple outline
            "#7B1FA2"  // Purple text
    );

    /**
     * Three 3 s phases make a 9 s cycle; 180 s gives 20 cycles.
     */
    private static final BreathingTechnique TRIANGLE = new BreathingTechnique(
            "triangle",
            R.string.breathing_triangle_name,
            R.string.breathing_triangle_alias,
            R.string.breathing_triangle_description,
            3, // 3 seconds inhale
            3, // 3 seconds hold
            3, // 3 seconds exhale
            0, // No hold2
            BreathingShape.CIRCLE,
            "#2196F3",
            "#FF9800",
            "#9E9E9E",
            180, // 3 minutes
            R.string.breathing_triangle_use_case,
            "#E1F5FE", // Light cyan background
            "#01579B", // Dark cyan outline
            "#0277BD"  // Cyan text
    );

    /**
     * 5+2+5 = 12 s cycle; 240 s gives 20 cycles.
     */
    private static final BreathingTechnique BREATHING_525 = new BreathingTechnique(
            "525",
            R.string.breathing_525_name,
            R.string.breathing_525_alias,
            R.string.breathing_525_description,
            5, // 5 seconds inhale
            2, // 2 seconds hold
            5, // 5 seconds exhale
            0, // No hold2
            BreathingShape.CIRCLE,
            "#2196F3",
            "#FF9800",
            "#9E9E9E",
            240, // 4 minutes
            R.string.breathing_525_use_case,
            "#FCE4EC", // Light pink background
            "#880E4F", // Dark pink outline
            "#C2185B"  // Pink text
    );

    /**
     * The hold is far longer than the inhale or exhale. The cycle is 2+15+2 = 19 s, about 15.8
     * cycles in 300 s.
     */
    private static final BreathingTechnique WIM_HOF = new BreathingTechnique(
            "wim_hof",
            R.string.breathing_wim_hof_name,
            R.string.breathing_wim_hof_alias,
            R.string.breathing_wim_hof_description,
            2, // 2 seconds inhale
            15, // 15 seconds hold
            2, // 2 seconds exhale
            0, // No hold2
            BreathingShape.CIRCLE,
            "#2196F3",
            "#FF9800",
            "#9E9E9E",
            300, // 5 minutes
            R.string.breathing_wim_hof_use_case,
            "#FFF9C4", // Light yellow background
            "#F57F17", // Dark yellow outline
            "#F9A825"  // Yellow text
    );

    /**
     * Inhale is longer than exhale. The cycle is 6+2+4 = 12 s, giving 20 cycles in 240 s.
     */
    private static final BreathingTechnique BREATHING_624 = new BreathingTechnique(
            "624",
            R.string.breathing_624_name,
            R.string.breathing_624_alias,
            R.string.breathing_624_description,
            6, // 6 seconds inhale
            2, // 2 seconds hold
            4, // 4 seconds exhale
            0, // No hold2
            BreathingShape.CIRCLE,
            "#2196F3",
            "#FF9800",
            "#9E9E9E",
            240, // 4 minutes
            R.string.breathing_624_use_case,
            "#E0F2F1", // Light teal background
            "#004D40", // Dark teal outline
            "#00695C"  // Teal text
    );

    /**
     * Declared after every technique, so each entry is already assigned when the list is built.
     * This order is the order getALL() returns.
     */
    private static final List<BreathingTechnique> ALL = ArraysKt.asList(new BreathingTechnique[]{
            BOX_BREATHING,
            BREATHING_478,
            DIAPHRAGMATIC,
            COHERENT,
            TRIANGLE,
            BREATHING_525,
            WIM_HOF,
            BREATHING_624
    });

    /**
     * Private so INSTANCE stays the only instance.
     */
    private BreathingTechniques() {
    }

    public final List<BreathingTechnique> getALL() {
        return ALL;
    }

    /**
     * Each technique getter returns the one shared object on every call.
     */
    public final BreathingTechnique getBOX_BREATHING() {
        return BOX_BREATHING;
    }

    public final BreathingTechnique getBREATHING_478() {
        return BREATHING_478;
    }

    public final BreathingTechnique getBREATHING_525() {
        return BREATHING_525;
    }

    public final BreathingTechnique getBREATHING_624() {
        return BREATHING_624;
    }

    public final BreathingTechnique getCOHERENT() {
        return COHERENT;
    }

    public final BreathingTechnique getDIAPHRAGMATIC() {
        return DIAPHRAGMATIC;
    }

    public final BreathingTechnique getTRIANGLE() {
        return TRIANGLE;
    }

    public final BreathingTechnique getWIM_HOF() {
        return WIM_HOF;
    }
}
