package RENTENO;

import calrarel.CalraRel;

/**
 * Named in ClassManager's table as "RENTENO.n"; it holds no state of its own to reset.
 */
public final class PhoneContactReader
{
    static {
        CalraRel.classLoaded("RENTENO.n");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.n");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
