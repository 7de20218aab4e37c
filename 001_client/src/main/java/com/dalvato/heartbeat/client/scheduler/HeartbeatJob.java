/*
 * Quartz job that on each run makes the injected heartbeat client send once, wrapping any
 * exception in JobExecutionException so Quartz records the run as failed.
 */
package com.dalvato.heartbeat.client.scheduler;

import com.dalvato.heartbeat.client.services.HeartbeatClient;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.quartz.QuartzJobBean;

/**
 * The Class HeartbeatJob.
 * 
 */
public class HeartbeatJob extends QuartzJobBean implements Job
{
    /** The Constant log. */
    private final static Logger log = LoggerFactory.getLogger(HeartbeatJob.class);

    /** The heartbeat client. */
    private HeartbeatClient heartbeatClient;

    /**
     * Sets the heartbeat client.
     * 
     * @param heartbeatClient the new heartbeat client
     */
    public void setHeartbeatClient(final HeartbeatClient heartbeatClient)
    {
        // QuartzJobBean fills bean properties from the job data map and scheduler context before
        // executeInternal runs, so the client must be supplied there or send() is called on null.
        this.heartbeatClient = heartbeatClient;
    }

    @Override
    protected void executeInternal(final JobExecutionContext context) throws JobExecutionException
    {
        try
        {
            log.debug("SENDING...");
            heartbeatClient.send();
        }
        catch (Exception e)
        {
            throw new JobExecutionException(e);
        }
    }
}
