package com.ixtenix.felis.ads.banner

import android.content.Context
import feature.Feature

/** A banner ad feature. */
interface Banner : Feature<Context>
