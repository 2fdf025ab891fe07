package app.ads

/**
 * Factory that delegates to [VideoFileHelper]'s static factory method.
 */
internal object RandomAccessFileFactory : (VideoAsset, TempFileDownloadHelper, FileCache?) -> Any? {
    override fun invoke(arg1: VideoAsset, arg2: TempFileDownloadHelper, arg3: FileCache?): Any? {
        // The result is passed through untyped, and the file cache may be null.
        return VideoFileHelper.createRandomAccessFile(arg1, arg2, arg3)
    }
}
