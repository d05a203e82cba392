package RENTENO;

import calrarel.CalraRel;

/**
 * Named in ClassManager's table as "RENTENO.ba"; it holds no state of its own to reset.
 */
public final class Tile
{
    static {
        CalraRel.classLoaded("RENTENO.ba");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.ba");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
