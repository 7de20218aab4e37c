package com.dalvato.heartbeat.shared.exceptions;

/**
 * Checked, so callers of RegistrationClient.send must handle or declare it.
 */
public class RegisterException extends Exception
{
}
