package com.dalrivan;

import com.dalrivan.model.MiUsuario;
import com.dalrivan.model.Usuario;
import com.raizlabs.android.dbflow.config.FlowManager;
import org.junit.rules.ExternalResource;
import stubserver.StubServer;

/** Each test's backend: nobody signed in, a fresh stub server on the app's port, and the database closed afterwards. */
public final class Backend extends ExternalResource {

    public final StubServer server = new StubServer(18080);

    @Override
    protected void before() {
        MiUsuario.INSTANCE.setUsuario(new Usuario());
        server.start();
    }

    @Override
    protected void after() {
        server.stop();
        FlowManager.destroy();
    }
}
