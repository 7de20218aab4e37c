/*
 * Unchecked exception holding only a message, so callers need not declare it.
 */
package com.dalvato.heartbeat.shared.services;

public class DataAccessException extends RuntimeException
{
    public DataAccessException(final String message)
    {
        super(message);
    }
}
