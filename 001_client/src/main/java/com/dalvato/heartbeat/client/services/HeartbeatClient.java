package com.dalvato.heartbeat.client.services;

import com.dalvato.heartbeat.shared.dto.HeartbeatDTO;
import com.dalvato.heartbeat.shared.dto.HeartbeatResponse;
import com.dalvato.heartbeat.shared.exceptions.HeartbeatException;

import java.util.List;

/**
 * It is used to use easily services that are going to be used by users. In this interface there are
 * basic methods for Heartbeat: {@link HeartbeatDTO} information collection and data recollection
 * from Heartbeat stub and DAO (HeartbeatLogDAO).
 * 
 * 
 */
public interface HeartbeatClient
{
    /**
     * Checks if is configured.
     * 
     * @return the boolean
     */
    Boolean isConfigured();

    /**
     * Checks if is configuration timeout.
     * 
     * @return the boolean
     */
    Boolean isConfigurationTimeout();

    /**
     * sets to active Heartbeat Service. Yes -> Active Service No -> Inactive Service.
     */
    void setStatusYes();

    /**
     * sets to inactive Heartbeat Service. Yes -> Active Service No -> Inactive Service.
     */
    void setStatusNo();

    /**
     * sets to postpone Heartbeat Service. Yes -> Active Service No -> Inactive Service.
     */
    void setStatusLater();

    /**
     * Gets the last {@link HeartbeatDTO}. This information is obtained from the Heartbeat local
     * database.
     * 
     * @return A {@link HeartbeatDTO} previously sent.
     */
    HeartbeatDTO getLast();

    /**
     * Retrieves last {@link HeartbeatDTO} received from Heartbeat Service after its processing.
     * They are {@link List} using rows param => "number of rows" from local DB.
     * 
     * @param rows the rows
     * @return a {@link List} of {@link HeartbeatDTO} received
     */
    List<HeartbeatDTO> getLast(Integer rows);

    /**
     * send Heartbeat data to Heartbeat Service and dump the result into local DB.
     * 
     * @throws HeartbeatException the heartbeat exception
     * @return the heartbeat response
     */
    HeartbeatResponse send() throws HeartbeatException;

    /**
     * Stop the heartbeat scheduler.
     */
    void stopHeartbeat();

}
