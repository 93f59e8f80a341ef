package app.data.dao

import android.app.Application
import com.valreno.workwell.data.model.ActionType
import com.valreno.workwell.data.model.PlantType
import com.valreno.workwell.data.model.ResourceType

/**
 * 花园植物配置：哪种种子长成哪种植物，哪些资源用于养护，哪些行为算作时光机里程碑。
 * Built once by DigitalGardenRepository and read by TimelineProcessor.
 */
class PlantConfig(application: Application) {

    /** Seed → the plant it grows into (the seed dialog shows the same pairs of icons). */
    val resourcePlantTypes: Map<ResourceType, PlantType> = mapOf(
        ResourceType.INSPIRATION_SEED to PlantType.INSPIRATION_FLOWER,
        ResourceType.KNOWLEDGE_SEED to PlantType.KNOWLEDGE_TREE,
        ResourceType.VITALITY_SEED to PlantType.VITALITY_MUSHROOM,
        ResourceType.CRYSTAL_SEED to PlantType.MOONLIGHT_CRYSTAL,
        ResourceType.WISDOM_SEED to PlantType.WISDOM_LOTUS,
        ResourceType.ETERNAL_SEED to PlantType.ETERNAL_BAMBOO,
        ResourceType.CACTUS_SEED to PlantType.CACTUS,
        ResourceType.ORANGE_SEED to PlantType.ORANGE_TREE
    )

    /** The four resources a plant is cared for with. */
    val wateredResources: Set<ResourceType> = setOf(
        ResourceType.FOCUS_DEW,
        ResourceType.FRESH_AIR,
        ResourceType.MOONLIGHT_SHARD,
        ResourceType.GROWTH_CRYSTAL
    )

    /** Actions that have their own milestone text in the time machine. */
    val milestoneActions: Set<ActionType> = setOf(
        ActionType.MOOD_DIARY,
        ActionType.MEDITATION,
        ActionType.BREATHING_EXERCISE
    )
}
