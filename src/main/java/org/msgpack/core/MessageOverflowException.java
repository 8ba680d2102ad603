/*
 * A MessageTypeException subtype, built with or without a message.
 */
package org.msgpack.core;

public class MessageOverflowException
    extends MessageTypeException
{
    public MessageOverflowException()  {}

    public MessageOverflowException(String s)
    {
        super(s);
    }

}
