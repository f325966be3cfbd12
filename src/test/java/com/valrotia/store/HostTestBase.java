package com.valrotia.store;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A Robolectric test that drives the app through host; the host is stopped after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
    protected Host host;

    @After
    public void stopHost() {
        if (host != null) host.stop();
    }
}
