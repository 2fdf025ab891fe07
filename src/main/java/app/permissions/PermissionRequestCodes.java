package app.permissions;

// Fixed request codes used when showing the permission dialogs and the system prompt.
public abstract class PermissionRequestCodes {
    public static final int access$getREQ_CODE_AFTER_DENY_DIALOG$p() {
        return 475178037;
    }

    public static final int access$getREQ_CODE_EXPLANATION_DIALOG$p() {
        return 490303750;
    }

    public static final int access$getREQ_CODE_FIX_IT_DIALOG$p() {
        return 1701739725;
    }

    /**
     * The negative value is kept as it is. All four codes must stay distinct.
     */
    public static final int access$getREQ_CODE_SYSTEM_PERMISSION$p() {
        return -1041723759;
    }
}
