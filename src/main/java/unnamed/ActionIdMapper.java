package unnamed;

/**
 * Maps a permission code of the guide to the id of its automatic action list and to the id of
 * its manual solution. Both are kept per permission code, so the two id spaces meet only by
 * number; the lists and solutions themselves come from {@link ActionListProvider} and
 * {@link SolutionManager}.
 */
public final class ActionIdMapper {

    private ActionIdMapper() {
    }

    /** Id of the action list that grants the permission. */
    public static int toActionListId(int permission) {
        return permission;
    }

    /** Same as {@link #toActionListId(int)}. */
    public static int getActionId(int permission) {
        return toActionListId(permission);
    }

    /** Id of the manual solution for the permission. */
    public static int toSolutionId(int permission) {
        return permission;
    }

    /** Same as {@link #toSolutionId(int)}. */
    public static int getSolutionId(int permission) {
        return toSolutionId(permission);
    }
}
