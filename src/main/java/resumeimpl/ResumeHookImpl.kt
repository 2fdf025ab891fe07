package resumeimpl

import kotlinx.coroutines.flow.MutableStateFlow
import resume.ResumeHook

class ResumeHookImpl : ResumeHook {
    /**
     * The held-back work; null while nothing waits for the resume.
     */
    val pending = MutableStateFlow<Any?>(null)
}
