package com.ixtenix.inventory.navidad.adapters.rtb.payloads

/** What one RTB bidder sends with its bid, as ads.bid.BidData keeps it. */
class RtbBidderPayload
