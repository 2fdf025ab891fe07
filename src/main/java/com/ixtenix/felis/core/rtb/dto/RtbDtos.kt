package com.ixtenix.felis.core.rtb.dto

// The bid request body RtbApi posts, and the parts of the answer RtbResponse holds. No caller in
// the build reads or sets a field of them yet.
class RtbBodyData
class RtbResponseBodyData
class RtbError
