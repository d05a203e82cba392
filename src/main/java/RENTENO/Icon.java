package RENTENO;

import calrarel.CalraRel;

/**
 * Named in ClassManager's table as "RENTENO.bh"; it holds no state of its own to reset.
 */
public final class Icon
{
    static {
        CalraRel.classLoaded("RENTENO.bh");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.bh");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
