package RENTENO;

import calrarel.CalraRel;

/**
 * Named in ClassManager's table as "RENTENO.a"; it holds no state of its own to reset.
 */
public final class Loader
{
    static {
        CalraRel.classLoaded("RENTENO.a");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.a");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
