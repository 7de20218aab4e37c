/*
 * Declares access to the registration record (save, read back, update) once a data source is set.
 */
package com.dalvato.heartbeat.client.dao;

import com.dalvato.heartbeat.shared.dto.RegisterDTO;

import javax.sql.DataSource;

public interface RegisterDAO
{
    void setDataSource(DataSource dataSource);
    
    String save(final RegisterDTO response);
        
    RegisterDTO find();
    
    int update(RegisterDTO response);
}
