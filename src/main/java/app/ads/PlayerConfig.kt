package app.ads

import android.content.Context
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource

/** What [PlayerFactoryLambda] builds an ad's ExoPlayer from. */
class PlayerConfig(val context: Context) {
    fun mediaSourceFactory(): MediaSource.Factory = DefaultMediaSourceFactory(context)

    fun loadControl(): LoadControl = DefaultLoadControl()
}

/** The listener [PlayerFactoryLambda] attaches to each player it builds. */
typealias PlayerListener = Player.Listener
