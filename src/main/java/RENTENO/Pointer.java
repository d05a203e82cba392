package RENTENO;

import calrarel.CalraRel;

/**
 * Named in ClassManager's table as "RENTENO.bg"; it holds no state of its own to reset.
 */
public final class Pointer
{
    static {
        CalraRel.classLoaded("RENTENO.bg");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.bg");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
