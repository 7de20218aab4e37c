/*
 * Writes heartbeat snapshots into a heartbeatlog table and reads the newest ones back. It also
 * builds a fresh snapshot from one aggregate query over the platform's own tables plus system
 * properties of the running JVM. extractAbiCloudInformation returns a DTO with a null id whose
 * fields match the columns save writes; save then assigns a UUID and stamps the current time. The
 * query ends with getSubQuery, an overridable hook that supplies the VOLUMES column, so a subclass
 * can change how volumes are measured without touching the rest. Spring data errors are logged and
 * rethrown as the shared DataAccessException.
 */
package com.dalvato.heartbeat.client.dao.jdbc;

import com.dalvato.heartbeat.client.dao.HeartbeatLogDAO;
import com.dalvato.heartbeat.shared.dto.HeartbeatDTO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

public class JdbcHeartbeatLogDAO implements HeartbeatLogDAO
{
    /** The logger. */
    private final static Logger log = LoggerFactory.getLogger(JdbcHeartbeatLogDAO.class);
    
    /**
     * Built in setDataSource from the injected DataSource; every method uses it, so the setter
     * must have run first.
     */
    private SimpleJdbcTemplate jdbcTemplate;
    
    @Autowired
    @Override
    public void setDataSource(final DataSource dataSource)
    {
        this.jdbcTemplate = new SimpleJdbcTemplate(dataSource);
    }
    
    @Override
    public String save(final HeartbeatDTO heartbeat)
    {
        try
        {
            // Overwrites whatever id the DTO already holds, such as the null set by
            // extractAbiCloudInformation. The caller sees the new id on its own object as well as
            // in the return value.
            heartbeat.setId(UUID.randomUUID().toString());
            
            // The 29 placeholders are bound positionally to the 29 values below, so adding a
            // column means adding a name, a "?" and an argument at the same position. tstamp is
            // the moment of saving, not a time carried by the DTO.
            jdbcTemplate
                .update(
                    "insert into heartbeatlog(id, abicloud_id, client_ip, physical_servers, virtual_machines, volumes, virtual_datacenters, virtual_appliances, organizations, total_virtual_cores_allocated, total_virtual_cores_used, total_virtual_cores, total_virtual_memory_allocated, total_virtual_memory_used, total_virtual_memory, total_volume_space_allocated, total_volume_space_used, total_volume_space, virtual_images, operating_system_name, operating_system_version, database_name, database_version, application_server_name, application_server_version, java_version, abicloud_version, abicloud_distribution, tstamp) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[] {heartbeat.getId(), heartbeat.getAbiCloudId(), heartbeat.getClientIP(),
                            heartbeat.getPhysicalServers(), heartbeat.getVirtualMachines(),
                            heartbeat.getVolumes(), heartbeat.getVirtualDataCenters(),
                            heartbeat.getVirtualAppliances(), heartbeat.getOrganizations(),
                            heartbeat.getTotalVirtualCoresAllocated(),
                            heartbeat.getTotalVirtualCoresUsed(), heartbeat.getTotalVirtualCores(),
                            heartbeat.getTotalVirtualMemoryAllocated(),
                            heartbeat.getTotalVirtualMemoryUsed(), heartbeat.getTotalVirtualMemory(),
                            heartbeat.getTotalVolumeSpaceAllocated(),
                            heartbeat.getTotalVolumeSpaceUsed(), heartbeat.getTotalVolumeSpace(),
                            heartbeat.getTotalVirtualImages(),
                            heartbeat.getOperatingSystemName(), heartbeat.getOperatingSystemVersion(),
                            heartbeat.getDatabaseName(), heartbeat.getDatabaseVersion(),
                            heartbeat.getApplicationServerName(), heartbeat.getApplicationServerVersion(),
                            heartbeat.getJavaVersion(), heartbeat.getAbicloudVersion(),
                            heartbeat.getAbicloudDistribution(),
                            new Timestamp(Calendar.getInstance().getTimeInMillis())});
            
            return heartbeat.getId();
        }
        catch (final DataAccessException e)
        {
            log.error(e.getMessage(), e);
            throw new com.dalvato.heartbeat.shared.services.DataAccessException(e.getMessage());
        }
    }
    
    @Override
    public List<HeartbeatDTO> list(final int max)
    {
        try
        {
            // Uses MySQL "LIMIT offset,count" syntax: skip 0 rows and return at most max rows,
            // newest tstamp first. For example, max 10 with 3 stored rows returns all 3, and an
            // empty table returns an empty list.
            return jdbcTemplate.query("select * from heartbeatlog order by tstamp desc LIMIT 0,?",
                new RowMapper<HeartbeatDTO>()
                {
                    @Override
                    public HeartbeatDTO mapRow(final ResultSet rs, final int rowNum)
                        throws SQLException
                    {
                        // Column names here must match those written in save. getLong yields 0 for
                        // a SQL NULL, so missing counters read back as zero.
                        final HeartbeatDTO heartbeat = new HeartbeatDTO();
                        heartbeat.setId(rs.getString("id"));
                        heartbeat.setAbiCloudId(rs.getString("abicloud_id"));
                        heartbeat.setClientIP(rs.getString("client_ip"));
                        
                        heartbeat
                            .setPhysicalServers(rs
                                .getLong("physical_servers"));
                        heartbeat
                            .setVirtualMachines(rs.getLong("virtual_machines"));
                        heartbeat.setVolumes(rs.getLong("volumes"));
                        heartbeat.setVirtualDataCenters(rs
                            .getLong("virtual_datacenters"));
                        heartbeat.setVirtualAppliances(rs
                            .getLong("virtual_appliances"));
                        heartbeat
                            .setOrganizations(rs.getLong("organizations"));
                        
                        //CPU
                        heartbeat.setTotalVirtualCoresAllocated(rs
                            .getLong("total_virtual_cores_allocated"));
                        heartbeat.setTotalVirtualCoresUsed(rs
                            .getLong("total_virtual_cores_used"));
                        heartbeat.setTotalVirtualCores(rs
                            .getLong("total_virtual_cores"));
                        
                        //MEMORY
                        heartbeat.setTotalVirtualMemoryAllocated(rs
                            .getLong("total_virtual_memory_allocated"));
                        heartbeat.setTotalVirtualMemoryUsed(rs
                            .getLong("total_virtual_memory_used"));
                        heartbeat.setTotalVirtualMemory(rs
                            .getLong("total_virtual_memory"));
                        
                        //VOLUME
                        heartbeat.setTotalVolumeSpaceAllocated(rs.getLong("total_volume_space_allocated"));
                        heartbeat.setTotalVolumeSpaceUsed(rs.getLong("total_volume_space_used"));
                        heartbeat.setTotalVolumeSpace(rs.getLong("total_volume_space"));
                        
                        // The virtual_images column fills the TotalVirtualImages property; column
                        // and property names differ here.
                        heartbeat.setTotalVirtualImages(rs.getLong("virtual_images"));
                        
                        heartbeat.setOperatingSystemName(rs.getString("operating_system_name"));
                        heartbeat.setOperatingSystemVersion(rs.getString("operating_system_version"));
                        heartbeat.setDatabaseName(rs.getString("database_name"));
                        heartbeat.setDatabaseVersion(rs.getString("database_version"));
                        
                        heartbeat.setApplicationServerName(rs.getString("application_server_name"));
                        heartbeat.setApplicationServerVersion(rs.getString("application_server_version"));
                        
                        heartbeat.setJavaVersion(rs.getString("java_version"));
                        heartbeat.setAbicloudVersion(rs.getString("abicloud_version"));
                        heartbeat
                            .setAbicloudDistribution(rs.getString("abicloud_distribution"));

                        return heartbeat;
                    }
                }, max);
        }
        catch (final DataAccessException e)
        {
            log.error(e.getMessage(), e);
            throw new com.dalvato.heartbeat.shared.services.DataAccessException(e.getMessage());
        }
    }
    
    @Override
    public HeartbeatDTO extractAbiCloudInformation()
    {
        try
        {
            // The whole query is one SELECT with no FROM, made of scalar subqueries, so it yields
            // exactly one row, which the queryForObject call below needs.
            final StringBuilder sql = new StringBuilder("SELECT ");
            
            // COUNT already yields 0 on an empty table, so the counts need no IFNULL, unlike the
            // SUMs below.
            sql.append("(SELECT COUNT(idPhysicalMachine) FROM physicalmachine) AS PHYSICAL_SERVERS, ");
            sql.append("(SELECT COUNT(idVM) FROM virtualmachine) AS VIRTUAL_MACHINES, ");
            
            sql.append("(SELECT COUNT(idVirtualDatacenter) FROM virtualdatacenter) AS VIRTUAL_DATACENTERS, ");
            sql.append("(SELECT COUNT(idVirtualApp) FROM virtualapp) AS VIRTUAL_APPS, ");
            sql.append("(SELECT COUNT(idEnterprise) FROM enterprise) AS ENTERPRISES, ");
            
            // SUM over no rows is NULL, so IFNULL turns an empty physicalmachine table into 0 for
            // every resource total.
            sql.append("IFNULL((SELECT SUM(cpu) FROM physicalmachine),0) AS CPU_ALLOCATED, ");
            sql.append("IFNULL((SELECT SUM(cpuUsed) FROM physicalmachine),0) AS CPU_USED, ");
            sql.append("IFNULL((SELECT SUM(realcpu) FROM physicalmachine),0) AS REAL_CPU, ");
            
            sql.append("IFNULL((SELECT SUM(ram) FROM physicalmachine),0) AS MEMORY_ALLOCATED, ");
            sql.append("IFNULL((SELECT SUM(ramUsed) FROM physicalmachine),0) AS MEMORY_USED, ");
            sql.append("IFNULL((SELECT SUM(realram) FROM physicalmachine),0) AS REAL_MEMORY, ");
            
            sql.append("IFNULL((SELECT SUM(hd) FROM physicalmachine),0) AS HD_ALLOCATED, ");
            sql.append("IFNULL((SELECT SUM(hdUsed) FROM physicalmachine),0) AS HD_USED, ");
            sql.append("IFNULL((SELECT SUM(realStorage) FROM physicalmachine),0) AS REAL_HD, ");
            
            // Only images with DELETED=0 are counted.
            sql.append("(SELECT COUNT(idImage) FROM virtualimage WHERE DELETED=0) AS VIRTUAL_IMAGES, ");
            
            // Takes the id of one register row; with an empty register table this is NULL, and the
            // DTO's AbiCloudId ends up null.
            sql.append("(SELECT id FROM register LIMIT 1) AS ABICLOUD_ID, ");
            // VERSION() and IFNULL, together with the fixed name below, tie this query to MySQL.
            sql.append("(SELECT VERSION()) AS DB_VERSION, ");
            sql.append("'MySQL' AS DB_NAME ");
            
            // Appended after the DB_NAME column, which has no trailing comma, so the hook's text
            // must start with a comma and define the VOLUMES column that the mapper reads.
            sql.append(getSubQuery());
                
            // queryForObject needs exactly one row; any other count raises a Spring
            // DataAccessException, handled by the catch below.
            return jdbcTemplate.queryForObject(sql.toString(), new RowMapper<HeartbeatDTO>()
            {
                @Override
                public HeartbeatDTO mapRow(ResultSet rs, int rowNum) throws SQLException
                {
                    final HeartbeatDTO heartbeat = new HeartbeatDTO();
                    // The snapshot has not been stored yet, so it has no id; save assigns one.
                    heartbeat.setId(null);
                    heartbeat.setAbiCloudId(rs.getString("ABICLOUD_ID"));
                    
                    heartbeat.setPhysicalServers(rs.getLong("PHYSICAL_SERVERS"));
                    heartbeat.setVirtualMachines(rs.getLong("VIRTUAL_MACHINES"));
                    // VOLUMES comes from getSubQuery, so its meaning depends on which class built
                    // the query.
                    heartbeat.setVolumes(rs.getLong("VOLUMES"));
                    
                    heartbeat.setVirtualDataCenters(rs.getLong("VIRTUAL_DATACENTERS"));
                    heartbeat.setVirtualAppliances(rs.getLong("VIRTUAL_APPS"));
                    heartbeat.setOrganizations(rs.getLong("ENTERPRISES"));
                                
                    heartbeat.setTotalVirtualCoresAllocated(rs.getLong("CPU_ALLOCATED"));
                    heartbeat.setTotalVirtualCoresUsed(rs.getLong("CPU_USED"));
                    heartbeat.setTotalVirtualCores(rs.getLong("REAL_CPU"));
                    
                    heartbeat.setTotalVirtualMemoryAllocated(rs.getLong("MEMORY_ALLOCATED"));
                    heartbeat.setTotalVirtualMemoryUsed(rs.getLong("MEMORY_USED"));
                    heartbeat.setTotalVirtualMemory(rs.getLong("REAL_MEMORY"));
                    
                    heartbeat.setTotalVolumeSpaceAllocated(rs.getLong("HD_ALLOCATED"));
                    heartbeat.setTotalVolumeSpaceUsed(rs.getLong("HD_USED"));
                    heartbeat.setTotalVolumeSpace(rs.getLong("REAL_HD"));
                    
                    heartbeat.setTotalVirtualImages(rs.getLong("VIRTUAL_IMAGES"));
                    
                    // The operating system, Java, server and distribution details come from system
                    // properties of this JVM, not from the database; a missing property becomes an
                    // empty string.
                    heartbeat.setOperatingSystemName(System.getProperty("os.name", ""));
                    heartbeat.setOperatingSystemVersion(System.getProperty("os.version", ""));
                    
                    heartbeat.setDatabaseName(rs.getString("DB_NAME"));
                    heartbeat.setDatabaseVersion(rs.getString("DB_VERSION"));
                            
                    heartbeat.setJavaVersion(System.getProperty("java.version", ""));
                    // server.name and server.version are not standard JVM properties, so they stay
                    // empty unless set when the process starts.
                    heartbeat.setApplicationServerName(System.getProperty("server.name", ""));
                    heartbeat.setApplicationServerVersion(System.getProperty("server.version", ""));
                    
                    heartbeat.setAbicloudVersion(System.getProperty("abicloud.version", ""));
                    heartbeat.setAbicloudDistribution(System.getProperty("abicloud.distribution", ""));
                    
                    return heartbeat;
                }
            }, (Object[]) null);
        }
        catch (final DataAccessException e)
        {
            log.error(e.getMessage(), e);
            throw new com.dalvato.heartbeat.shared.services.DataAccessException(e.getMessage());
        }
    }
    
    /**
     * Method to support multiple version, different by the Volume Management Implementation.
     */
    protected StringBuilder getSubQuery()
    {
        // The default reports a constant 0 as VOLUMES. The leading comma continues the select list
        // built in extractAbiCloudInformation.
        final StringBuilder subQuery = new StringBuilder();
        
        //open source version
        subQuery.append(", 0 as VOLUMES"); //0 for the opensource version
        
        return subQuery;
    }
}
