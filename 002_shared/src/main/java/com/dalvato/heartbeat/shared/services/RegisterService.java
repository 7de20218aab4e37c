/*
 * JAX-RS contract for /register: GET reads, POST saves and PUT updates a registration, each
 * returning a RegisterDTO.
 */
package com.dalvato.heartbeat.shared.services;

import com.dalvato.heartbeat.shared.dto.RegisterDTO;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;

@Path("/register")
public interface RegisterService
{
    @GET
    public RegisterDTO show();

    @POST
    public RegisterDTO save(RegisterDTO register);

    @PUT
    public RegisterDTO update(RegisterDTO register);
}
