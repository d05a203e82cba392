package RENTENO;

import calrarel.CalraRel;

/**
 * Named in ClassManager's table as "RENTENO.q"; it holds no state of its own to reset.
 */
public final class Stage
{
    static {
        CalraRel.classLoaded("RENTENO.q");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.q");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
