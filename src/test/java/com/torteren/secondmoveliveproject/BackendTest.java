/*
 * Gives each test in a subclass its own BackendServer on a free port, started before and stopped
 * after every test, so the server changes one test makes never reach the next.
 */
package com.torteren.secondmoveliveproject;

import org.junit.After;
import org.junit.Before;

import stubs.backend.BackendServer;

/** Base of the tests: each test gets a fresh backend stand-in, with its user signed in. */
public abstract class BackendTest {
    protected BackendServer server;

    @Before
    public void setUpBackend() throws Exception {
        server = AppTestSupport.startBackend(0);
    }

    @After
    public void tearDownBackend() {
        server.stop();
    }
}
