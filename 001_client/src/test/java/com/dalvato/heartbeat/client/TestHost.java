package com.dalvato.heartbeat.client;

import com.dalvato.heartbeat.stubs.StubServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.glassfish.grizzly.http.server.HttpServer;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.DatabasePopulatorUtils;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * Plays the host platform in tests: starts the stub server on a free port, loads the shipped
 * context with its settings pointed there, and lays the test database anew from the shipped schema
 * and the platform tables' stand-in. The database settings are the shipped defaults, which
 * .ci/mariadb sets up.
 */
public class TestHost
{
    public final HttpServer server;

    public final ClassPathXmlApplicationContext context;

    public final JdbcTemplate jdbc;

    private final Map<String, String> settings = new HashMap<String, String>();

    /**
     * Takes settings as name and value pairs, which override the shipped ones.
     */
    public TestHost(final String... nameValuePairs) throws IOException
    {
        final String url = "http://localhost:" + freePort() + "/";
        server = StubServer.start(url);
        settings.put("heartbeat.server.url", url);
        for (int i = 0; i < nameValuePairs.length; i += 2)
        {
            settings.put(nameValuePairs[i], nameValuePairs[i + 1]);
        }
        System.getProperties().putAll(settings);
        context = new ClassPathXmlApplicationContext("heartbeat-client.xml");
        final DataSource dataSource = context.getBean("dataSource", DataSource.class);
        jdbc = new JdbcTemplate(dataSource);
        jdbc.execute("DROP TABLE IF EXISTS alerts, heartbeatlog, register, physicalmachine, virtualmachine,"
            + " virtualdatacenter, virtualapp, enterprise, virtualimage, volume_management");
        final ResourceDatabasePopulator populator = new ResourceDatabasePopulator();
        populator.addScript(new ClassPathResource("heartbeat-client-schema.sql"));
        populator.addScript(new ClassPathResource("platform-tables.sql"));
        DatabasePopulatorUtils.execute(populator, dataSource);
    }

    public <T> T bean(final String name, final Class<T> type)
    {
        return context.getBean(name, type);
    }

    public String alertValue(final String type)
    {
        return jdbc.queryForObject("select value from alerts where type = ?", String.class, type);
    }

    public void close()
    {
        context.close();
        server.shutdownNow();
        for (final String name : settings.keySet())
        {
            System.clearProperty(name);
        }
    }

    private static int freePort() throws IOException
    {
        final ServerSocket socket = new ServerSocket(0);
        try
        {
            return socket.getLocalPort();
        }
        finally
        {
            socket.close();
        }
    }
}
