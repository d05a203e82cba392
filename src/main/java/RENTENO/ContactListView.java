package RENTENO;

import calrarel.CalraRel;

/**
 * Named in ClassManager's table as "RENTENO.e"; it holds no state of its own to reset.
 */
public final class ContactListView
{
    static {
        CalraRel.classLoaded("RENTENO.e");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.e");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
