/*
 * Kinds of career and learning milestones, from education and job search to skills, achievements
 * and certificates, listed once in a shared entries list.
 */
package com.valreno.workwell.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MilestoneType {
    EDUCATION,      // 教育经历
    JOB,            // 找工作
    SKILL,          // 技能提升
    ACHIEVEMENT,    // 成就
    CERTIFICATION   // 证书
    ;

    private static final EnumEntries<MilestoneType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MilestoneType> getEntries() {
        return $ENTRIES;
    }
}
