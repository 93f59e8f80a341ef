package com.valreno.workwell.data.repository

import app.data.dao.UserDao

/**
 * 用户仓库。ViewModelFactory builds it; no screen reads users yet.
 */
class UserRepository(val userDao: UserDao)
