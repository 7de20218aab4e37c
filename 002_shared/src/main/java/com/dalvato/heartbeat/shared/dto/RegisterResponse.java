package com.dalvato.heartbeat.shared.dto;

import java.io.Serializable;

/**
 * Returned by a successful registration send; it carries no data.
 */
public class RegisterResponse implements Serializable
{
}
