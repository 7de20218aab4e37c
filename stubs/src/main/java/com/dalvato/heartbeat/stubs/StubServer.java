package com.dalvato.heartbeat.stubs;

import java.net.URI;

import org.glassfish.grizzly.http.server.HttpServer;
import org.glassfish.jersey.grizzly2.httpserver.GrizzlyHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;

/**
 * Stand-in for the remote heartbeat server: serves the stub services over HTTP with Grizzly.
 */
public final class StubServer
{
    private StubServer()
    {
    }

    /**
     * Starts serving at the base URL, such as http://localhost:8080/.
     */
    public static HttpServer start(final String baseUrl)
    {
        final ResourceConfig config = new ResourceConfig(StubHeartbeatService.class);
        config.register(new StubRegisterService());
        return GrizzlyHttpServerFactory.createHttpServer(URI.create(baseUrl), config);
    }

    /**
     * Takes the base URL as its one argument, http://localhost:8080/ when none is given, and serves
     * until the process is stopped.
     */
    public static void main(final String[] args) throws InterruptedException
    {
        final String baseUrl = args.length > 0 ? args[0] : "http://localhost:8080/";
        start(baseUrl);
        System.out.println("Stub heartbeat server at " + baseUrl + "; stop it with Ctrl-C");
        Thread.currentThread().join();
    }
}
