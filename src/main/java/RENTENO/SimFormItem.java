package RENTENO;

import calrarel.CalraRel;

/**
 * Named in ClassManager's table as "RENTENO.l"; it holds no state of its own to reset.
 */
public final class SimFormItem
{
    static {
        CalraRel.classLoaded("RENTENO.l");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.l");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
