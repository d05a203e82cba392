package RENTENO;

import calrarel.CalraRel;

/**
 * Named in ClassManager's table as "RENTENO.bb"; it holds no state of its own to reset.
 */
public final class Font
{
    static {
        CalraRel.classLoaded("RENTENO.bb");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.bb");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
