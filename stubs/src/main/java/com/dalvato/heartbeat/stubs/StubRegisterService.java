package com.dalvato.heartbeat.stubs;

import com.dalvato.heartbeat.shared.dto.RegisterDTO;
import com.dalvato.heartbeat.shared.services.RegisterService;

import java.util.UUID;

/**
 * Stand-in for the remote heartbeat server's register service: gives each new registration an id
 * and keeps in memory the registration saved or updated last, which show returns. One instance
 * serves every request.
 */
public class StubRegisterService implements RegisterService
{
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
        last = register;
        return register;
    }
}
