// Stand-in for the YSO Network SDK's listener types (com.ysocorp.ysonetwork), which no registry serves.
package com.ysocorp.ysonetwork

import android.view.View
import com.ysocorp.ysonetwork.enums.YNEnumActionError

object YNManager {
    fun interface ActionLoad {
        fun onLoad(error: YNEnumActionError)
    }

    interface ActionDisplay {
        fun onClick()

        fun onClose(display: Boolean, reward: Boolean)

        fun onDisplay(view: View?)
    }
}
