/*
 * Two action kinds: redirecting elsewhere, or copying text to the clipboard.
 */
package ads.config;

public enum ActionKind {
    REDIRECT,
    COPY_TO_CLIPBOARD;
}
