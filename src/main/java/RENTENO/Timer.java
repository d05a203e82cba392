package RENTENO;

import calrarel.CalraRel;

/**
 * Named in ClassManager's table as "RENTENO.be"; it holds no state of its own to reset.
 */
public final class Timer
{
    static {
        CalraRel.classLoaded("RENTENO.be");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.be");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
