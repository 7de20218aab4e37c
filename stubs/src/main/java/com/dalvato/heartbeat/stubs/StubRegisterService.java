package com.dalvato.heartbeat.stubs;

import com.dalvato.heartbeat.shared.dto.RegisterDTO;
import com.dalvato.heartbeat.shared.services.RegisterService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the remote heartbeat server's register service: keeps registrations in memory, by
 * the ids it gives them. One instance serves every request.
 */
public class StubRegisterService implements RegisterService
{
    private final Map<String, RegisterDTO> registrations = new HashMap<String, RegisterDTO>();

    private RegisterDTO last;

    @Override
    public synchronized RegisterDTO show()
    {
        return last;
    }

    @Override
    public synchronized RegisterDTO save(final RegisterDTO register)
    {
        register.setId(UUID.randomUUID().toString());
        return update(register);
    }

    @Override
    public synchronized RegisterDTO update(final RegisterDTO register)
    {
        registrations.put(register.getId(), register);
        last = register;
        return register;
    }
}
