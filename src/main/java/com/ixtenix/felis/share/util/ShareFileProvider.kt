package com.ixtenix.felis.share.util

import androidx.core.content.FileProvider

/**
 * Declares no members; all behaviour comes from FileProvider.
 */
public class ShareFileProvider : FileProvider()
