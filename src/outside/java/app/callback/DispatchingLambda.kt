package app.callback

import X.z_2
import ad.observer.AdObserverAction
import ad.request.AdUnitLoader
import ads.AdsController
import ads.AdsControllerEvent
import android.view.View
import app.navigation.TaskRunner
import com.inmobi.media.I2_2
import com.inmobi.media.La_2
import com.inmobi.media.Q5_2
import com.inmobi.media.V5_2
import com.inmobi.media.W_2
import com.inmobi.media.Z_2
import com.inmobi.media.a2_2
import com.inmobi.media.a6_2
import com.inmobi.media.ce_2
import com.inmobi.media.ci_2
import com.inmobi.media.ff_2
import com.inmobi.media.fk
import com.inmobi.media.hb_2
import com.inmobi.media.ib_2
import com.inmobi.media.ja_2
import com.inmobi.media.r5_2
import com.inmobi.media.te_2
import com.ironsource.sdk.controller.v_2
import com.ironsource.vh_2
import com.ixtenix.felis.core.config.domain.Ads
import com.ixtenix.felis.ui.webview.WebViewFragment
import g3.P_2
import java.io.IOException
import kotlin.jvm.internal.L_2
import kotlinx.coroutines.launch
import layout.InsetValues
import model.ActiveStatus
import model.LoadResult
import model.StateData
import model.Status
import org.json.JSONObject
import quiz.QuizLayout
import screenshot.AssetLoadException
import state.StateHolder
import w.I_2
import work.StatusWatcher
import work.StatusWatcherTask

/**
 * Single function object that dispatches on [kind] to one of several callbacks bound to [receiver].
 */
class DispatchingLambda(
    val receiver: Any,
    val kind: Int
) : qh.c_2<Any?, Any?> {
    override fun invoke(profileId: Any?): Any? {
        return when (kind) {
            0 -> (receiver as z_2).run {
                // Holds the lock on g for the whole read-and-update, so the properties object and
                // its lazily created c are read and set as one step; i!! and b!! throw
                // NullPointerException if either is still null.
                synchronized(g) {
                    val previousProperties = i!!
                    val properties = previousProperties.b!!
                    val timeOfConsent = previousProperties.d
                    // When c is null, a new I_2 is created, stored back into c and passed with
                    // properties to f.l, so later calls reuse that same instance instead of
                    // creating another.
                    val previousLog = previousProperties.c ?: I_2().also {
                        previousProperties.c = it
                        previousProperties.f.l(properties, it)
                    }
                    previousProperties.b(profileId, timeOfConsent, properties, previousLog)
                }
                Unit
            }
            2 -> {
                // The configuration is stored before the event is sent, so anything handling
                // OnConfigurationAvailable already sees the new ads value on the controller.
                val adsConfig = profileId as Ads
                val controller = receiver as AdsController
                controller.ads = adsConfig
                controller.onEvent(AdsControllerEvent.OnConfigurationAvailable)
                Unit
            }
            // Formats one element for a collection's string form: an element that is the
            // collection itself prints as "(this Collection)" instead of recursing, and a null
            // element prints as "null".
            3 -> (if (profileId === receiver) "(this Collection)" else profileId.toString()) as Any
            4 -> {
                // Same rule for map entries, applied to key and value separately: an entry whose
                // value is the map itself prints as "a=(this Map)".
                val it = profileId as Map.Entry<*, *>
                ((if(it.key === receiver) "(this Map)" else it.key.toString()) + '=' + (if(it.value === receiver) "(this Map)" else it.value.toString())) as Any
            }
            5 -> {
                (receiver as StateHolder).apply {
                    // The cast runs before the assignment, so an argument that is not StateData
                    // throws and leaves currentData unchanged.
                    currentData = profileId as StateData
                }
                Unit
            }
            6 -> v_2.k(receiver as v_2, profileId as vh_2)
            7 -> {
                // A null result is ignored; any non-null result runs the task runner, whatever the
                // result holds.
                profileId as LoadResult?
                profileId?.let {
                    (receiver as TaskRunner).invoke()
                }
                Unit
            }
            8 -> {
                (receiver as AdUnitLoader).handleAction(profileId as AdObserverAction)
                Unit
            }
            9 -> {
                // The argument is the URL that failed; the close button and progress bar are
                // updated first, so they change even when the asset case below throws.
                profileId as String
                val fragment = receiver as WebViewFragment
                fragment.closeButton.visibility = View.VISIBLE
                fragment.progressBar.visibility = View.INVISIBLE
                if (profileId.startsWith("file:///")) {
                    throw AssetLoadException("File with pathname '$profileId' not found in the asset folder")
                }

                // Throws NullPointerException if the binding is null at this point.
                val fragmentBinding = fragment.fragmentBinding!!
                fragmentBinding.errorLayout.visibility = View.VISIBLE
                fragment.getWebView().visibility = View.INVISIBLE
                Unit
            }
            10 -> {
                // Only checks that the argument is an IOException; its message and cause are not
                // used.
                profileId as IOException
                // reading the static field initializes its class
                di.j.a
                (receiver as fi.n_2).k = true
                Unit
            }
            11 -> (receiver as QuizLayout).run {
                // The image takes the left inset, the top inset plus spacing and the right inset
                // plus spacing, keeping its bottom margin; with left 10, top 20, right 5 and
                // spacing 8 the margins become 10, 28, 13.
                val insets = profileId as InsetValues
                val layoutParamsElevatedImage =
                    elevatedImage.layoutParams as g1.d_2

                layoutParamsElevatedImage.setMargins(
                    insets.left,
                    insets.top + spacing,
                    insets.right + spacing,
                    layoutParamsElevatedImage.bottomMargin
                )

                // Reassigning layoutParams makes the view request a new layout; only changing
                // fields of the same object would not.
                elevatedImage.layoutParams = layoutParamsElevatedImage

                val layoutParamsQuizQuestion =
                    quizQuestion.layoutParams as g1.d_2
                with(layoutParamsQuizQuestion) {
                    // The question takes only the left inset, with no spacing added; its other
                    // three margins are kept.
                    setMargins(
                        insets.left,
                        topMargin,
                        rightMargin,
                        bottomMargin
                    )
                }

                quizQuestion.layoutParams = layoutParamsQuizQuestion

                val layoutParamsButtonContainer =
                    buttonContainer.layoutParams as g1.d_2

                // The button container takes only the right inset, again without spacing, so it
                // lines up with the inset edge rather than with the image.
                layoutParamsButtonContainer.setMargins(
                    layoutParamsButtonContainer.leftMargin,
                    layoutParamsButtonContainer.topMargin,
                    insets.right,
                    layoutParamsButtonContainer.bottomMargin
                )

                buttonContainer.layoutParams = layoutParamsButtonContainer
                Unit
            } as Unit
            12 -> androidx.core.view.n_2(3, receiver as i3.f_2, profileId as g3.x_2)
            13 -> {
                val startDestination = profileId as P_2
                val arguments = startDestination.d()
                // Copies the a field of each argument value into a LinkedHashMap under the same
                // key, keeping the argument order, then passes that map together with the receiver
                // to k3.s_2.d.
                val map = LinkedHashMap<Any?, Any?>(bh.F_2.P(arguments.size))
                for (entry in arguments.entries) {
                    map[entry.key] = (entry.value as g3.w_2).a
                }
                k3.s_2.d(receiver, map)
            }
            14 -> (receiver as StatusWatcher)
                .run {
                    // Only an ActiveStatus starts work; each active status launches a new
                    // StatusWatcherTask in the watcher's scope, so repeated active statuses start
                    // one task per call.
                    if (profileId as Status is ActiveStatus) {
                        val coroutineScope = this
                        coroutineScope.scope.launch(block = StatusWatcherTask(this, null))
                    }
                    Unit
                } as Any
            15 -> (receiver as L_2).run {
                val it = profileId as xh.s_2
                // A null a renders as "*"; otherwise the type text gets a prefix chosen by
                // ordinal, so ordinal 2 with type text "String" gives "out String". When b is an
                // L_2 its a(true) text is used, otherwise its toString().
                val projection = it.a
                if(projection == null) "*" else {
                    val type = it.b
                    val kType = type as? L_2
                    val kTypeString = kType?.a(true) ?: type.toString()
                    when (projection.ordinal) {
                        0 -> kTypeString
                        1 -> "in $kTypeString"
                        2 -> "out $kTypeString"
                        else -> throw Dh.A_2()
                    }
                }
            } as Any
            16 -> {
                (receiver as ArrayList<String>).add(profileId as String)
                Unit
            }
            17 -> {
                // As in kind 10, the IOException is only type-checked, and the flag k is set to
                // true whatever its content.
                profileId as IOException
                (receiver as q4.i_2).l = true
                Unit
            }
            // These kinds forward the receiver and the argument to a static a; kinds 23 and 27
            // pair a receiver with a different class's function, and any kind not listed here
            // reaches the final r5_2.a branch.
            18 -> La_2.a(receiver as La_2, profileId as I2_2)
            19 -> Q5_2.a(receiver as Q5_2, profileId as JSONObject)
            20 -> V5_2.a(receiver as V5_2, profileId as JSONObject)
            21 -> Z_2.a(receiver as Z_2, profileId as W_2)
            22 -> a2_2.a(receiver as a2_2, profileId as a6_2)
            23 -> ce_2.a(receiver as te_2, profileId as Short)
            24 -> ci_2.a(receiver as ci_2, profileId as Boolean)
            25 -> ff_2.a(receiver as ff_2, profileId as Throwable)
            26 -> fk.a(receiver as fk, profileId as I2_2)
            27 -> hb_2.a(receiver as ib_2, profileId as W_2)
            28 -> ja_2.a(receiver as ja_2, profileId as a6_2)
            else -> r5_2.a(receiver as r5_2, profileId as Throwable)
        }
    }
}
