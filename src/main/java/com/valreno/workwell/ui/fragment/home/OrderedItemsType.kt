package com.valreno.workwell.ui.fragment.home

import com.google.gson.reflect.TypeToken

/**
 * 用于反序列化 List<String> 的辅助类
 */
private class OrderedItemsType : TypeToken<List<String>>()
