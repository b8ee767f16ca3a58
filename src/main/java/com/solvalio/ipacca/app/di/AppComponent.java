/*
 * Root injector contract: its builder takes the application, and inject fills that application's
 * members.
 */
package com.solvalio.ipacca.app.di;

import com.solvalio.ipacca.app.IPACCAApplication;

public interface AppComponent {
    void inject(IPACCAApplication app);

    interface AppComponentBuilder {
        AppComponentBuilder setApplication(IPACCAApplication app);

        AppComponent build();
    }
}
