/*
 * Exercises RegistrationClient against a TestHost with a 2000 ms reminder timeout: saving a new
 * registration, updating one that holds an id, postponing and refusing the reminder, and a send to
 * a stopped server. A fresh host is opened before each test and closed after it.
 */
package com.dalvato.heartbeat.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalvato.heartbeat.client.services.RegistrationClient;
import com.dalvato.heartbeat.shared.dto.RegisterDTO;
import com.dalvato.heartbeat.shared.services.RegisterService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RegistrationClientTest
{
    private TestHost host;

    private RegistrationClient client;

    private RegisterService server;

    @Before
    public void open() throws Exception
    {
        host = new TestHost("heartbeat.reminder.timeout", "2000");
        client = host.bean("registrationClient", RegistrationClient.class);
        // Reads back through show what the server stored last, to compare with the client's local
        // copy.
        server = host.bean("registerServiceStub", RegisterService.class);
    }

    @After
    public void close()
    {
        host.close();
    }

    /**
     * Sends a registration without an id, so the server saves it and assigns one, then returns the
     * client's stored copy.
     */
    private RegisterDTO registerAcme() throws Exception
    {
        final RegisterDTO register = new RegisterDTO();
        register.setCompanyName("Acme");
        register.setCompanyCountryCode("ES");
        register.setContactEmail("ops@acme.example");
        register.setSubscribeDevelopmentNews(true);
        register.setSubscribeCommercialNews(false);
        register.setAllowCommercialContact(true);
        client.send(register);
        return client.getData();
    }

    @Test
    public void aNewRegistrationIsSavedOnTheServerAndStoredWithItsId() throws Exception
    {
        assertNull(client.getData());
        final RegisterDTO stored = registerAcme();

        assertNotNull(stored.getId());
        // The id came from the server, and the local copy holds the same one.
        assertEquals(server.show().getId(), stored.getId());
        assertEquals("Acme", stored.getCompanyName());
        assertEquals("ES", stored.getCompanyCountryCode());
        assertEquals("ops@acme.example", stored.getContactEmail());
        assertTrue(stored.getSubscribeDevelopmentNews());
        assertFalse(stored.getSubscribeCommercialNews());
        assertTrue(stored.getAllowCommercialContact());
        // A successful send answers the registration question with YES, so the reminder is no
        // longer due.
        assertEquals("YES", host.alertValue("REGISTER"));
        assertFalse(client.isRegistrationReminderTimeout());
    }

    @Test
    public void aRegistrationWithItsIdIsUpdatedOnTheServerAndLocally() throws Exception
    {
        final RegisterDTO register = registerAcme();
        // The registration already holds the server's id, so this send updates rather than saves.
        register.setCompanyName("Acme Cloud");
        register.setSubscribeDevelopmentNews(false);
        client.send(register);

        assertEquals("Acme Cloud", server.show().getCompanyName());
        final RegisterDTO stored = client.getData();
        assertEquals(register.getId(), stored.getId());
        assertEquals("Acme Cloud", stored.getCompanyName());
        assertFalse(stored.getSubscribeDevelopmentNews());
    }

    @Test
    public void theReminderIsDueUntilPostponedAndNoIsStored() throws Exception
    {
        // Due from the start, since nothing has been answered yet.
        assertTrue(client.isRegistrationReminderTimeout());
        client.setStatusLater();
        assertFalse(client.isRegistrationReminderTimeout());
        // 2100 ms passes the 2000 ms timeout, so the reminder is due again.
        Thread.sleep(2100);
        assertTrue(client.isRegistrationReminderTimeout());
        client.setStatusNo();
        assertEquals("NO", host.alertValue("REGISTER"));
    }

    @Test
    public void sendFailsAndKeepsTheStatusWhenTheServerIsDown() throws Exception
    {
        host.server.shutdownNow();
        final RegisterDTO register = new RegisterDTO();
        register.setCompanyName("Acme");
        try
        {
            client.send(register);
            fail("send reached a stopped server");
        }
        catch (final RuntimeException e)
        {
            // The failed send leaves REGISTER at its starting value LATER and stores no
            // registration.
            assertEquals("LATER", host.alertValue("REGISTER"));
            assertNull(client.getData());
        }
    }
}
