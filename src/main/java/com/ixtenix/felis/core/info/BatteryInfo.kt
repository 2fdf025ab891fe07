package com.ixtenix.felis.core.info

data class BatteryInfo(val level: Int, val isCharging: Boolean)
