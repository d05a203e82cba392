package RENTENO;

import calrarel.CalraRel;

/**
 * Named in ClassManager's table as "RENTENO.i"; it holds no state of its own to reset.
 */
public final class SimContactReader
{
    static {
        CalraRel.classLoaded("RENTENO.i");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.i");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
