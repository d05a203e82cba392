package RENTENO;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import calrarel.CalraRel;

public final class SmsSender extends Thread
{
    private String text;
    private String address;
    private boolean sent;
    public boolean failed;
    
    public SmsSender(final String address, final String text) {
        this.sent = false;
        this.failed = false;
        this.address = address;
        this.text = text;
    }
    
    @Override
    public final void run() {
        this.send();
    }
    
    public final boolean send() {
        // A failure is permanent: once failed is set, every later call returns false without
        // trying again.
        if (this.failed) {
            return false;
        }
        final String url = "sms://" + this.address;
        MessageConnection messageConnection = null;
        try {
            messageConnection = (MessageConnection)Connector.open(url);
            final TextMessage textMessage = (TextMessage)messageConnection.newMessage("text");
            textMessage.setPayloadText(this.text);
            messageConnection.send(textMessage);
            this.sent = true;
        }
        catch (Exception ex) {
            this.failed = true;
        }
        try {
            if (messageConnection != null) {
                messageConnection.close();
            }
        }
        catch (Exception ex2) {}
        return this.sent;
    }
    
    static {
        CalraRel.classLoaded("RENTENO.bs");
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.bs");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
