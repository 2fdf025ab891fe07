package di

import android.content.Context
import javax.inject.Provider

typealias ContextProvider = Provider<Context>
