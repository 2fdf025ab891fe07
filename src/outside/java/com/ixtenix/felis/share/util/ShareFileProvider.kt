package com.ixtenix.felis.share.util

import l1.d_2

/**
 * Declares no members; all behaviour comes from d_2.
 */
public class ShareFileProvider : d_2()
