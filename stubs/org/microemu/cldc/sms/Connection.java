/*
 * Stand-in for the phone's SMS radio. MicroEmulator's Connector opens "sms://<number>" through
 * this class. Each message sent is appended to the outbox file named by the system property
 * sms.outbox as one line: the number, a tab, the text with line breaks written as \n. Without the
 * property, or when the file cannot be written, the send fails with an IOException.
 */
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
    private String address;

    public javax.microedition.io.Connection open(String name) throws IOException {
        Connection connection = new Connection();
        connection.address = name.substring(name.indexOf("//") + 2);
        return connection;
    }

    public Message newMessage(String type) {
        return new Text();
    }

    public void send(Message msg) throws IOException {
        String outbox = System.getProperty("sms.outbox");
        if (outbox == null) {
            throw new IOException("no radio: sms.outbox is not set");
        }
        String text = ((Text) msg).payload.replace("\n", "\\n");
        Writer out = new OutputStreamWriter(new FileOutputStream(outbox, true), "UTF-8");
        try {
            out.write(address + "\t" + text + "\n");
        } finally {
            out.close();
        }
    }

    public void close() {
    }

    private static class Text implements TextMessage {
        String payload = "";

        public void setPayloadText(String data) {
            payload = data;
        }
    }
}
