package RENTENO;

import calrarel.CalraRel;

/**
 * Named in ClassManager's table as "RENTENO.z"; it holds no state of its own to reset.
 */
public final class Theme
{
    static {
        CalraRel.classLoaded("RENTENO.z");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.z");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
