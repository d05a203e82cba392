package RENTENO;

import calrarel.CalraRel;

/**
 * Named in ClassManager's table as "RENTENO.bf"; it holds no state of its own to reset.
 */
public final class Screen
{
    static {
        CalraRel.classLoaded("RENTENO.bf");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.bf");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
