package com.dalvato.heartbeat.example;

import com.dalvato.heartbeat.client.services.HeartbeatClient;
import com.dalvato.heartbeat.client.services.RegistrationClient;
import com.dalvato.heartbeat.shared.dto.HeartbeatDTO;
import com.dalvato.heartbeat.shared.dto.RegisterDTO;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Does the host platform's part: loads the client's Spring context, registers the company named
 * by the first argument, answers YES to the heartbeat, waits the seconds given by the second
 * argument (10 when none) for the scheduled heartbeats, prints the last ones and stops the
 * scheduler.
 */
public final class HostExample
{
    private HostExample()
    {
    }

    public static void main(final String[] args) throws Exception
    {
        final String company = args.length > 0 ? args[0] : "Example company";
        final long seconds = args.length > 1 ? Long.parseLong(args[1]) : 10;
        final ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("heartbeat-client.xml");
        try
        {
            final RegistrationClient registrationClient = context.getBean("registrationClient", RegistrationClient.class);
            // A registration already stored is updated, a new one is saved.
            RegisterDTO register = registrationClient.getData();
            if (register == null)
            {
                register = new RegisterDTO();
            }
            register.setCompanyName(company);
            registrationClient.send(register);
            register = registrationClient.getData();
            System.out.println("Registered " + register.getCompanyName() + " as " + register.getId());

            final HeartbeatClient heartbeatClient = context.getBean("heartbeatClient", HeartbeatClient.class);
            heartbeatClient.setStatusYes();
            Thread.sleep(seconds * 1000);
            heartbeatClient.stopHeartbeat();
            for (final HeartbeatDTO heartbeat : heartbeatClient.getLast(5))
            {
                System.out.println("Heartbeat " + heartbeat.getId() + " of " + heartbeat.getAbiCloudId() + " from "
                    + heartbeat.getClientIP() + ": " + heartbeat.getPhysicalServers() + " physical servers, "
                    + heartbeat.getVirtualMachines() + " virtual machines, " + heartbeat.getTotalVirtualCores()
                    + " cores");
            }
        }
        finally
        {
            context.close();
        }
    }
}
