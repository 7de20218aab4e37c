package com.dalvato.heartbeat.client.services;

import com.dalvato.heartbeat.shared.dto.RegisterDTO;
import com.dalvato.heartbeat.shared.dto.RegisterResponse;
import com.dalvato.heartbeat.shared.exceptions.RegisterException;

/**
 * Heartbeat Client that defines a {@link RegisterDTO} and service definition.
 * 
 */
public interface RegistrationClient
{

    /**
     * Sets the status no.
     */
    void setStatusNo();

    /**
     * Sets the status later.
     */
    void setStatusLater();

    /**
     * Checks if is registration reminder timeout.
     * 
     * @return the boolean
     */
    Boolean isRegistrationReminderTimeout();

    /**
     * Register data to Heartbeat Service.
     * 
     * @param data the data
     * @return the register response
     * @throws RegisterException the register exception
     */
    RegisterResponse send(final RegisterDTO data) throws RegisterException;

    /**
     * Gets the data.
     * 
     * @return the data
     */
    RegisterDTO getData();

}
