package RENTENO;

import calrarel.CalraRel;

/**
 * Named in ClassManager's table as "RENTENO.u"; it holds no state of its own to reset.
 */
public final class FormItem
{
    static {
        CalraRel.classLoaded("RENTENO.u");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.u");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
