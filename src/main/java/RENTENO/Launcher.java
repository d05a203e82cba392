package RENTENO;

import calrarel.CalraRel;

/**
 * Named in ClassManager's table as "RENTENO.RENTENO"; it holds no state of its own to reset.
 */
public final class Launcher
{
    static {
        CalraRel.classLoaded("RENTENO.RENTENO");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.RENTENO");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
