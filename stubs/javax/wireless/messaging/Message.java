/*
 * Stand-in for the Wireless Messaging API (JSR 120), which no registry serves: the members this
 * program calls. The phone's radio is org.microemu.cldc.sms.Connection.
 */
package javax.wireless.messaging;

public interface Message {
}
