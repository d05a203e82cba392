package RENTENO;

import calrarel.CalraRel;

/**
 * Named in ClassManager's table as "RENTENO.o"; it holds no state of its own to reset.
 */
public final class Level
{
    static {
        CalraRel.classLoaded("RENTENO.o");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.o");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
