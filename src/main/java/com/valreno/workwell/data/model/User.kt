/*
 * Stores one account's profile and login details as a Room row.
 */
package com.valreno.workwell.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id is not generated, so every insert must supply it.
 */
@Entity(tableName = "users")
data class User(
    @PrimaryKey
    val id: String,
    val phone: String? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    val loginType: LoginType,
    val createdAt: Long = System.currentTimeMillis(),
    val lastLoginAt: Long = System.currentTimeMillis(),
    val token: String? = null
)
