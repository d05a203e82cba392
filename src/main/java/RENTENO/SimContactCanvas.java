package RENTENO;

import calrarel.CalraRel;

/**
 * Named in ClassManager's table as "RENTENO.k"; it holds no state of its own to reset.
 */
public final class SimContactCanvas
{
    static {
        CalraRel.classLoaded("RENTENO.k");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.k");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
