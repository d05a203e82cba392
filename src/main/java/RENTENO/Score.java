package RENTENO;

import calrarel.CalraRel;

/**
 * Named in ClassManager's table as "RENTENO.s"; it holds no state of its own to reset.
 */
public final class Score
{
    static {
        CalraRel.classLoaded("RENTENO.s");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.s");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
