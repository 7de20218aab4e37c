package com.dalvato.heartbeat.shared.exceptions;

/**
 * Checked, so callers of HeartbeatClient.send must handle or declare it.
 */
public class HeartbeatException extends Exception
{
}
