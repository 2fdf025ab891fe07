package image.sizing

data class Size(val width: AppOpenLambda, val height: AppOpenLambda) {

    companion object {
        /**
         * One shared instance using AttachedView for both width and height.
         */
        val ORIGINAL = Size(AttachedView, AttachedView)
    }
}
