package com.ixtenix.felis.core.info

enum class AppBuildType { DEBUG, PROD, RELEASE, UNKNOWN }
