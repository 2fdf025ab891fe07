package app.ads

import android.content.Context

/** An ad session on a Context, as AdSessionFactory creates it (the OMID AdSession is another type). */
class AdSession(val context: Context)
