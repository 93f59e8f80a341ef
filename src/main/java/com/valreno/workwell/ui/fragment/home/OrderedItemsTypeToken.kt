package com.valreno.workwell.ui.fragment.home

import com.google.gson.reflect.TypeToken

/**
 * OrderedItems 字符串列表的 Gson 类型标记
 */
class OrderedItemsTypeToken : TypeToken<List<String>>()
