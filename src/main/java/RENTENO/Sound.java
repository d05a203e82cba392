package RENTENO;

import calrarel.CalraRel;

/**
 * Named in ClassManager's table as "RENTENO.bd"; it holds no state of its own to reset.
 */
public final class Sound
{
    static {
        CalraRel.classLoaded("RENTENO.bd");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.bd");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
