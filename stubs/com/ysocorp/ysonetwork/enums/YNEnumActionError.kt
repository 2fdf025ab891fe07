// Stand-in for the YSO Network SDK's action error (com.ysocorp.ysonetwork.enums), which no registry
// serves; the entries are the ones the adapter maps.
package com.ysocorp.ysonetwork.enums

enum class YNEnumActionError { None, SdkNotInitialized, InvalidRequest, InvalidConfig, Timeout, Load, Server, Internal }
