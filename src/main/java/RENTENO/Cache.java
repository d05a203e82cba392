package RENTENO;

import calrarel.CalraRel;

/**
 * Named in ClassManager's table as "RENTENO.b"; it holds no state of its own to reset.
 */
public final class Cache
{
    static {
        CalraRel.classLoaded("RENTENO.b");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.b");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
