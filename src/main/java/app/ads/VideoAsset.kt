package app.ads

/** The three inputs DeferredCreator hands to its creator, and what that makes; no caller reads a member of them. */
class VideoAsset

class TempFileDownloadHelper

class FileCache

class DeferredResult
