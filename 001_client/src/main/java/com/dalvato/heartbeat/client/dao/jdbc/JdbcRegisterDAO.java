/*
 * Reads and writes the registration record in a register table through a Spring JdbcTemplate built
 * from the injected DataSource. save inserts a row with the caller's id and the current time as
 * creation date. find reads the table back, expecting exactly one row. update rewrites every field
 * except the creation date, matched by id. save and update log failures and rethrow them as the
 * shared DataAccessException, while find turns any data error into null.
 */
package com.dalvato.heartbeat.client.dao.jdbc;

import com.dalvato.heartbeat.client.dao.RegisterDAO;
import com.dalvato.heartbeat.shared.dto.RegisterDTO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class JdbcRegisterDAO implements RegisterDAO
{
    /** The logger. */
    private final static Logger log = LoggerFactory.getLogger(JdbcRegisterDAO.class);
    
    /**
     * Built in setDataSource; it stays null, and every method fails, until the DataSource is
     * injected.
     */
    private JdbcTemplate jdbcTemplate;
    
    @Autowired
    @Override
    public void setDataSource(final DataSource dataSource)
    {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
    }
    
    @Override
    public String save(final RegisterDTO response)
    {
        try
        {
            // Unlike the alert and heartbeat DAOs, no id is generated here: the caller's id is
            // stored and returned unchanged. The 16 placeholders are bound positionally, and
            // creation_date gets the time of saving.
            jdbcTemplate
                .update("insert into register(id, company_name, company_industry, company_address, company_state, company_country_code, contact_name, contact_title, contact_email, contact_phone, company_size_revenue, company_size_employees, subscribe_development_news, subscribe_commercial_news, allow_commercial_contact, creation_date) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[] {response.getId(), response.getCompanyName(),
                            response.getCompanyIndustry(), response.getCompanyAddress(),
                            response.getCompanyState(), response.getCompanyCountryCode(),
                            response.getContactName(), response.getContactTitle(),
                            response.getContactEmail(), response.getContactPhone(),
                            response.getCompanySizeRevenue(), response.getCompanySizeEmployees(),
                            response.getSubscribeDevelopmentNews(),
                            response.getSubscribeCommercialNews(),
                            response.getAllowCommercialContact(),
                            new Timestamp(Calendar.getInstance().getTimeInMillis())});
            
            return response.getId();
        }
        catch (final DataAccessException e)
        {
            log.error(e.getMessage(), e);
            throw new com.dalvato.heartbeat.shared.services.DataAccessException(e.getMessage());
        }
    }
    
    @Override
    public RegisterDTO find()
    {
        try
        {
            // There is no WHERE clause, so the query reads the whole table, which is expected to
            // hold a single row.
            final String sql = "select * from register";
            final RowMapper<RegisterDTO> mapper = new RowMapper<RegisterDTO>()
            {
                @Override
                public RegisterDTO mapRow(final ResultSet rs, final int rowNum)
                    throws SQLException
                {
                    final RegisterDTO register = new RegisterDTO();
                    register.setId(rs.getString("id"));
                    register.setCompanyName(rs.getString("company_name"));
                    register.setCompanyIndustry(rs.getString("company_industry"));
                    register.setCompanyAddress(rs.getString("company_address"));
                    register.setCompanyState(rs.getString("company_state"));
                    register.setCompanyCountryCode(rs.getString("company_country_code"));
                    register.setContactName(rs.getString("contact_name"));
                    register.setContactTitle(rs.getString("contact_title"));
                    register.setContactEmail(rs.getString("contact_email"));
                    register.setContactPhone(rs.getString("contact_phone"));
                    register.setCompanySizeRevenue(rs.getString("company_size_revenue"));
                    register.setCompanySizeEmployees(rs.getString("company_size_employees"));
                    // getBoolean yields false for a SQL NULL, so an unset flag reads as false.
                    register.setSubscribeDevelopmentNews(rs
                        .getBoolean("subscribe_development_news"));
                    register.setSubscribeCommercialNews(rs
                        .getBoolean("subscribe_commercial_news"));
                    register
                        .setAllowCommercialContact(rs.getBoolean("allow_commercial_contact"));
                    
                    return register;
                }
            };
            
            // queryForObject throws when the table has zero rows or more than one; both cases land
            // in the catch below.
            return jdbcTemplate.queryForObject(sql, mapper);
        }
        catch (final DataAccessException e)
        {
            // Only a warning without a stack trace is logged, and null is returned, so callers
            // cannot tell an empty table from duplicate rows or a database failure.
            log.warn(e.getMessage());
            return null;
        }
    }
    
    @Override
    public int update(final RegisterDTO response)
    {
        try
        {
            // Returns the number of rows changed: 0 when no row has the given id, so an update of
            // an unknown record shows up as 0 rather than an error. creation_date is left
            // untouched.
            return jdbcTemplate
                .update("update register set company_name = ?, company_industry = ?, company_address = ?, company_state = ?, company_country_code = ?, contact_name = ?, contact_title = ?, contact_email = ?, contact_phone = ?, company_size_revenue = ?, company_size_employees = ?, subscribe_development_news = ?, subscribe_commercial_news = ?, allow_commercial_contact = ? where id = ?",
                    new Object[] {response.getCompanyName(), response.getCompanyIndustry(),
                            response.getCompanyAddress(), response.getCompanyState(),
                            response.getCompanyCountryCode(), response.getContactName(),
                            response.getContactTitle(), response.getContactEmail(),
                            response.getContactPhone(), response.getCompanySizeRevenue(),
                            response.getCompanySizeEmployees(),
                            response.getSubscribeDevelopmentNews(),
                            response.getSubscribeCommercialNews(),
                            response.getAllowCommercialContact(), response.getId()});
        }
        catch (final DataAccessException e)
        {
            log.error(e.getMessage(), e);
            throw new com.dalvato.heartbeat.shared.services.DataAccessException(e.getMessage());
        }
    }
}
