package app.di;

/**
 * The activity component seen as MainActivity's injector; MainActivityInjector sets the fields.
 */
public interface MainActivityGeneratedInjector {}
