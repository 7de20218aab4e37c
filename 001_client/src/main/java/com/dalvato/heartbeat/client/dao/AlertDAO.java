/*
 * Declares persistence operations for alerts: insert returning an id, update, and lookup by type.
 */
package com.dalvato.heartbeat.client.dao;

import com.dalvato.heartbeat.client.domain.Alert;

public interface AlertDAO
{
    String save(Alert alert);
    
    void update(Alert alert);
    
    Alert findAlertByType(String type);
}
