/*
 * Builds two int tables indexed by enum ordinal, giving each ResourceType constant a number from 1
 * to 14 and each ActionType constant a number from 1 to 11. A switch can read
 * table[value.ordinal()] and branch on that number, so its case labels stay the same whatever
 * order the constants are declared in. Both tables are filled once, when the class is initialised.
 */
package app.data.dao;

import com.valreno.workwell.data.model.ActionType;
import com.valreno.workwell.data.model.ResourceType;

// Ordinal lookup tables for switches over ResourceType and ActionType.
public abstract class EnumSwitchMaps {
    /**
     * Sized to ResourceType.values().length, so every ordinal is a valid index. Every slot starts
     * at 0, and 0 is never used as a case number.
     */
    public static final int[] $SwitchMap$com$valreno$workwell$data$model$ResourceType = new int[ResourceType.values().length];
    /**
     * Assigned in the static block only after all ResourceType entries are filled, sized to the
     * ActionType constant count.
     */
    public static final int[] $SwitchMap$com$valreno$workwell$data$model$ActionType;

    static {
        // Each entry has its own try, so a NoSuchFieldError for one constant skips only that entry
        // and leaves its slot at 0 while the rest are still filled.
        try {
            // If INSPIRATION_SEED has ordinal 0, the table gets table[0] = 1, and a switch on it
            // then takes case 1.
            $SwitchMap$com$valreno$workwell$data$model$ResourceType[ResourceType.INSPIRATION_SEED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valreno$workwell$data$model$ResourceType[ResourceType.KNOWLEDGE_SEED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valreno$workwell$data$model$ResourceType[ResourceType.VITALITY_SEED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valreno$workwell$data$model$ResourceType[ResourceType.FOCUS_DEW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valreno$workwell$data$model$ResourceType[ResourceType.FRESH_AIR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valreno$workwell$data$model$ResourceType[ResourceType.MOONLIGHT_SHARD.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valreno$workwell$data$model$ResourceType[ResourceType.SPECIAL_SEED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valreno$workwell$data$model$ResourceType[ResourceType.CRYSTAL_SEED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valreno$workwell$data$model$ResourceType[ResourceType.NUTRIENT_PILE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valreno$workwell$data$model$ResourceType[ResourceType.GROWTH_CRYSTAL.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valreno$workwell$data$model$ResourceType[ResourceType.WISDOM_SEED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valreno$workwell$data$model$ResourceType[ResourceType.ETERNAL_SEED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valreno$workwell$data$model$ResourceType[ResourceType.CACTUS_SEED.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            // ORANGE_SEED receives 14, the highest ResourceType number. Any constant not listed
            // here keeps 0 and matches no case.
            $SwitchMap$com$valreno$workwell$data$model$ResourceType[ResourceType.ORANGE_SEED.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        // Created here rather than at the declaration, so it is sized by ActionType's constant
        // count just before its entries are set.
        $SwitchMap$com$valreno$workwell$data$model$ActionType = new int[ActionType.values().length];
        try {
            // TASK_COMPLETION maps to 1 at whatever index its ordinal gives.
            $SwitchMap$com$valreno$workwell$data$model$ActionType[ActionType.TASK_COMPLETION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valreno$workwell$data$model$ActionType[ActionType.CHECK_IN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valreno$workwell$data$model$ActionType[ActionType.TOMATO_SESSION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valreno$workwell$data$model$ActionType[ActionType.BREATHING_EXERCISE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valreno$workwell$data$model$ActionType[ActionType.MEDITATION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valreno$workwell$data$model$ActionType[ActionType.MOOD_DIARY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valreno$workwell$data$model$ActionType[ActionType.FLAG_COMPLETION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valreno$workwell$data$model$ActionType[ActionType.FLAG_ABANDONED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valreno$workwell$data$model$ActionType[ActionType.INSPIRATION_MEMORY.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$valreno$workwell$data$model$ActionType[ActionType.SMALL_DECISION.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            // WATERING receives 11, the highest ActionType number, and unlisted ActionType
            // constants stay 0.
            $SwitchMap$com$valreno$workwell$data$model$ActionType[ActionType.WATERING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
    }
}
