/*
 * Holds a contact's name, phone and group as public strings. The no-argument constructor sets all
 * three to empty strings, while the other stores whatever it is given, null included.
 */
package RENTENO;

import calrarel.CalraRel;

public final class ContactRecord
{
    public String name;
    public String phone;
    public String group;
    
    public ContactRecord() {
        this.name = "";
        this.phone = "";
        this.group = "";
    }
    
    public ContactRecord(final String name, final String phone, final String group) {
        this.name = name;
        this.phone = phone;
        this.group = group;
    }
    
    static {
        CalraRel.classLoaded("RENTENO.br");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.br");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
