/*
 * Stores alerts in an alerts table through a Spring SimpleJdbcTemplate built from the injected
 * DataSource, so setDataSource must run before any query. save assigns a fresh random UUID before
 * inserting, update rewrites value and timestamp for the rows of one type, and the two finders map
 * rows back into Alert objects with the same column mapping. Every Spring DataAccessException is
 * logged with its stack trace and rethrown as the shared services DataAccessException, which
 * carries only the message.
 */
package com.dalvato.heartbeat.client.dao.jdbc;

import com.dalvato.heartbeat.client.dao.AlertDAO;
import com.dalvato.heartbeat.client.domain.Alert;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.UUID;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class JdbcAlertDAO implements AlertDAO
{
    /** The logger. */
    private final static Logger log = LoggerFactory.getLogger(JdbcAlertDAO.class);

    /**
     * Created in setDataSource; null until Spring injects a DataSource, so every method depends on
     * that call having happened.
     */
    private SimpleJdbcTemplate jdbcTemplate;
    
    @Autowired
    public void setDataSource(final DataSource dataSource)
    {
        this.jdbcTemplate = new SimpleJdbcTemplate(dataSource);
    }
    
    @Override
    public String save(final Alert alert)
    {
        try
        {
            // The id is generated here and written into the caller's Alert, so after the call the
            // returned value and alert.getId() are the same string.
            alert.setId(UUID.randomUUID().toString());
            
            jdbcTemplate
                .update("insert into alerts(id, type, value, description) values(?, ?, ?, ?)",
                    new Object[] {alert.getId(), alert.getType(), alert.getValue(), alert.getDescription() });
            
            return alert.getId();
        }
        catch (final DataAccessException e)
        {
            log.error(e.getMessage(), e);
            // Only the message is passed to the rethrown shared exception; the full stack trace
            // survives only in the log line above.
            throw new com.dalvato.heartbeat.shared.services.DataAccessException(e.getMessage());
        }
    }
    
    @Override
    public void update(final Alert alert)
    {
        try
        {
            // Rows are matched by type, not by id, so every row of that type gets the new value
            // and timestamp. The long timestamp is taken as milliseconds since the epoch. A type
            // with no rows updates nothing and raises no error.
            jdbcTemplate.update("update alerts set value = ?, tstamp = ? where type = ?",
                new Object[] {alert.getValue(), new Timestamp(alert.getTimestamp()), alert.getType() });
        }
        catch (final DataAccessException e)
        {
            log.error(e.getMessage(), e);
            throw new com.dalvato.heartbeat.shared.services.DataAccessException(e.getMessage());
        }
    }

    @Override
    @Transactional(readOnly = true)
    public Alert findAlertByType(final String type)
    {
        try
        {
            final List<Alert> alerts = jdbcTemplate.query("select * from alerts WHERE type = ?", new RowMapper<Alert>()
            {
                @Override
                public Alert mapRow(ResultSet rs, int rowNum) throws SQLException
                {
                    Alert a = new Alert();
                    a.setId(rs.getString("id"));
                    a.setType(rs.getString("type"));
                    a.setValue(rs.getString("value"));
                    a.setTimestamp(rs.getTimestamp("tstamp").getTime());
                    return a;
                }
            }, type);
            log.debug("alerts by type" + alerts.size());
            // Returns null both when no row matches and when several do; for example, two rows of
            // the same type give null rather than either alert.
            return alerts.size()==1 ? alerts.get(0) : null;
        }
        catch (final DataAccessException e)
        {
            log.error(e.getMessage(), e);
            throw new com.dalvato.heartbeat.shared.services.DataAccessException(e.getMessage());
        }
    }
    
    /**
     * Selects alerts whose stored tstamp lies before the database's current time. The cast null
     * argument means the query has no parameters to bind.
     */
    @Transactional(readOnly = true)
    public List<Alert> findAllTimedOutAlerts()
    {
        try
        {
            // The mapper repeats the one in findAlertByType, so a column change must be made in
            // both places.
            return jdbcTemplate.query("select * from alerts WHERE current_timestamp > tstamp", new RowMapper<Alert>()
                {
                    @Override
                    public Alert mapRow(ResultSet rs, int rowNum) throws SQLException
                    {
                        Alert a = new Alert();
                        a.setId(rs.getString("id"));
                        a.setType(rs.getString("type"));
                        a.setValue(rs.getString("value"));
                        a.setTimestamp(rs.getTimestamp("tstamp").getTime());
                        return a;
                    }
                }, (Object[]) null);
        }
        catch (final DataAccessException e)
        {
            log.error(e.getMessage(), e);
            throw new com.dalvato.heartbeat.shared.services.DataAccessException(e.getMessage());
        }
    }
}
