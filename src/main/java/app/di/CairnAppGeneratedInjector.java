package app.di;

import space.cairn.CairnApp;

/**
 * Sets CairnApp's injected fields; Hilt_CairnApp calls it from onCreate.
 */
public interface CairnAppGeneratedInjector {
    void injectCairnApp(CairnApp app);
}
