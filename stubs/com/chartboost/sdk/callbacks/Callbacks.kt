// Stand-in for the Chartboost SDK's callbacks (com.chartboost.sdk.callbacks), which no registry
// serves: the interfaces an app implements to hear of start and of its ads.
package com.chartboost.sdk.callbacks

import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ExpiredEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.RewardEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.chartboost.sdk.events.StartError

fun interface StartCallback {
    fun onStartCompleted(error: StartError?)
}

interface AdCallback {
    fun onAdClicked(event: ClickEvent, error: ClickError?)
    fun onAdExpired(event: ExpiredEvent) {}
    fun onAdLoaded(event: CacheEvent, error: CacheError?)
    fun onAdRequestedToShow(event: ShowEvent)
    fun onAdShown(event: ShowEvent, error: ShowError?)
    fun onImpressionRecorded(event: ImpressionEvent)
}

interface BannerCallback : AdCallback

interface InterstitialCallback : AdCallback {
    fun onAdDismiss(event: DismissEvent)
}

interface RewardedCallback : InterstitialCallback {
    fun onRewardEarned(event: RewardEvent)
}
