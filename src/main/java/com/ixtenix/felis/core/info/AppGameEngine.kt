package com.ixtenix.felis.core.info

enum class AppGameEngine { UNITY, STARLITE }
