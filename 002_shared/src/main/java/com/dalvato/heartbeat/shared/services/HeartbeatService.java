/*
 * JAX-RS contract where a POST to /heartbeat sends a heartbeat body and gets a response back.
 */
package com.dalvato.heartbeat.shared.services;

import com.dalvato.heartbeat.shared.dto.HeartbeatDTO;
import com.dalvato.heartbeat.shared.dto.HeartbeatResponse;

import javax.ws.rs.POST;
import javax.ws.rs.Path;

@Path("/heartbeat")
public interface HeartbeatService
{
    @POST
    public HeartbeatResponse execute(HeartbeatDTO heartbeat);
}
