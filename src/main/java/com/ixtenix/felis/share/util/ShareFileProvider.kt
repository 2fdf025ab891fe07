package com.ixtenix.felis.share.util

import androidx.core.content.FileProvider as d_2

/**
 * Declares no members; all behaviour comes from d_2.
 */
public class ShareFileProvider : d_2()
