package com.ixtenix.engine.obstructions

interface DisplayObstructionsBinding {

    /**
     * JSON with the orientation, the obstructions, the safe area and the corner offsets.
     */
    fun getDisplayObstructionsInfo(): String
}
