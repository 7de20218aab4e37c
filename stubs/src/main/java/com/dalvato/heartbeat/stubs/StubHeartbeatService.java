package com.dalvato.heartbeat.stubs;

import com.dalvato.heartbeat.shared.dto.HeartbeatDTO;
import com.dalvato.heartbeat.shared.dto.HeartbeatResponse;
import com.dalvato.heartbeat.shared.services.HeartbeatService;

import javax.ws.rs.core.Context;

import org.glassfish.grizzly.http.server.Request;

/**
 * Stand-in for the remote heartbeat server's heartbeat service: it answers each heartbeat with
 * that heartbeat, its clientIP set to the caller's address. Created for each request.
 */
public class StubHeartbeatService implements HeartbeatService
{
    @Context
    private Request request;

    @Override
    public HeartbeatResponse execute(final HeartbeatDTO heartbeat)
    {
        heartbeat.setClientIP(request.getRemoteAddr());
        final HeartbeatResponse response = new HeartbeatResponse();
        response.setData(heartbeat);
        return response;
    }
}
