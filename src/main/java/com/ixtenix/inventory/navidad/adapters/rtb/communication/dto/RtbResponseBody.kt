package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

/** The body of an RTB bid response, as the bid holders keep it (ads.bid.BidResponseHolder). */
class RtbResponseBody
