package resume

/**
 * Work held back until the game activity resumes.
 */
interface ResumeHook
