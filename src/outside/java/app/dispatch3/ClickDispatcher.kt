package app.dispatch3

import actions.ActionHolder
import dialogs.ConfirmDialog
import playback.ExoPlayerImpl
import controls.PulseController
import controls.TrackSelectionFragment
import controls.TrackSheetHolder
import controls.TrackViewHolder
import ads.AdFormFragment
import ads.AdRequestState
import ads.AdSessionHolder2
import ads.AdStateFlow
import ads.AdViewModel
import ads.ImpressionError
import ads.MuteToggleView
import app.navigation.NavigationManager
import app.player.PlayerBase
import app.support.SupportUtils
import startup.AppOpenLoadCoroutine
import engine.MediaPlayer2
import quality.QualityHolder
import quality.QualitySettingsFragment
import quality.QualityViewHolder
import adapters.AdAdapterHolder
import adrefresh.AdRefresher
import android.content.Context
import android.view.View
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.material.datepicker.MaterialDatePicker
import com.inmobi.media.K3_2
import com.inmobi.media.nm
import com.inmobi.media.om
import com.inmobi.media.y3_2
import com.ixtenix.felis.ui.webview.WebViewFragment
import com.ixtenix.promo.news.ui.NewsVideoView
import com.taurusx.tax.w.a.o_2
import net.pubnative.lite.sdk.models.NativeAd

/**
 * Routes each click to one of many unrelated targets, chosen by kind; target is cast to the type
 * that kind expects, so a mismatched target and kind pair throws ClassCastException at click time,
 * not at construction.
 */
class ClickDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {
    /**
     * Every branch casts target and runs a fixed action; any kind above 26, and any negative kind,
     * falls through to the final else branch.
     */
    override fun onClick(view: View) {
        when (kind) {
            // This listener kind performs no action.
            0 -> {}
            1 -> (target as ActionHolder).let { it.action.invoke() }
            2 -> (target as AppOpenLoadCoroutine).invoke()
            // The title comes from the config, and the new request state is built from the
            // config's items, or an empty list when the config or its items are null.
            3 -> (target as AdViewModel).let { vm ->
                vm.updateTitle(AdViewModel.getConfig(vm)?.title, true)
                val ads = AdViewModel.getConfig(vm)?.items ?: emptyList()
                // The value of state is cast to AdStateFlow, and onStateChanged is called only
                // when emit returns true, so a false result leaves the callback untouched.
                if ((vm.state.value as AdStateFlow).emit(AdRequestState(ads), true)) {
                    vm.callback?.onStateChanged()
                }
            }
            4 -> (target as AdFormFragment).let { fragment ->
                val error = ImpressionError(fragment.adRequest.loadAd, false)
                // The session must be an AdSessionHolder2; with a null tracker the ImpressionError
                // built above is dropped and nothing is sent.
                val tracker = (fragment.session as AdSessionHolder2).tracker
                if (tracker != null) {
                    tracker.impressionClick.send(error)
                }
            }
            // The flag flips first, so the icon, description and callback below all read the new
            // value; for example, unmuted becomes muted, shows ic_volume_off, uses
            // mutedDescription and calls onToggle(true).
            5 -> (target as MuteToggleView).let { view ->
                view.isMuted = !view.isMuted
                view.imageView.setImageResource(
                    if (view.isMuted) R.drawable.ic_volume_off else R.drawable.ic_play_volume
                )
                view.setContentDescription(
                    if (view.isMuted) view.mutedDescription else view.unmutedDescription
                )
                view.onToggle?.invoke(view.isMuted)
            }
            6 -> (target as ConfirmDialog).dismiss()
            // Passes the negation of the current flag, so each click toggles it.
            7 -> (target as TrackSelectionFragment).let { fragment ->
                fragment.applyEnabled(!fragment.isEnabledFlag)
            }
            // With no player, or when the player reports command 29 unavailable, the branch
            // returns early, changing nothing and leaving the dialog open.
            8 -> (target as TrackSheetHolder).let { holder ->
                if (holder.fragment.player == null ||
                    !(holder.fragment.player as PlayerBase).isCommandAvailable(29)
                ) return
                // Starts from the player's current parameters and only clears overrides of type 1
                // and re-enables that type, so every other selection setting carries over
                // unchanged.
                val params = (holder.fragment.player as ExoPlayerImpl).getTrackSelectionParameters()
                    .buildUpon()
                    .clearOverridesOfType(1)
                    .setTrackTypeDisabled(1, false)
                    .build()
                (holder.fragment.player as ExoPlayerImpl).setTrackSelectionParameters(params)
                // The off string is written into slot 1 of the labels' subTexts before the dialog
                // closes.
                val label = holder.fragment.resources.getString(R.string.off)
                holder.fragment.labels.subTexts[1] = label
                holder.fragment.dialog.dismiss()
            }
            // Position 0 opens the popup with primaryAdapter and 1 with secondaryAdapter; any
            // other position, including -1 when the holder is not bound, only dismisses the
            // dialog.
            9 -> (target as TrackViewHolder).let { vh ->
                when (vh.bindingAdapterPosition) {
                    0 -> vh.fragment.showPopup(vh.fragment.primaryAdapter, vh.fragment.anchorView)
                    1 -> vh.fragment.showPopup(vh.fragment.secondaryAdapter, vh.fragment.anchorView)
                    else -> vh.fragment.dialog.dismiss()
                }
            }
            // Uses the same guard as kind 8, but this branch resets text preferences and leaves
            // the labels alone.
            10 -> (target as TrackSheetHolder).let { holder ->
                if (holder.fragment.player == null ||
                    !(holder.fragment.player as PlayerBase).isCommandAvailable(29)
                ) return
                var params =
                    (holder.fragment.player as ExoPlayerImpl).getTrackSelectionParameters()
                // Clears type 3 overrides, sets the ignored text selection flags to -3, and drops
                // the preferred text language and role flags, then applies the result back to the
                // same player.
                params = params.buildUpon()
                    .clearOverridesOfType(3)
                    .setIgnoredTextSelectionFlags(-3)
                    .setPreferredTextLanguage(null)
                    .setPreferredTextRoleFlags(0)
                    .build()
                (holder.fragment.player as ExoPlayerImpl).setTrackSelectionParameters(params)
                holder.fragment.dialog.dismiss()
            }
            // reset runs before either animator starts; a view whose id is neither btn1 nor btn2
            // only gets the reset.
            11 -> (target as PulseController).let { controller ->
                controller.reset()
                when (view.id) {
                    R.id.btn1 -> controller.firstAnimator.start()
                    R.id.btn2 -> controller.secondAnimator.start()
                }
            }
            // Passes the ad and the clicked view to MaxNativeAdView.b.
            12 -> MaxNativeAdView.b(target as MaxNativeAd, view)
            13 -> (target as MaterialDatePicker<*>).let { picker ->
                picker.A.setEnabled(picker.h().isSelectionComplete())
                picker.y.toggle()
                // An n equal to 1 becomes INPUT_MODE_CALENDAR, and any other value becomes
                // INPUT_MODE_TEXT.
                picker.n = if (picker.n != 1) MaterialDatePicker.INPUT_MODE_TEXT else MaterialDatePicker.INPUT_MODE_CALENDAR
                // l and k run after n changes, so they see the new mode and the toggled y.
                picker.l(picker.y)
                picker.k()
            }
            // Passes the negation of isEnabled, so each click toggles it.
            14 -> (target as QualitySettingsFragment).let { fragment ->
                fragment.applyEnabled(!fragment.isEnabled)
            }
            // Mirrors kind 8, but the player is cast to MediaPlayer2; the availability check still
            // goes through PlayerBase.
            15 -> (target as QualityHolder).let { holder ->
                if (holder.fragment.player == null ||
                    !(holder.fragment.player as PlayerBase).isCommandAvailable(29)
                ) return
                val params = (holder.fragment.player as MediaPlayer2).getTrackSelectionParameters()
                    .buildUpon()
                    .clearOverridesOfType(1)
                    .setTrackTypeDisabled(1, false)
                    .build()
                (holder.fragment.player as MediaPlayer2).setTrackSelectionParameters(params)
                val label = holder.fragment.resources.getString(R.string.off)
                holder.fragment.labels.subTexts[1] = label
                holder.fragment.dialog.dismiss()
            }
            // Uses the same position routing as kind 9, on a QualityViewHolder.
            16 -> (target as QualityViewHolder).let { vh ->
                when (vh.bindingAdapterPosition) {
                    0 -> vh.fragment.showPopup(vh.fragment.primaryAdapter, vh.fragment.anchorView)
                    1 -> vh.fragment.showPopup(vh.fragment.secondaryAdapter, vh.fragment.anchorView)
                    else -> vh.fragment.dialog.dismiss()
                }
            }
            // Mirrors kind 10 with the player cast to MediaPlayer2.
            17 -> (target as QualityHolder).let { holder ->
                if (holder.fragment.player == null ||
                    !(holder.fragment.player as PlayerBase).isCommandAvailable(29)
                ) return
                var params =
                    (holder.fragment.player as MediaPlayer2).getTrackSelectionParameters()
                params = params.buildUpon()
                    .clearOverridesOfType(3)
                    .setIgnoredTextSelectionFlags(-3)
                    .setPreferredTextLanguage(null)
                    .setPreferredTextRoleFlags(0)
                    .build()
                (holder.fragment.player as MediaPlayer2).setTrackSelectionParameters(params)
                holder.fragment.dialog.dismiss()
            }
            // Identical to kind 11: reset, then start the animator matching the clicked view's id.
            18 -> (target as PulseController).let { controller ->
                controller.reset()
                when (view.id) {
                    R.id.btn1 -> controller.firstAnimator.start()
                    R.id.btn2 -> controller.secondAnimator.start()
                }
            }
            // isFullScreen is set to true before back handling goes to the activity-scoped
            // NavigationManager.
            19 -> (target as WebViewFragment).let { fragment ->
                fragment.isFullScreen = true
                (SupportUtils.getActivityScopedViewModel(fragment) as NavigationManager).handleBack()
            }
            20 -> (target as AdAdapterHolder).let { holder -> holder.adapterCallback.onAdClicked() }
            21 -> (target as AdRefresher).refresh()
            22 -> (target as NewsVideoView).let { view ->
                val videoNews = "VideoNews"
                // The preferences file is named NewsHelper.VideoNews and opened in MODE_PRIVATE.
                val prefs = "NewsHelper.$videoNews".let {
                    view.context.getSharedPreferences(
                        it,
                        Context.MODE_PRIVATE
                    )
                }

                val soundPreference = "soundPreference"
                // A missing key counts as sound on, so the first click on a fresh install mutes.
                val soundEnabled = prefs.getBoolean(soundPreference, true)
                // With no player the click does nothing: the stored preference and the icon stay
                // as they were.
                view.player?.let { player ->
                    if (soundEnabled) {
                        player.setVolume(0f)
                        // apply writes asynchronously, so the next click reads the updated value
                        // from the in-memory preferences.
                        prefs.edit()?.putBoolean(soundPreference, false)?.apply()
                        view.soundButton.setImageResource(R.drawable.mute)
                    } else {
                        player.setVolume(0.8f)
                        prefs.edit()?.putBoolean(soundPreference, true)?.apply()
                        view.soundButton.setImageResource(R.drawable.unmute)
                    }
                }
            }
            // Hands the clicked view to the ad's onNativeClick.
            23 -> (target as NativeAd).onNativeClick(view)
            // Kinds 24 to 26 and the final fallback each pass the cast target and the clicked view
            // to a static a method.
            24 -> K3_2.a(target as K3_2, view)
            25 -> nm.a(target as om, view)
            26 -> y3_2.a(target as y3_2, view)
            else -> o_2.a(target as o_2, view)
        }
    }
}
