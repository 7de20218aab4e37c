/*
 * Declares storing heartbeat records, listing the newest ones, and building a fresh snapshot from
 * the platform database, once a data source is set.
 */
package com.dalvato.heartbeat.client.dao;

import com.dalvato.heartbeat.shared.dto.HeartbeatDTO;

import java.util.List;

import javax.sql.DataSource;

public interface HeartbeatLogDAO
{
    void setDataSource(DataSource dataSource);
    
    String save(final HeartbeatDTO heartbeat);
    
    List<HeartbeatDTO> list(final int max);
    
    HeartbeatDTO extractAbiCloudInformation();
}
