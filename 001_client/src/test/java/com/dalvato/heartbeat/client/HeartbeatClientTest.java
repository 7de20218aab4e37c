/*
 * Exercises HeartbeatClient against a TestHost, which runs the stub server on a free port and lays
 * the database anew for each test. The tests cover the consent answers and their reminder timeout,
 * sending heartbeats and reading them back, a stopped server, the scheduler's repeated sends, the
 * premium volume count and the alert queries. Each test calls open with its own overriding
 * settings, and close shuts the host after every test.
 */
package com.dalvato.heartbeat.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalvato.heartbeat.client.dao.jdbc.JdbcAlertDAO;
import com.dalvato.heartbeat.client.domain.Alert;
import com.dalvato.heartbeat.client.services.HeartbeatClient;
import com.dalvato.heartbeat.shared.dto.HeartbeatDTO;
import com.dalvato.heartbeat.shared.services.DataAccessException;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;

public class HeartbeatClientTest
{
    private TestHost host;

    private HeartbeatClient client;

    /**
     * Every test calls this first; settings come as name and value pairs, so their count must be
     * even.
     */
    private void open(final String... settings) throws Exception
    {
        host = new TestHost(settings);
        client = host.bean("heartbeatClient", HeartbeatClient.class);
    }

    @After
    public void close()
    {
        host.close();
    }

    private int logRows()
    {
        // Counts stored heartbeats; the tests use it to see whether sends reached the log.
        return host.jdbc.queryForInt("select count(*) from heartbeatlog");
    }

    @Test
    public void consentIsAskedUntilAnsweredAndYesStartsTheScheduler() throws Exception
    {
        open("heartbeat.reminder.timeout", "2000");
        // The ampersand asks Spring for the SchedulerFactoryBean itself rather than the scheduler
        // it builds, so isRunning can be read.
        final SchedulerFactoryBean scheduler = host.bean("&schedulerFactoryBean", SchedulerFactoryBean.class);
        assertTrue(client.isConfigurationTimeout());
        assertFalse(client.isConfigured());

        // LATER postpones the reminder by the 2000 ms timeout and leaves the scheduler stopped.
        client.setStatusLater();
        assertFalse(client.isConfigurationTimeout());
        assertFalse(scheduler.isRunning());
        // 2100 ms is 100 ms past the timeout, so the reminder is due again.
        Thread.sleep(2100);
        assertTrue(client.isConfigurationTimeout());

        client.setStatusYes();
        assertTrue(client.isConfigured());
        assertTrue(scheduler.isRunning());

        // NO withdraws the consent that YES stored.
        client.setStatusNo();
        assertFalse(client.isConfigured());
    }

    @Test
    public void sendStoresThePlatformTotalsAsTheServerAnswered() throws Exception
    {
        open();
        // Per column the two machines sum to the expected totals: cpu 4+2=6 allocated, cpuUsed
        // 2+1=3, realcpu 8+4=12, then ram 1536, 768 and 3072, and hd 150, 75 and 300.
        host.jdbc.update("insert into physicalmachine(cpu, cpuUsed, realcpu, ram, ramUsed, realram, hd, hdUsed, realStorage)"
            + " values (4, 2, 8, 1024, 512, 2048, 100, 50, 200), (2, 1, 4, 512, 256, 1024, 50, 25, 100)");
        host.jdbc.update("insert into virtualmachine values (), (), ()");
        // Only the row with DELETED 0 counts, giving one image.
        host.jdbc.update("insert into virtualimage(DELETED) values (1), (0)");
        // The default DAO still reports 0 volumes for this row; the premium test below sums used
        // space instead.
        host.jdbc.update("insert into volume_management values (70)");
        host.jdbc.update("insert into register(id, company_name) values ('registration-1', 'Acme')");
        assertNull(client.getLast());

        final String first = client.send().getData().getId();
        final HeartbeatDTO last = client.getLast();
        assertEquals(first, last.getId());
        assertEquals("registration-1", last.getAbiCloudId());
        // The stub sets clientIP to the caller's address, a loopback one here.
        assertTrue(InetAddress.getByName(last.getClientIP()).isLoopbackAddress());
        assertEquals(Long.valueOf(2), last.getPhysicalServers());
        assertEquals(Long.valueOf(3), last.getVirtualMachines());
        assertEquals(Long.valueOf(1), last.getTotalVirtualImages());
        assertEquals(Long.valueOf(0), last.getVolumes());
        assertEquals(Long.valueOf(6), last.getTotalVirtualCoresAllocated());
        assertEquals(Long.valueOf(3), last.getTotalVirtualCoresUsed());
        assertEquals(Long.valueOf(12), last.getTotalVirtualCores());
        assertEquals(Long.valueOf(1536), last.getTotalVirtualMemoryAllocated());
        assertEquals(Long.valueOf(768), last.getTotalVirtualMemoryUsed());
        assertEquals(Long.valueOf(3072), last.getTotalVirtualMemory());
        assertEquals(Long.valueOf(150), last.getTotalVolumeSpaceAllocated());
        assertEquals(Long.valueOf(75), last.getTotalVolumeSpaceUsed());
        assertEquals(Long.valueOf(300), last.getTotalVolumeSpace());

        // Parts the two sends in time so that their newest-first order is fixed.
        Thread.sleep(10);
        final String second = client.send().getData().getId();
        final List<String> ids = new ArrayList<String>();
        // Asks for up to five but gets both heartbeats, newest first.
        for (final HeartbeatDTO heartbeat : client.getLast(5))
        {
            ids.add(heartbeat.getId());
        }
        final List<String> expected = new ArrayList<String>();
        expected.add(second);
        expected.add(first);
        assertEquals(expected, ids);
    }

    @Test
    public void sendFailsAndStoresNothingWhenTheServerIsDown() throws Exception
    {
        open();
        // Stopping the stub makes send throw DataAccessException, and nothing may reach
        // heartbeatlog.
        host.server.shutdownNow();
        try
        {
            client.send();
            fail("send reached a stopped server");
        }
        catch (final DataAccessException e)
        {
            assertEquals(0, logRows());
        }
    }

    @Test
    public void theSchedulerSendsUntilStopped() throws Exception
    {
        open("heartbeat.interval", "200");
        client.setStatusYes();
        // The 10 s deadline ends the wait if the scheduler never fires; at a 200 ms interval three
        // sends take about 0.6 s.
        final long deadline = System.currentTimeMillis() + 10000;
        while (logRows() < 3 && System.currentTimeMillis() < deadline)
        {
            Thread.sleep(50);
        }
        assertTrue(logRows() >= 3);

        client.stopHeartbeat();
        // The 500 ms pause lets a send already running finish; the count must then stay put for a
        // further second.
        Thread.sleep(500);
        final int rows = logRows();
        Thread.sleep(1000);
        assertEquals(rows, logRows());
    }

    @Test
    public void thePremiumEditionSendsTheUsedVolumeSpace() throws Exception
    {
        // The setting swaps the log DAO class; with it the volumes figure sums used space,
        // 70+30=100.
        open("heartbeat.log.dao.class", "com.dalvato.heartbeat.client.dao.jdbc.JdbcHeartbeatLogDAOPremium");
        host.jdbc.update("insert into volume_management values (70), (30)");
        client.send();
        assertEquals(Long.valueOf(100), client.getLast().getVolumes());
    }

    @Test
    public void alertsAreFoundByTypeAndTimedOutByDeadline() throws Exception
    {
        open();
        final JdbcAlertDAO alerts = host.bean("jdbcAlertDAO", JdbcAlertDAO.class);
        final Alert alert = new Alert();
        alert.setType("UPDATE");
        alert.setValue("NEW");
        alert.setDescription("a new version");
        // save returns the new alert's id, which the lookup by type must give back.
        final String id = alerts.save(alert);
        assertEquals(id, alerts.findAlertByType("UPDATE").getId());

        // Postponing the heartbeat question takes HEARTBEAT off the timed-out list, while
        // REGISTER, never answered here, stays on it.
        client.setStatusLater();
        final List<String> timedOut = new ArrayList<String>();
        for (final Alert each : alerts.findAllTimedOutAlerts())
        {
            timedOut.add(each.getType());
        }
        assertTrue(timedOut.contains("REGISTER"));
        assertFalse(timedOut.contains("HEARTBEAT"));
    }
}
