package com.valreno.workwell.ui.viewmodel

/**
 * 番茄钟阶段
 *
 * TomatoClockActivity sends the phase to TomatoTimerService as its ordinal, and the service reads
 * it back with TomatoPhase.values(), so both sides rely on this declaration order.
 */
enum class TomatoPhase {
    IDLE,       // 未开始
    FOCUSING,   // 专注中
    SHORT_REST, // 短休息
    LONG_REST,  // 长休息
    PAUSED,     // 已暂停
    COMPLETED   // 全部完成
}
